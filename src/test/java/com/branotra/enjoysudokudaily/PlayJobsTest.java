/*
 * Works the play screen's features through Play's helpers and then checks the static game state in
 * PF, PlayControl, MenuControl, Settings and Stats. Preferences set with pref or check before open
 * take effect because open restarts the app, which reads them; settings changed after open go
 * through Settings or PlayControl directly. Screens change along Launch's task stack: a finished
 * play screen is let go with settle and a newly started one is picked up with follow. sum totals a
 * per-kind Stats array, so a test can count games of every kind at once.
 */
package com.branotra.enjoysudokudaily;

import static com.branotra.enjoysudokudaily.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import DorlaVio.MenuControl;
import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Settings;
import DorlaVio.Stats;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The play screen's jobs: game in progress, solving, undo and bookmark, finish, game menu, keep and
 * resume, colouring, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

  /**
   * Adds up a per-kind count array, such as games finished across all kinds.
   */
  static int sum(int[] counts) {
    return Arrays.stream(counts).sum();
  }

  @Test
  public void gameInProgressReopensOrIsThrownAway() throws Exception {
    PlayActivity play = open(PUZZLE);
    // Main Menu from the game menu keeps the game in progress, and the menu's second row then
    // offers it.
    menu(play, R.id.main_menu);
    MenuActivity menu = Launch.settle();
    assertEquals("Moderate in Progress", MainMenuTest.titles(menu).get(1));
    // That row reopens the play screen.
    menu.findViewById(R.id.menu_button_1).performClick();
    assertTrue(Launch.follow() instanceof PlayActivity);
    menu(Launch.settle(), R.id.main_menu);
    menu = Launch.settle();
    // With a game in progress, Play Game asks first; confirming throws the game away, counts it as
    // abandoned and opens the level list.
    menu.findViewById(R.id.menu_button_0).performClick();
    assertEquals("Puzzle in Progress", shadowOf(dialog()).getTitle().toString());
    clickButton(DialogInterface.BUTTON_POSITIVE);
    assertFalse(PF.in_progress);
    assertEquals(1, sum(Stats.games_abandoned));
    assertTrue(Launch.follow() instanceof MyListActivity);
  }

  @Test
  public void solvingWithPadPencilEraseAndKeyboard() throws Exception {
    pref("input_method", "1");   // digit then cell
    PlayActivity play = open(PUZZLE);
    // In digit-then-cell mode, pad 4 picks the digit and the tap places it in cell 2.
    press(play, R.id.play_button_4);
    tap(play, 2);
    assertEquals(4, digit(2));
    press(play, R.id.play_button_pencil);
    press(play, R.id.play_button_1);
    tap(play, 3);
    // Pencil mark 1 alone reads back as 1, because digit 1 is bit 0.
    assertEquals(1, PF.PencilMarks((byte) 3));
    press(play, R.id.play_button_pencil);
    // Erase then clears the entered 4 but leaves the clue 5 in cell 0.
    press(play, R.id.play_button_erase);
    tap(play, 2);
    tap(play, 0);   // a clue stays
    assertEquals(0, digit(2));
    assertEquals(5, digit(0));
    // FocusCell makes cell 3 the keyboard's target, so key 6 goes there.
    BoardView.FocusCell(3);
    play.findViewById(R.id.board_view).onKeyDown(KeyEvent.KEYCODE_6, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
    assertEquals(6, digit(3));
  }

  @Test
  public void cellThenDigitAndHybridPlaceDigits() throws Exception {
    pref("input_method", "2");
    PlayActivity play = open(PUZZLE);
    tap(play, 2);
    assertEquals(0, digit(2));
    press(play, R.id.play_button_4);
    assertEquals(4, digit(2));
    // Changes the input method to 0 after the screen is open and sets PlayControl.select_mode to
    // match.
    Settings.SetInputMethod(0, false);
    PlayControl.select_mode = Settings.input_method;
    tap(play, 0);                    // a cell with a digit hands it to the pad
    assertEquals(5, PlayControl.active_digit);
    press(play, R.id.play_button_6);
    tap(play, 3);                    // an empty cell takes the active digit
    assertEquals(6, digit(3));
  }

  @Test
  public void mistakeIsMarkedAndCostsTime() throws Exception {
    pref("show_mistakes", "2");
    pref("input_method", "1");
    PlayActivity play = open(PUZZLE);
    // Cell 2's solution is 4, so a 2 there is wrong.
    press(play, R.id.play_button_2);   // wrong, and no neighbor shows a 2
    tap(play, 2);
    // The wrong 2 is marked as a mistake and adds the level-2 penalty to penalty_time, which
    // play_time is at least.
    assertTrue(PF.IsMistaken((byte) 2));
    assertEquals(PF.penaltyByDifficulty[2], PF.penalty_time);
    assertTrue(PF.play_time >= PF.penalty_time);
    // Placing the right 4 over it clears the mark.
    press(play, R.id.play_button_4);
    tap(play, 2);
    assertFalse(PF.IsMistaken((byte) 2));
  }

  @Test
  public void undoRedoAndBookmark() throws Exception {
    pref("input_method", "1");
    PlayActivity play = open(PUZZLE);
    // Redo is visible only while there is something to redo: shown after an undo and gone once
    // redone.
    Button redo = play.findViewById(R.id.play_button_redo);
    press(play, R.id.play_button_4);
    tap(play, 2);
    press(play, R.id.play_button_6);
    tap(play, 3);
    press(play, R.id.play_button_undo);
    assertEquals(0, digit(3));
    assertEquals(4, digit(2));
    assertEquals(View.VISIBLE, redo.getVisibility());
    press(play, R.id.play_button_redo);
    assertEquals(6, digit(3));
    assertEquals(View.GONE, redo.getVisibility());
    menu(play, R.id.set_bookmark);
    press(play, R.id.play_button_8);
    tap(play, 5);
    // Returning to the bookmark removes the 8 placed after it, and that step can itself be undone.
    menu(play, R.id.return_bookmark);
    assertEquals(0, digit(5));
    press(play, R.id.play_button_undo);   // returning to the bookmark can be undone
    assertEquals(8, digit(5));
  }

  @Test
  public void finishingLogsOnceAndShowsTheMessage() throws Exception {
    pref("input_method", "1");
    // SOLUTION with its last cell blank, so a single placement of 9 in cell 80 finishes the game.
    String board = SOLUTION.substring(0, 80) + ".";
    PlayActivity play = open(board);
    Settings.net_access = false;
    MenuControl.prev_board[8].append("G").append(board);
    // 300 seconds of play show as 5:00 on the finish page.
    PF.play_time = 300;
    press(play, R.id.play_button_9);
    tap(play, 80);
    assertFalse(PF.in_progress);
    assertEquals(1, sum(Stats.games_finished));
    assertTrue(hint(play).contains("Puzzle Complete!"));
    assertTrue(hint(play).contains("5:00"));
    press(play, R.id.hint_button_done);
    assertTrue(play.isFinishing());
    Launch.settle();
    // Play Again opens the same board; finishing it a second time must not add to games_finished.
    MenuControl.DialogButtonAction(2, 0);   // Play Again
    play = Launch.follow();
    press(play, R.id.play_button_9);
    tap(play, 80);
    assertEquals(1, sum(Stats.games_finished));
  }

  @Test
  public void fiftiethFinishAsksForARating() throws Exception {
    pref("input_method", "1");
    PlayActivity play = open(SOLUTION.substring(0, 80) + ".");
    Settings.net_access = false;
    // version_played of 49 makes this finish the fiftieth, so Done asks for a rating instead of
    // closing the screen.
    Stats.version_played = 49;
    PF.play_time = 100;
    press(play, R.id.play_button_9);
    tap(play, 80);
    press(play, R.id.hint_button_done);
    assertFalse(play.isFinishing());
    assertTrue(shadowOf(dialog()).getTitle().toString().startsWith("How many"));
    // Declining the rating closes the play screen.
    clickButton(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(play.isFinishing());
  }

  @Test
  public void flashShowsACompletedRowThenEnds() throws Exception {
    pref("input_method", "1");
    // SOLUTION's first eight digits, then a blank, then the rest of PUZZLE; placing 2 in cell 8
    // completes row 1.
    PlayActivity play = open(SOLUTION.substring(0, 8) + "." + PUZZLE.substring(9));
    press(play, R.id.play_button_2);
    tap(play, 8);
    // The completed row flashes in layer 1: cells 0 to 8 get colour 8 and cell 9 none; one second
    // on the main looper ends the flash and sets use_highlights to -1.
    assertEquals(1, PlayControl.use_highlights);
    assertEquals(8, PlayControl.highlights[1][0]);
    assertEquals(0, PlayControl.highlights[1][9]);
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    assertEquals(-1, PlayControl.use_highlights);
  }

  @Test
  public void clockFollowsThePreference() throws Exception {
    PlayActivity play = open(PUZZLE);
    play.StepTime();   // a tick of the screen's clock; the board is not paused by a menu
    Launch.idle();
    assertEquals(1, PF.play_time);
    android.widget.TextView time = play.findViewById(R.id.time_field);
    assertEquals("0:01", time.getText().toString());
    // Show-clock 1 empties the time field at once.
    Settings.SetShowClock(1, false);   // at end only
    assertEquals("", time.getText().toString());
    PF.entering_clues = true;          // no clock while clues are entered
    // While clues are being entered, a step of the clock leaves play_time at 1.
    PlayControl.DoStepTime();
    assertEquals(1, PF.play_time);
  }

  @Test
  public void startOverGiveUpAndPencilMarks() throws Exception {
    pref("input_method", "1");
    PlayActivity play = open(PUZZLE);
    press(play, R.id.play_button_4);
    tap(play, 2);
    PF.play_time = 50;
    // Start Over clears the entries but keeps the elapsed time and the puzzle name.
    menu(play, R.id.start_over);
    assertEquals(0, digit(2));
    assertEquals(50, PF.play_time);
    assertEquals("C0", PF.cur_puzzle.toString());
    press(play, R.id.play_button_pencil);
    tap(play, 2);
    menu(play, R.id.clear_pencil);
    assertEquals(0, PF.PencilMarks((byte) 2));
    // Giving up counts the game as abandoned and closes the screen.
    menu(play, R.id.give_up);
    assertEquals(1, sum(Stats.games_abandoned));
    assertTrue(play.isFinishing());
  }

  @Test
  public void saveSlotsAndRotate() throws Exception {
    PlayActivity play = open(PUZZLE);
    menu(play, R.id.rotate_mirror);
    // Rotating 180 moves cell 80 to cell 0, so PUZZLE's last digit 9 lands in cell 0 and its first
    // digit 5 in cell 80.
    clickItem(4);   // Rotate 180
    assertEquals(9, digit(0));
    assertEquals(5, digit(80));
    // Save-and-continue uses dialog id 3 and save-and-exit id 4; menuSaveDialog builds each dialog
    // before the menu item opens it.
    menuSaveDialog(play, R.id.save_continue, 3);
    clickItem(2);
    assertFalse(play.isFinishing());
    assertEquals(1, MenuControl.saved_games[0][0]);
    menuSaveDialog(play, R.id.save_exit, 4);
    clickItem(1);
    assertTrue(play.isFinishing());
    assertFalse(PF.in_progress);
    // Each of the two saves has stored a time, one in slot 0 and one in slot 1.
    assertTrue(MenuControl.saved_times[0] > 0 && MenuControl.saved_times[1] > 0);
  }

  @Test
  public void playItLocksEnteredClues() throws Exception {
    pref("input_method", "1");
    Launch.start();
    PF.LoadGame("");
    // An empty board at difficulty 12 opens the screen for entering clues.
    MenuControl.difficulty = 12;
    Native.GotoPlay();
    PlayActivity play = Launch.follow();
    for (int cell = 0; cell < 81; cell++)
      if (PUZZLE.charAt(cell) != '.')
        PlayControl.KeyboardDigit((byte) (PUZZLE.charAt(cell) - '0'), (byte) cell);
    // Play It ends clue entry and makes the entered digits the clues, so cell 0 becomes a clue.
    menu(play, R.id.play_it);
    assertFalse(PF.entering_clues);
    assertEquals(PUZZLE, PF.clues.toString());
    assertTrue(PF.IsClue((byte) 0));
  }

  @Test
  public void stateKeptAcrossRestartAndSavedGameReloads() throws Exception {
    pref("input_method", "1");
    PlayActivity play = open(PUZZLE);
    press(play, R.id.play_button_4);
    tap(play, 2);
    MenuActivity menu = Launch.start();   // the app is stopped and started anew, back into play
    assertEquals("Moderate in Progress", MainMenuTest.titles(menu).get(1));
    play = Launch.follow();
    assertEquals(4, digit(2));
    menuSaveDialog(play, R.id.save_exit, 4);
    // Saving to slot 0 and exiting ends the game in progress.
    clickItem(0);
    menu = Launch.settle();
    // Play Game now leads to a menu whose second row offers the saved game.
    menu.findViewById(R.id.menu_button_0).performClick();
    menu = Launch.follow();
    assertEquals("Saved Game", MainMenuTest.titles(menu).get(1));
    // Reloading PUZZLE clears cell 2 in memory, so the later check shows that the 4 came back from
    // the save.
    PF.LoadGame(PUZZLE);
    menu.findViewById(R.id.menu_button_1).performClick();
    Launch.follow();
    assertEquals(4, digit(2));
    assertTrue(PF.in_progress);
  }

  @Test
  public void manualColoringPaintsCellsAndCandidates() throws Exception {
    // With manual_coloring on, the erase button becomes a Color toggle, and pressing it sets
    // coloring_mode to 1.
    check("manual_coloring", true);
    pref("input_method", "1");
    PlayActivity play = open(PUZZLE);
    Button erase = play.findViewById(R.id.play_button_erase);
    assertEquals("Color", erase.getText().toString());
    erase.performClick();
    assertEquals(1, PlayControl.coloring_mode);
    press(play, R.id.play_button_1);   // yellow
    tap(play, 2);
    assertEquals(6, PlayControl.highlights[2][2]);
    press(play, R.id.play_button_3);   // yellow and green, in turn
    tap(play, 2);
    // A second colour on the same cell changes its value in highlight layer 2 from 6 to 8.
    assertEquals(8, PlayControl.highlights[2][2]);
    press(play, R.id.play_button_8);   // candidate 1
    press(play, R.id.play_button_4);   // pink
    tap(play, 3);
    // With candidate 1 chosen, pink goes to that candidate in medusa layer 1 and reads 2 in its
    // low three bits.
    assertEquals(2, PlayControl.medusa[1][3] & 7);
    // Pad 9 asks before clearing; confirming removes both the cell colour and the candidate
    // colour.
    press(play, R.id.play_button_9);   // erase the coloring
    clickButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, PlayControl.highlights[2][2]);
    assertEquals(0, PlayControl.medusa[1][3]);
    // The toggle cycles from Color to Off and back to Color, which returns coloring_mode to 0.
    erase.performClick();
    assertEquals("Off", erase.getText().toString());
    erase.performClick();
    assertEquals(0, PlayControl.coloring_mode);
    assertEquals("Color", erase.getText().toString());
  }
}
