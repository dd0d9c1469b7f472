package com.branotra.enjoysudokudaily;

import static com.branotra.enjoysudokudaily.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import DorlaVio.MenuControl;
import DorlaVio.PF;
import DorlaVio.SudokuUtil;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** The jobs that go through the game server (stubs/server): today's game, replay, finish, hints, feedback and the offline path. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
  /**
   * Read when the instance is made, before any test changes them; either may be null, which set
   * turns into clearProperty, because System.setProperty rejects a null value.
   */
  final String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
  boolean served;

  static void set(String key, String value) {
    if (value == null)
      System.clearProperty(key);
    else
      System.setProperty(key, value);
  }

  static void proxy(int port) {
    set("http.proxyHost", "127.0.0.1");
    set("http.proxyPort", "" + port);
  }

  void serve() throws Exception {
    // Start(0) binds any free port and returns the port it got, so tests never clash over a fixed
    // one.
    proxy(GameServer.Start(0));
    // The offline test never starts a server, so stop must not call GameServer.Stop there.
    served = true;
  }

  /** Puts back the proxy that the run started with (none, or the one -Dapp.proxyHost gives). */
  @After
  public void stop() {
    set("http.proxyHost", host);
    set("http.proxyPort", port);
    if (served)
      GameServer.Stop();
  }

  /** Runs the main looper until the download's answer has arrived (at most 10 s). */
  static void await(BooleanSupplier done) throws Exception {
    // 200 rounds of idling the looper and 50 ms of sleep give the 10 s limit; the loop ends early
    // once the condition holds.
    for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
      Launch.idle();
      Thread.sleep(50);
    }
    // Fails the test when the limit passes and the condition still does not hold.
    assertTrue(done.getAsBoolean());
  }

  /** Main menu → Play Game → Moderate (level 3, 'D') from the difficulty list. */
  static void pickModerate(Activity menu) throws Exception {
    menu.findViewById(R.id.menu_button_0).performClick();
    ListView list = ((MyListActivity) Launch.follow()).getListView();
    // Position and id 9 pick the Moderate row; the test below reads slot 9 of
    // MenuControl.prev_sday and prev_board after this choice.
    list.performItemClick(null, 9, 9);
    Launch.settle();
  }

  static PlayActivity today() throws Exception {
    pickModerate(Launch.start());
    // The puzzle name changes to start with the level letter only once the download has been read,
    // so this waits for the network round trip.
    await(() -> PF.cur_puzzle.toString().startsWith("D"));
    return Launch.follow();
  }

  /** The app's own engine finds no hint, so the hint is asked of the server. */
  static void noLocalHint() {
    Native.jni_obj = new SudokuUtil() {
      public String GetHint(String clues, short[] pf) { return ""; }
    };
  }

  @Test
  public void todaysGameIsDownloaded() throws Exception {
    serve();
    today();
    int day = Native.SudokuDayNow();
    // The server ends each puzzle line with "# " plus letter and number, so today's Moderate game
    // is named "D" followed by the day.
    assertEquals("D" + day, PF.cur_puzzle.toString());
    assertEquals(day, MenuControl.prev_sday[9]);
    assertEquals("N" + PF.clues, MenuControl.prev_board[9].toString());
  }

  @Test
  public void sameLevelSameDayOffersPlayAgain() throws Exception {
    serve();
    PlayActivity play = today();
    String clues = PF.clues.toString();
    // Giving up returns to the menu, so the same level can be picked again on the same day.
    menu(play, R.id.give_up);
    pickModerate(Launch.settle());
    assertEquals("Play Again", shadowOf(dialog()).getTitle());
    clickButton(DialogInterface.BUTTON_POSITIVE);
    Launch.idle();
    assertTrue(Launch.follow() instanceof PlayActivity);
    // Play Again reuses the stored board: the clues and the puzzle name match the first download.
    assertEquals(clues, PF.clues.toString());
    assertEquals("D" + Native.SudokuDayNow(), PF.cur_puzzle.toString());
  }

  @Test
  public void feedbackReachesTheServer() throws Exception {
    serve();
    Activity menu = Launch.start();
    menu.findViewById(R.id.menu_button_5).performClick();
    FeedbackActivity feedback = Launch.follow();
    ((EditText) feedback.findViewById(R.id.feedback)).setText("Fun & fast = 5/5");
    feedback.findViewById(R.id.send_feedback).performClick();
    // The thanks dialog appears at once, while the send goes on in the background, so the server's
    // copy is awaited after it.
    assertEquals("Thank You", shadowOf(dialog()).getTitle());
    // The text holds "&", "=" and "/", which GameServer.Params splits on unless they are
    // URL-encoded; matching it exactly shows they were sent encoded and decoded.
    await(() -> "Fun & fast = 5/5".equals(GameServer.last_comment));
  }

  @Test
  public void finishShowsTheServersAnalysis() throws Exception {
    serve();
    pref("input_method", "1");
    // Only the last cell of the solution is left empty, so entering 9 at cell 80 finishes the
    // puzzle and sends it for analysis.
    PlayActivity play = open(SOLUTION.substring(0, 80) + ".");
    // Clock on the server turns 307 into 307 / 60 = 5 and 307 % 60 = 7, padded to "5:07".
    PF.play_time = 307;
    press(play, R.id.play_button_9);
    tap(play, 80);
    await(() -> hint(play) != null);
    assertTrue(hint(play).contains("Puzzle C0</b> solved in 5:07 (penalty 0:00).<br>It has 80 clues"));
  }

  @Test
  public void hintFromTheServerOrItsRefusal() throws Exception {
    serve();
    PlayActivity play = open(PUZZLE);
    // With the local engine finding nothing, PlayControl has to ask the server for the hint.
    noLocalHint();
    menu(play, R.id.hint);
    await(() -> hint(play) != null);
    assertTrue(hint(play).contains("Single"));
    press(play, R.id.hint_button_done);
    // One clue and 80 empty cells have many solutions, so the server's GetHint gives "" and it
    // answers without the OK- prefix, which shows up as the Sorry dialog.
    PF.LoadGame("1" + ".".repeat(80));   // no single solution: the server has no hint
    menu(play, R.id.hint);
    await(() -> dialog() != null && "Sorry".equals(shadowOf(dialog()).getTitle().toString()));
    assertEquals("No hint is available for this puzzle.", shadowOf(dialog()).getMessage());
  }

  @Test
  public void offlineFallsBackToGeneratedGameAndSaysSo() throws Exception {
    int port;
    // Binding port 0 and closing the socket right away leaves a port where nothing listens, so
    // every proxied request is refused.
    try (ServerSocket closed = new ServerSocket(0)) {
      port = closed.getLocalPort();
    }
    proxy(port);
    pickModerate(Launch.start());
    // When the download fails, the app uses a game it generates itself, named D0.
    await(() -> PF.cur_puzzle.toString().equals("D0"));
    PlayActivity play = Launch.follow();
    noLocalHint();
    menu(play, R.id.hint);
    await(() -> hint(play) != null);
    assertTrue(hint(play).contains("Unable to contact the game server!"));
  }
}
