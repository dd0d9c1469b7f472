/*
 * Checks the pages HTMLActivity shows, each reached from the main menu with Launch's start and
 * follow. view finds the page's WebView. stats reads the HTML last loaded into that view with a
 * base URL, which is how the statistics page arrives; the manual and the ad pages load from a
 * content URL under PAGES instead. The statistics test saves state and restarts the app, so the
 * page is built from stored data.
 */
package com.branotra.enjoysudokudaily;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import DorlaVio.Stats;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Manual, statistics, more games: the pages HTMLActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class HtmlPagesTest {
  /**
   * Base URL of the app's local-resource content provider; a page's URL is this base plus its file
   * name.
   */
  static final String PAGES = "content://com.branotra.enjoysudokudaily.localresource/";

  static WebView view(Activity page) {
    return page.findViewById(R.id.html_view);
  }

  static String stats(Activity page) {
    return shadowOf(view(page)).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void learnManualShowsTheManual() throws Exception {
    MenuActivity menu = Launch.start();
    menu.findViewById(R.id.menu_button_2).performClick();
    // Learn's first button opens the manual.
    Launch.<MenuActivity>follow().findViewById(R.id.menu_button_0).performClick();
    HTMLActivity page = Launch.follow();
    assertEquals("Manual", ((TextView) page.findViewById(R.id.html_title)).getText().toString());
    String url = shadowOf(view(page)).getLastLoadedUrl();
    assertEquals(PAGES + "manual.html", url);
    // Reads the page back through the content resolver, which checks that the provider serves the
    // file the URL names.
    try (InputStream in = page.getContentResolver().openInputStream(Uri.parse(url))) {
      assertTrue(new String(in.readAllBytes(), UTF_8).contains("<h4>Main Menu</h4>"));
    }
  }

  @Test
  public void statisticsShowAFinishedGameAndResetClearsThem() throws Exception {
    Activity menu = Launch.start();
    // Logs one finished level-2 game, then saves and restarts so that the statistics page reads it
    // from storage.
    Stats.LogGameEnded(2, false, false, true, 300);
    Native.SaveState(menu);
    menu = Launch.start();
    menu.findViewById(R.id.menu_button_3).performClick();
    HTMLActivity page = Launch.follow();
    assertTrue(stats(page).contains("Moderate</b> - (pure, no help)"));
    page.findViewById(R.id.reset_button).performClick();
    // The reset button asks first; on the second press the test clicks the button of this same
    // dialog object again.
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Reset Stats", shadowOf(ask).getTitle());
    // Cancel keeps the stats; Launch.idle runs the posted work before the page is read again.
    ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Launch.idle();
    assertTrue(stats(page).contains("Moderate"));
    page.findViewById(R.id.reset_button).performClick();
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Launch.idle();
    assertFalse(stats(page).contains("Moderate"));
    // A restart shows that the reset count for that game kind is 0 in storage too.
    Launch.start();
    assertEquals(0, Stats.games_finished[Stats.GetIndex(2, false, false, true)]);
  }

  @Test
  public void moreGamesShowsThePageForTheScreen() throws Exception {
    // Screen qualifiers paired with the ad page each should load: small portrait, portrait,
    // landscape and landscape tablet.
    String[][] shapes = {{"w320dp-h470dp-port", "ad_short"}, {"w480dp-h800dp-port", "ad"},
        {"w800dp-h480dp-land", "ad_land"}, {"w1280dp-h800dp-land", "ad_land_tablet"}};
    for (String[] shape : shapes) {
      // The qualifiers are set before start so that the menu and the page are built for that
      // screen.
      RuntimeEnvironment.setQualifiers(shape[0]);
      MenuActivity menu = Launch.start();
      menu.findViewById(R.id.menu_button_1).performClick();
      assertEquals(PAGES + shape[1] + ".html", shadowOf(view(Launch.follow())).getLastLoadedUrl());
    }
  }
}
