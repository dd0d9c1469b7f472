/*
 * Drives the play screen's hint pane through Play's helpers: open loads PUZZLE as a level-2 game,
 * menu and press fire option items and buttons, and hint reads the pane's HTML, or null while the
 * pane is hidden. Each test then checks the static state in PF, PlayControl and MenuControl that
 * the pane's pages change. Lessons and tutorials start from the main menu instead, through Launch
 * and LearnJobsTest's list helpers. The script helper hands a command string straight to
 * PlayControl, so the hint language is tested without any menu.
 */
package com.branotra.enjoysudokudaily;

import static com.branotra.enjoysudokudaily.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import DorlaVio.MenuControl;
import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Settings;
import DorlaVio.Tutorial;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hints, lessons and tutorials and the hint script's language. */
@RunWith(RobolectricTestRunner.class)
public class HintJobsTest {

  /**
   * Loads a hint script and shows its first page at once; the tests then page through it with the
   * hint buttons.
   */
  static void script(String commands) {
    PlayControl.SetupForHint(commands);
    PlayControl.DisplayHint(true);
  }

  @Test
  public void hintPagesGoBackMoreAndDone() throws Exception {
    PlayActivity play = open(PUZZLE);
    menu(play, R.id.hint);
    assertNotNull(hint(play));
    // Asking for a hint costs the level-2 entry of penaltyByDifficulty, the same amount a mistake
    // costs in PlayJobsTest.
    assertEquals(PF.penaltyByDifficulty[2], PF.penalty_time);
    // These tests read a hint button that is not focusable as one that cannot act; on the first
    // page that is Back.
    assertFalse(play.findViewById(R.id.hint_button_back).isFocusable());
    // Copies the clues before paging so the test can check that Back restores them exactly.
    String board = new StringBuffer().append(PF.clues).toString();
    press(play, R.id.hint_button_more);   // the page that places the digit
    // PUZZLE has 30 clues, so this page should leave 31 cells filled.
    assertEquals(PUZZLE.replace(".", "").length() + 1, PF.filled_in);
    assertFalse(play.findViewById(R.id.hint_button_more).isFocusable());
    // Back takes the placed digit away again: filled_in returns to the clue count and the clues
    // are unchanged.
    press(play, R.id.hint_button_back);
    assertEquals(PUZZLE.replace(".", "").length(), PF.filled_in);
    assertEquals(board, PF.clues.toString());
    // Done hides the pane but leaves the play screen open.
    press(play, R.id.hint_button_done);
    assertNull(hint(play));
    assertFalse(play.isFinishing());
  }

  @Test
  public void pencilMarksCheckEntriesSolveOneAndSolve() throws Exception {
    PlayActivity play = open(PUZZLE);
    menu(play, R.id.pencil_marks);
    assertEquals(0x00b, PF.PencilMarks((byte) 2));   // 1, 2 and 4
    PF.PutCell((byte) 2, (byte) 1, false);           // wrong
    menu(play, R.id.check_entries);
    // Check Entries names the one wrong entry in its text and marks cell 2 with 7 in highlight
    // layer 0.
    assertTrue(hint(play).contains("1 entry"));
    assertEquals(7, PlayControl.highlights[0][2]);
    press(play, R.id.hint_button_done);
    // Makes the wrong cell the active one so that Solve One acts on it.
    PlayControl.active_cell = 2;
    menu(play, R.id.solveone);                        // the active cell, being wrong
    assertEquals(4, digit(2));
    Settings.net_access = false;
    menu(play, R.id.solve);
    // Solve asks first; the positive button confirms, which ends the game and fills the board with
    // SOLUTION.
    clickButton(DialogInterface.BUTTON_POSITIVE);
    assertFalse(PF.in_progress);
    assertEquals(SOLUTION, new StringBuffer().append(digits()).toString());
  }

  /**
   * Reads the board's digits into a string through PF.ExtractDigits so it can be compared with
   * SOLUTION.
   */
  static String digits() {
    StringBuffer digits = new StringBuffer();
    PF.ExtractDigits(digits);
    return digits.toString();
  }

  @Test
  public void lessonsOpenWithTheirIntroduction() throws Exception {
    // The expected start of each lesson's first page, indexed by row of the list behind the main
    // menu's first button.
    String[] intros = {"Sudoku has one rule", "Full House</A>: a row", "Hidden Single</A> (block)"};
    Activity menu = Launch.start();
    for (int row = 0; row < 3; row++) {
      menu.findViewById(R.id.menu_button_0).performClick();
      LearnJobsTest.pick(Launch.follow(), row);
      PlayActivity play = Launch.follow();
      // The picked row sets a negative difficulty: row 0 gives -6 and row 2 gives -4.
      assertEquals(row - 6, MenuControl.difficulty);
      assertTrue(hint(play).contains(intros[row]));
      // Giving up finishes the play screen, so settle returns the menu that the next row starts
      // from.
      menu(play, R.id.give_up);
      menu = Launch.settle();
    }
  }

