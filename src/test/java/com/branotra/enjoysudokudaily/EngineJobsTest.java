/*
 * Drives the app under Robolectric the way a player would: it starts the launch activity, clicks
 * menu buttons, picks list rows and menu items, and follows each activity that starts. It then
 * checks the engine's results in the static state of PF, MenuControl and PlayControl, and in the
 * HTML loaded into WebViews. The helpers hand each step on to Launch. The play helper sets PF and
 * MenuControl directly before opening the play screen.
 */
package com.branotra.enjoysudokudaily;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.webkit.WebView;
import android.widget.ListView;

import DorlaVio.MenuControl;
import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Settings;
import DorlaVio.Stats;
import DorlaVio.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that run through the engine stand-in SudokuUtil: today's game, hints, examples, statistics. */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
  static final String WIKI = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
  static final String NO_SINGLE = "1.......2.9.4...5...6...7...5.9.3.......7.......85..4.7.....6...3...9.8...2.....1";

  static <T extends Activity> T click(Activity menu, int button) throws Exception {
    // Relies on the menu button ids being consecutive from menu_button_0. The activity returned is
    // cast to whatever type the caller expects.
    menu.findViewById(R.id.menu_button_0 + button).performClick();
    return Launch.follow();
  }

  static void pick(ListActivity list, int row) {
    ListView view = list.getListView();
    // Passes no item view, only the row and the adapter's id for that row.
    view.performItemClick(null, row, view.getItemIdAtPosition(row));
    Launch.settle();
  }

  /** A level-2 game with the player's digit in the cell (none for -1), opened as StartGame does. */
  static PlayActivity play(String board, int cell, int digit) throws Exception {
    Launch.start();
    MenuControl.difficulty = 2;
    PF.LoadGame(board);
    PF.cur_puzzle.replace(0, PF.cur_puzzle.length(), "C0");
    // Digits are stored zero-based, so a caller's digit 1 means a 2 on the board.
    if (cell >= 0)
      PF.PutCell((byte) cell, (byte) digit, false);
    Native.GotoPlay();
    return Launch.follow();
  }

  static String text(Activity activity, int id) {
    // Reads back the data last handed to the WebView with a base URL, which is where hint and page
    // HTML ends up.
    return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void generatedGameWhenDownloadFails() throws Exception {
    Activity menu = Launch.start();
    Settings.net_access = false;
    pick(click(menu, 0), 15);  /* Nightmare, level 9 */
    // With network access off, polls every 10 ms, up to 500 times (about 5 s), until some activity
    // has been started.
    for (int wait = 0; wait < 500 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; wait++) {
      Thread.sleep(10);
      Launch.idle();
    }
    assertTrue(Launch.follow() instanceof PlayActivity);
    assertEquals(9, MenuControl.difficulty);
    assertEquals(1, Utility.RandomSolve(PF.clues, null, false));
    // Removing the dots leaves only the clue digits, so this caps the clues at 30.
    assertTrue(PF.clues.toString().replace(".", "").length() <= 30);
    assertEquals("G" + PF.clues, MenuControl.prev_board[15].toString());
  }

  @Test
  public void hintWithASingleAndWithout() throws Exception {
    PlayActivity activity = play(WIKI, -1, 0);
    shadowOf(activity).clickMenuItem(R.id.hint);
    // The first page only explains the step. Cell 5 stays empty until More runs the next page.
    assertTrue(text(activity, R.id.hint_text).contains("Hidden Single: in block 2"));
    assertFalse(PF.IsDigit((byte) 5));
    activity.findViewById(R.id.hint_button_more).performClick();
    assertEquals(7, PF.GetDigit((byte) 5));  /* R1C6 is 8 */

    activity = play(NO_SINGLE, -1, 0);
    shadowOf(activity).clickMenuItem(R.id.hint);
    // With no single left, the hint fills R1C2 on its first page.
    assertTrue(text(activity, R.id.hint_text).contains("No single is left. R1C2 is"));
    assertEquals(6, PF.GetDigit((byte) 1));  /* revealed: 7 */
  }

  @Test
  public void checkEntriesMarksAWrongDigit() throws Exception {
    PlayActivity activity = play(WIKI, 2, 1);  /* R1C3 is 4, not 1 */
    shadowOf(activity).clickMenuItem(R.id.check_entries);
    assertTrue(text(activity, R.id.hint_text).contains("1 entry is wrong"));
    // Role 7 is pink in the hint's highlight layer, on the wrong cell 2.
    assertEquals(7, PlayControl.highlights[0][2]);
  }

  @Test
  public void exampleOfFullHouseHintsAtAFullHouse() throws Exception {
    Activity learn = click(Launch.start(), 2);
    pick(click(learn, 2), 0);  /* Example, topic 1 */
    PlayActivity activity = Launch.follow();
    assertTrue(text(activity, R.id.hint_text).contains("Can you spot the Full House?"));
    activity.findViewById(R.id.hint_button_more).performClick();
    assertTrue(text(activity, R.id.hint_text).contains("Full House: "));
  }

  @Test
  public void statisticsShowAPercentile() throws Exception {
    Activity menu = Launch.start();
    Stats.LogGameEnded(5, false, false, false, 600);
    HTMLActivity page = click(menu, 3);
    // The percentile follows a non-breaking space in the statistics HTML.
    assertTrue(text(page, R.id.html_view).contains("&nbsp;65%"));  /* 600 s against a median of 734 s */
  }
}
