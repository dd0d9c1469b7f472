/*
 * Checks the main menu's visible button titles after Launch.start. titles reads menu_button_0 to
 * menu_button_6 by id and keeps the visible ones, so it relies on those ids being consecutive. The
 * second test saves a game in progress and restarts the app, so the title comes from saved state.
 */
package com.branotra.enjoysudokudaily;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import DorlaVio.PF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main menu. `mvn -B test -Dtest=MainMenuTest` starts the app and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
  /** The titles of the visible buttons of a menu page. */
  static List<String> titles(Activity menu) {
    List<String> titles = new ArrayList<>();
    // Hidden buttons are skipped, so index 1 of the result is the second visible row, not always
    // menu_button_1.
    for (int id = R.id.menu_button_0; id <= R.id.menu_button_6; id++) {
      Button button = menu.findViewById(id);
      if (button.getVisibility() == View.VISIBLE)
        titles.add(button.getText().toString());
    }
    return titles;
  }

  @Test
  public void startsOnTheMainMenu() throws Exception {
    MenuActivity menu = Launch.start();
    System.out.println("Main menu: " + titles(menu));
    assertEquals(Arrays.asList("Play Game", "Want More Games?", "Learn", "Statistics", "Preferences", "Feedback"), titles(menu));
  }

  @Test
  public void gameInProgressGetsItsRow() throws Exception {
    Activity menu = Launch.start();
    // A game is loaded under the puzzle name C0 and saved; after a restart the menu must read it
    // back from storage.
    PF.LoadGame("53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79");
    PF.cur_puzzle = new StringBuffer("C0");
    Native.SaveState(menu);
    menu = Launch.start();
    assertEquals("Moderate in Progress", titles(menu).get(1));
  }
}