  @Test
  public void tutorialRunsToItsEndAndOffersWhatNext() throws Exception {
    // Row 1 of the list behind Learn's second button.
    LearnJobsTest.pick(LearnJobsTest.list(Launch.start(), 1), 1);   // Full House
    PlayActivity play = Launch.follow();
    assertTrue(hint(play).contains("Full House"));
    // Presses More until it can no longer act, which leaves the tutorial on its last page.
    while (play.findViewById(R.id.hint_button_more).isFocusable())
      press(play, R.id.hint_button_more);
    assertTrue(hint(play).contains("There are 7 full houses"));
    assertEquals(0, PF.undo_cnt);   // a tutorial's pages are not undone
    press(play, R.id.hint_button_done);
    // Done on a tutorial's last page opens a list dialog titled with that tutorial.
    assertEquals("Full House", shadowOf(dialog()).getTitle().toString());
    assertEquals(Arrays.asList("Example", "Practice Game", "Sudopedia Entry", "Next Tutorial", "Exit Tutorial"),
        Arrays.asList(shadowOf(dialog()).getItems()).stream().map(Object::toString).toList());
    // Item 3, Next Tutorial, finishes this play screen and starts a new one with the following
    // tutorial.
    clickItem(3);
    assertTrue(play.isFinishing());
    play = Launch.follow();
    assertTrue(hint(play).contains("Hidden Single (block)"));
    assertEquals(2, MenuControl.prev_tutorial);
  }

  @Test
  public void everyTutorialAndGlossaryScriptRunsToItsEnd() throws Exception {
    // Runs every script in Tutorial.code and Tutorial.gcode on one open board, paging until
    // more_hints is null; each must end on a non-empty page.
    PlayActivity play = open(PUZZLE);
    for (String[] scripts : new String[][] {Tutorial.code, Tutorial.gcode})
      for (String commands : scripts) {
        script(commands);
        while (PlayControl.more_hints != null)
          press(play, R.id.hint_button_more);
        assertFalse(hint(play).isEmpty());
      }
  }

  @Test
  public void scriptBoardCommandsPagesAndBack() throws Exception {
    PlayActivity play = open(PUZZLE);
    // A script with four text pages; the next asserts check the board that each page sets up.
    script("eL" + PUZZLE + "S024P0370T'one'MzT[two]ML" + PUZZLE + "AT(three)MaT\"four\"");
    // Strips everything outside the BODY element so the first page's text can be matched whole.
    assertEquals("one", hint(play).replaceAll(".*<BODY>|</BODY>.*", ""));
    assertEquals(4, digit(2));
    // Pencil marks 7, 8 and 9, using the bit order of the 0x00b check in the pencil-mark test
    // above.
    assertEquals(0x1c0, PF.PencilMarks((byte) 3));
    press(play, R.id.hint_button_more);
    assertTrue(hint(play).contains("two"));
    // The second page leaves no cell filled.
    assertEquals(0, PF.filled_in);
    press(play, R.id.hint_button_more);
    assertTrue(hint(play).contains("three"));
    assertEquals(0x00b, PF.PencilMarks((byte) 2));
    press(play, R.id.hint_button_more);
    assertTrue(hint(play).contains("four"));
    assertEquals(0, PF.PencilMarks((byte) 2));
    // Back restores the third page's pencil marks as well as its text.
    press(play, R.id.hint_button_back);
    assertTrue(hint(play).contains("three"));
    assertEquals(0x00b, PF.PencilMarks((byte) 2));
    // Running a script leaves the puzzle name that open set.
    assertEquals("C0", PF.cur_puzzle.toString());
  }

  @Test
  public void scriptColorsDigitHighlightAndText() throws Exception {
    PlayActivity play = open(PUZZLE);
    Settings.SetDigitFont(3, true);     // Kangi digits
    Settings.SetColorScheme(1, true);   // Fog: yellow reads violet
    script("eHGR1HYC2HBB4HRO40HWO41HRH5O42ml004T'#5 yellow'MZH0HYD4MHGO01e");
    // On the first page cells 9, 11, 30 and 40 get colours 8, 6, 9 and 7, cell 41 gets none, and
    // cell 42's medusa entry holds 2 in bits 12 to 14.
    assertEquals(8, PlayControl.highlights[0][9]);
    assertEquals(6, PlayControl.highlights[0][11]);
    assertEquals(9, PlayControl.highlights[0][30]);
    assertEquals(7, PlayControl.highlights[0][40]);
    assertEquals(0, PlayControl.highlights[0][41]);
    assertEquals(2, PlayControl.medusa[0][42] >> 12 & 7);
    // While the script's page shows, use_highlights and use_medusa stay 0, and prev_tutorial
    // becomes 5.
    assertEquals(0, PlayControl.use_highlights);
    assertEquals(0, PlayControl.use_medusa);
    assertEquals(5, MenuControl.prev_tutorial);
    // The page's '#5 yellow' renders with the Kangi digit and the colour name of the Fog scheme.
    assertTrue(hint(play).contains("\u4E94 violet"));
    // The second page clears the first page's highlights, makes 5 the active digit and turns board
    // highlights on, so the 5 in cell 0 shows in colour 6.
    press(play, R.id.hint_button_more);
    assertEquals(0, PlayControl.highlights[0][9]);
    assertEquals(5, PlayControl.active_digit);
    assertTrue(PlayControl.board_highlights);
    assertEquals(6, PlayControl.highlights[0][0]);   // the 5 in R1C1
    press(play, R.id.hint_button_more);
    assertEquals(0, PlayControl.highlights[0][1]);   // e starts afresh
    assertFalse(PlayControl.board_highlights);
  }
}
