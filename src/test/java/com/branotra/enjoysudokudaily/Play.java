package com.branotra.enjoysudokudaily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import DorlaVio.MenuControl;
import DorlaVio.PF;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What a player does on the play screen, for the tests. */
final class Play {
  static final String PUZZLE = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
  static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";

  /** Starts the app, loads the board as a level-2 game and opens it the way Native.GotoPlay does. */
  static PlayActivity open(String board) throws Exception {
    Launch.start();
    MenuControl.difficulty = 2;
    PF.LoadGame(board);
    PF.cur_puzzle.replace(0, PF.cur_puzzle.length(), "C0");
    Native.GotoPlay();
    return Launch.follow();
  }

  /** Sets a stored preference (read at the next Launch.start or when the preferences close). */
  static void pref(String key, String value) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
  }

  static void check(String key, boolean value) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
  }

  /** A finger tap on the middle of a cell of the board. */
  static void tap(Activity play, int cell) {
    BoardView board = play.findViewById(R.id.board_view);
    Rect r = new Rect();
    BoardView.FocusCell(cell);
    board.getFocusedRect(r);
    BoardView.FocusCell(-1);
    board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
    board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
  }

  static void press(Activity play, int id) {
    play.findViewById(id).performClick();
  }

  static void menu(Activity play, int id) {
    play.onOptionsItemSelected(new RoboMenuItem(id));
  }

  /** The digit in a cell, 0 when it has none. */
  static int digit(int cell) {
    return PF.IsDigit((byte) cell) ? PF.GetDigit((byte) cell) + 1 : 0;
  }

  static AlertDialog dialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static void clickItem(int item) {
    dialog().getListView().performItemClick(null, item, item);
    Launch.idle();
  }

  static void clickButton(int which) {
    dialog().getButton(which).performClick();
    Launch.idle();
  }

  /**
   * Opens a game menu item whose list dialog shows the save slots. Robolectric's showDialog
   * prepares a new dialog before it has built its views (the list has no adapter yet then) and
   * skips the activity's onPrepareDialog for a dialog it made before; so the dialog is built
   * first and prepared after, as Android does.
   */
  @SuppressWarnings("unchecked")
  static void menuSaveDialog(Activity play, int item, int id) throws Exception {
    Method create = play.getClass().getDeclaredMethod("onCreateDialog", int.class);
    Method prepare = play.getClass().getDeclaredMethod("onPrepareDialog", int.class, Dialog.class);
    create.setAccessible(true);
    prepare.setAccessible(true);
    Dialog dialog = (Dialog) create.invoke(play, id);
    dialog.create();
    Field made = ShadowActivity.class.getDeclaredField("dialogForId");
    made.setAccessible(true);
    ((Map<Integer, Dialog>) made.get(shadowOf(play))).put(id, dialog);
    menu(play, item);
    prepare.invoke(play, id, dialog);
  }

  /** The text on the hint pane, or null while the pane is hidden. */
  static String hint(Activity play) {
    if (play.findViewById(R.id.hint_pane).getVisibility() != View.VISIBLE)
      return null;
    return shadowOf((WebView) play.findViewById(R.id.hint_text)).getLastLoadDataWithBaseURL().data;
  }
}
