/*
 * Checks the Learn lists built from Tutorial's data. Each test opens a list with list, picks a row
 * with pick, and then follows into the play screen or checks the outside link that the row starts.
 * list goes from the main menu to Learn and then presses menu_button_0 plus button, so it relies
 * on those button ids being consecutive. pick clicks the row and then settles, so an activity that
 * finished on the click is destroyed before the next follow.
 */
package com.branotra.enjoysudokudaily;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Tutorial;
import DorlaVio.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Learn jobs that rest on Tutorial's data: example, practice, Sudopedia, glossary. */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {
  /** Opens Learn from the main menu, then the list behind its button. */
  static ListActivity list(Activity menu, int button) throws Exception {
    menu.findViewById(R.id.menu_button_2).performClick();
    Launch.follow().findViewById(R.id.menu_button_0 + button).performClick();
    return Launch.follow();
  }

  static void pick(ListActivity list, int row) {
    ListView view = list.getListView();
    view.performItemClick(null, row, view.getItemIdAtPosition(row));
    Launch.settle();
  }

  /**
   * Counts a board's clues by dropping its '.' blanks; for PUZZLE this gives 30.
   */
  static int clues(CharSequence board) {
    return board.toString().replace(".", "").length();
  }

  @Test
  public void exampleOpensWithItsBoardAndQuestion() throws Exception {
    pick(list(Launch.start(), 2), 19);  /* topic 20 */
    PlayActivity play = Launch.follow();
    assertTrue(Play.hint(play).contains("Can you spot the X-Wing?"));
    StringBuffer own = new StringBuffer();
    // X-Wing's board sits at entry 19 * 12 of example_practice; the test expands it only to
    // compare clue counts with the board that is shown.
    Utility.AltExpandBoard(Tutorial.example_practice[19 * 12], own);  /* X-Wing's one board, scrambled */
    assertEquals(clues(own), clues(PF.clues));
    // The shown board must still have exactly one solution.
    assertEquals(1, Utility.RandomSolve(PF.clues, null, false));
    StringBuffer zeros = new StringBuffer(own.toString().replace('.', '0'));
    // Scrambles the buffer in place, with the same buffer as input and output; the clue count must
    // stay the same.
    Utility.ScramblePuzzle(zeros, zeros);  /* '0' is a blank too */
    assertEquals(clues(own), clues(zeros));
  }

  @Test
  public void practiceOfTopicsOneToThreeWatchesForThem() throws Exception {
    String[] topics = {"Full House", "Hidden Single (block)", "Hidden Single (row/column)"};
    Activity menu = Launch.start();
    for (int row = 0; row < 3; row++) {
      pick(list(menu, 3), row);
      PlayActivity play = Launch.follow();
      // Each of practice rows 0 to 2 names the technique to watch for on its first page.
      assertTrue(Play.hint(play).contains("Watch for the " + topics[row] + "."));
      assertEquals(1, Utility.RandomSolve(PF.clues, null, false));
      // Giving up finishes the screen; settle returns the menu for the next row.
      Play.menu(play, R.id.give_up);
      menu = Launch.settle();
    }
  }

  @Test
  public void sudopediaOpensTheTopicsLink() throws Exception {
    // Row 20 of the Sudopedia list starts a browser view intent, not one of the app's activities.
    pick(list(Launch.start(), 4), 20);
    Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://www.sudopedia.org/wiki/X-Wing", view.getDataString());
  }

  @Test
  public void glossaryListsItsTermsAndShowsOne() throws Exception {
    ListActivity list = list(Launch.start(), 5);
    ListAdapter terms = list.getListView().getAdapter();
    // The list has one row per glossary term; the test checks rows 0 and 10.
    assertEquals(Tutorial.glossary.length, terms.getCount());
    assertEquals("Almost Locked Set", terms.getItem(0));
    assertEquals("House", terms.getItem(10));
    pick(list, 10);
    Activity play = Launch.follow();
    assertTrue(Play.hint(play).contains("<b>House</b>: a row, column or block"));
    // The House page colours row 2 in highlight layer 0, starting at cell 9.
    assertEquals(8, PlayControl.highlights[0][9]);  /* row 2 in green */
    // Done on a glossary page closes the play screen.
    Play.press(play, R.id.hint_button_done);
    assertTrue(play.isFinishing());
  }
}
