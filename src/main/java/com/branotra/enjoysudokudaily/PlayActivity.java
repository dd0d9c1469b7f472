/*
 * Runs the puzzle play screen. onCreate sorts the screen into size flags and a board width using
 * the width, height and density in Native, picks one of four layouts, and wires 18 buttons, or 27
 * with the pencil pad, to one shared click listener. onStart and onResume realign game state,
 * start a one-second clock and an optional wake lock; onPause stops both and saves. Button clicks,
 * option menu items and dialog choices become numeric codes passed to PlayControl, which calls
 * back into the public methods here to recolor buttons, show time, hints and dialogs. The static
 * fields which_menu, menu_sequence and menu_paused let three option menus share one panel and stop
 * the clock while a menu is up.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.MenuControl;
import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Settings;
import DorlaVio.Tables;
import DorlaVio.Tutorial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// Play the active puzzle

public class PlayActivity extends Activity {
	/**
	 * Reset in every onCreate and then recomputed. When true, buttons 18 to 26 form a second 3x3
	 * pad: buttons 0 to 8 always enter values and buttons 18 to 26 always enter pencil marks.
	 */
	public static boolean twoDPad = false;
	
	// True while menu is on display
	public static boolean menu_paused = false;

	// Which options menu to show

	private static int which_menu = 0;

	// Used by save game dialog: dates/times
	private static String[] save_list = {"A", "B", "C", "D", "E"};

	// Sequence number used to ignore unintended menu closing
	private static int menu_sequence;
	
	// Used by tutorial dialog
	private static String[] tutorial_init = { "Example", "Practice Game", "Sudopedia Entry", "Next Tutorial", "Exit Tutorial" };
	/**
	 * Rebuilt each time dialog 11 is created, from tutorial_init minus the entries that do not
	 * apply to MenuControl.prev_tutorial.
	 */
	private static String[] tutorial_list = {};

	// Used by rotate/mirror dialog:
	private static final String[] rotmir_list = {"Mirror Diagonally", "Mirror Vertically", "Mirror Horizontally", "Rotate 90 CCW", "Rotate 180", "Rotate 90 CW"};

	// Activity can be in one dialog at a time
	private int which_dialog;
	// Non-null when a dialog is on display
	private Dialog current_dialog = null;
	// Generic dialog text holder
	private static String dialog_title, dialog_mesg;

	// State from construction used by later methods

	private Button[] play_buttons = new Button[27];
	/**
	 * Slot 0 is the time field, slot 1 the difficulty field, and slot 2 a second time field that
	 * ShowTime updates only on tall layouts.
	 */
	private TextView[] myTexts = new TextView[3];
	private WebView hint_text;
	private LinearLayout hint_pane, info_bar, labels, digit_pane;
	/**
	 * All set once in onCreate. They drive the layout choice and the padding and text-size
	 * arithmetic in ColorPlayButton, RePencilDigits and ShowHintText. isLong survives only in
	 * landscape.
	 */
	private boolean isTablet, isTall, isLong, isShort, isFIRE, isLand;
	/**
	 * Board size in pixels, handed to BoardView.SetWidth. It is also subtracted from screen_height
	 * when spacing the color-mark buttons.
	 */
	private int boardWidth;

	// Timer to keep the puzzle time clock running
	private Timer play_clock = null;

	// Wake lock to avoid sleeping while playing
	private WakeLock wakelock = null;
	
	// Used by onStart to save state once after onCreate
	private boolean saveOnce = true;

	// Background state for tablets
	private int background_sequence = 0;
	/**
	 * Stays null until the first tablet onResume. The previous sequence and orientation are passed
	 * to Native.SetupBackground, and afterwards replaced with the current ones.
	 */
	private Boolean background_land;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Orientation lock code 0 leaves the orientation free, 1 forces portrait and 2 forces
		// landscape; any other value keeps the current request. This is requested before the
		// configuration orientation is read below.
		switch (Native.orientation_lock) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			break;
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			break;
		}
		
		// Do these first so we can check orientation
		isLand = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Start with every size flag cleared, because each size tier below sets only the flags it
		// applies.
		isTablet = false;
		isLong = isShort = isTall = false;

		super.onCreate(savedInstanceState);
		// Clear the pending play request
		EnjoyApp.goto_play = false;
		
		// Use media volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The screen_width, screen_height and screen_density values tested below are read only
		// after this call.
		Native.GetDisplayMetrics(PlayActivity.this);
		
		twoDPad = false;
		
		// Wide, tall, low-density screens are treated as tablets with the pencil pad, using a
		// 579-pixel board in landscape on a Kindle Fire and 600 otherwise. Every other screen
		// falls through width tiers. Example: 480x800 at density 240 fails the tablet test and
		// every wider tier, then lands in the 480 tier: 800 is at least 762, so isTall is set; 800
		// is below 850, so isLong is not; boardWidth becomes 480.
		if (Native.screen_width >= 600 && Native.screen_height > 960 && Native.screen_density <= 150) {
			isFIRE = Build.MODEL.indexOf("Kindle Fire") >= 0;
			if (isFIRE && isLand) {
				isTablet = isTall = twoDPad = true;
				boardWidth = 579;
			} else {
				isTablet = isTall = twoDPad = true;
				boardWidth = 600;
			}
		} else if (Native.screen_width >= 720 && Native.screen_height >= 933) {
			if (Native.screen_height < 1040) isShort = true;
			else if (Native.screen_height >= 1096) {
				isTall = true;
				if (Native.screen_height >= 1214) isLong = true; 
			}
			boardWidth = 720;
		} else if (Native.screen_width >= 640 && Native.screen_height >= 853) {
			if (Native.screen_height < 960) isShort = true;
			else if (Native.screen_height >= 1016) {
				isTall = true;
				if (Native.screen_height >= 1134) isLong = true; 
			}
			boardWidth = 640;
		} else if (Native.screen_width >= 600 && Native.screen_height >= 800) {
			if (Native.screen_height < 900) isShort = true;
			else if (Native.screen_height >= 952) {
				isTall = true;
				if (Native.screen_height >= 1063) isLong = true; 
			}
			boardWidth = 600;
		} else if (Native.screen_width >= 540 &&  Native.screen_height >= 720) {
			if (Native.screen_height < 810) isShort = true;
			else if (Native.screen_height >= 857) {
				isTall = true;
				if (Native.screen_height >= 956 ) isLong = true; 
			}
			boardWidth = 540;
		} else if (Native.screen_width >= 480 &&  Native.screen_height >= 640) {
			if (Native.screen_height < 720) isShort = true;
			else if (Native.screen_height >= 762) {
				isTall = true;
				if (Native.screen_height >= 850) isLong = true; 
			}
			boardWidth = 480;
		} else if (Native.screen_width >= 320 &&  Native.screen_height >= 426) {
			if (Native.screen_height < 480) isShort = true;
			else if (Native.screen_height >= 508) {
				isTall = true;
				if (Native.screen_height >= 567) isLong = true;
			}
			boardWidth = 320;
		} else {
			if (Native.screen_height < 360) isShort = true;
			else if (Native.screen_height >= 381) {
				isTall = true;
				if (Native.screen_height >= 425) isLong = true; 
			}
			boardWidth = 240;
		}

		// Wide enough for landscape
		if (isLand) {
			// Landscape always counts as tall, so the info bar stays visible, and a long landscape
			// screen also gets the pencil pad.
			isTall = true;
			if (isLong) twoDPad = true;
			
			// Go full screen when the width left beside the board is too small
			if (Native.screen_width - boardWidth < (Native.screen_density * 30/100)) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		} else
			// isLong is about useable height, not aspect
			isLong = false;
		
		// A Kindle Fire tablet in landscape gets play_fire, any other tablet gets play_tablet, a
		// long screen (landscape only by now) gets play_long, and everything else gets play.
		setContentView(isTablet ? (isLand && isFIRE ? R.layout.play_fire : R.layout.play_tablet) : isLong ? R.layout.play_long : R.layout.play);

		// isLong depends on height now
		
		play_buttons[0] = (Button) findViewById(R.id.play_button_1);
		// Button slots: 0 to 8 are digits, 9 is erase or the color toggle, 10 pencil, 11 hint, 12
		// undo, 13 redo, 14 game menu, 15 to 17 are the hint pane's back, more and done, and 18 to
		// 26 are the pencil pad.
		play_buttons[1] = (Button) findViewById(R.id.play_button_2);
		play_buttons[2] = (Button) findViewById(R.id.play_button_3);
		play_buttons[3] = (Button) findViewById(R.id.play_button_4);
		play_buttons[4] = (Button) findViewById(R.id.play_button_5);
		play_buttons[5] = (Button) findViewById(R.id.play_button_6);
		play_buttons[6] = (Button) findViewById(R.id.play_button_7);
		play_buttons[7] = (Button) findViewById(R.id.play_button_8);
		play_buttons[8] = (Button) findViewById(R.id.play_button_9);
		play_buttons[9] = (Button) findViewById(R.id.play_button_erase);
		play_buttons[10] = (Button) findViewById(R.id.play_button_pencil);
		play_buttons[11] = (Button) findViewById(R.id.play_button_hint);
		play_buttons[12] = (Button) findViewById(R.id.play_button_undo);
		play_buttons[13] = (Button) findViewById(R.id.play_button_redo);
		play_buttons[14] = (Button) findViewById(R.id.play_button_game);
		play_buttons[15] = (Button) findViewById(R.id.hint_button_back);
		play_buttons[16] = (Button) findViewById(R.id.hint_button_more);
		play_buttons[17] = (Button) findViewById(R.id.hint_button_done);
		
		// The pad views are looked up only with the pencil pad, so slots 18 to 26 stay null
		// otherwise. Every later use of those slots is guarded by twoDPad.
		if (twoDPad) {
			play_buttons[18] = (Button) findViewById(R.id.play_button_p1);
			play_buttons[19] = (Button) findViewById(R.id.play_button_p2);
			play_buttons[20] = (Button) findViewById(R.id.play_button_p3);
			play_buttons[21] = (Button) findViewById(R.id.play_button_p4);
			play_buttons[22] = (Button) findViewById(R.id.play_button_p5);
			play_buttons[23] = (Button) findViewById(R.id.play_button_p6);
			play_buttons[24] = (Button) findViewById(R.id.play_button_p7);
			play_buttons[25] = (Button) findViewById(R.id.play_button_p8);
			play_buttons[26] = (Button) findViewById(R.id.play_button_p9);
		}

		int indx;
		// indx is declared outside the loop so that the second loop continues from 18 up to 26.
		for (indx = 0; indx < 18; indx++)
			play_buttons[indx].setOnClickListener(playButtonListener);

		if (twoDPad) {
			for (; indx < 27; indx++)
				play_buttons[indx].setOnClickListener(playButtonListener);
		}

		// Redo starts hidden everywhere except on portrait tablets. ShowRedoButton toggles it
		// under the same condition.
		if (!isTablet || isLand)
			play_buttons[13].setVisibility(View.GONE);

		// Color 0 on slots 9 to 17 gives the plain background with zero padding.
		ColorPlayButton(11, 0);
		ColorPlayButton(14, 0);
		ColorPlayButton(17, 0);

		myTexts[0] = (TextView) findViewById(R.id.time_field);
		myTexts[1] = (TextView) findViewById(R.id.diff_field);

		// MenuControl.difficulty is offset by 6 when indexing difficulty_name.
		myTexts[1].setText(MenuControl.difficulty_name[MenuControl.difficulty + 6]);
		myTexts[2] = (TextView) findViewById(R.id.time_fieldxx);
		hint_text = (WebView) findViewById(R.id.hint_text);

		info_bar = (LinearLayout) findViewById(R.id.info_bar);
		digit_pane = (LinearLayout) findViewById(R.id.digit_pane);
		labels = (LinearLayout) findViewById(R.id.labels);
		hint_pane = (LinearLayout) findViewById(R.id.hint_pane);

		// The info bar appears only on tall layouts. The hint pane starts hidden until
		// ShowHintPane swaps it in for the digit pane.
		if (!isTall) info_bar.setVisibility(View.GONE);
		hint_pane.setVisibility(View.GONE);

		// Get the size right

		BoardView board_view = (BoardView) findViewById(R.id.board_view);
		// The board view gets this activity and the board width computed above.
		board_view.SetParent(this);
		board_view.SetWidth(boardWidth);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registers this instance with Native again on every start, since a replacing play screen
		// logs itself on its own start.
		Native.LogPlayActivity(PlayActivity.this);

		// Since gamestate starts out not_in_app, it needs to be realigned
		if (EnjoyApp.not_in_play) {
			EnjoyApp.not_in_play = false;
			Native.EndPlay();
		}

		// The view is new after onCreate, so digit colors, undo availability and the clock text
		// are redrawn from PlayControl's current state.
		PlayControl.ReColorDigits();
		PlayControl.AbleUndo();
		PlayControl.DisplayTime();

		// setup highlights and finger mode
		PlayControl.use_highlights = Settings.manual_coloring && PlayControl.coloring_mode != 0 ? 2 : -1;
		// Highlights get value 2 whenever manual coloring is on with any nonzero coloring mode,
		// and -1 otherwise. Medusa gets 1 only in mode 1, and -1 otherwise.
		PlayControl.use_medusa = Settings.manual_coloring && PlayControl.coloring_mode == 1 ? 1 : -1;

		// Recreate hint history
		if (PlayControl.HintAvailable())
			PlayControl.ReShowHints();
		
		// Force save of current state
		if (saveOnce) {
			// Only the first start after onCreate saves here; every later pause saves in onPause.
			saveOnce = false;
			Native.SaveState(PlayActivity.this);
		}
	}

	public void onStop() {
		// The logged activity is cleared by the menu that resumes after this one, not here: a
		// play screen that replaced this one is already logged when this one stops.
		super.onStop();
	}

	public void onPause() {
		// Stop the clock
		if (play_clock != null) {
			// A cancelled java.util.Timer cannot schedule again, so the field is nulled and
			// onResume builds a new one.
			play_clock.cancel();
			play_clock = null;
		}
		// Not needed any more
		if (wakelock != null && wakelock.isHeld())
			wakelock.release();
	
		// State is saved on every pause, after the clock and wake lock are stopped.
		Native.SaveState(PlayActivity.this);

		super.onPause();
	}

	public void onResume() {
		super.onResume();

		Native.LogPlayActivity(PlayActivity.this);

		// Stop phone from sleeping while playing
		if (Settings.disable_sleep) {
			// The wake lock is created once and acquired on each resume while the sleep setting is
			// on; onPause releases it only if it is held.
			if (wakelock == null)
				wakelock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BranoTra");

			wakelock.acquire();
		}

		// Rebuilds digit labels, marks and padding from the current Settings and coloring mode.
		ReLabelDigits();

		// Create new clock for updates
		if (play_clock == null) {
			// Fires every 1000 ms after a 1000 ms delay on the timer's own thread. StepTime then
			// hands each tick to Native.myHandler.
			play_clock = new Timer();
			play_clock.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					StepTime();
				}
			}, 1000, 1000);
		}

		// Tablet background
		if (isTablet) {
			View page = findViewById(R.id.playBackground);
			// Native.SetupBackground gets the previous sequence and orientation along with the
			// current orientation; the new sequence is then read back from Native.
			Native.SetupBackground(background_sequence, background_land, isLand, page);
			
			background_sequence = Native.background_sequence;
			background_land = isLand;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.play_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Counts every menu preparation, so that the delayed reset in onOptionsMenuClosed can tell
		// whether a menu was opened again after it was scheduled.
		menu_sequence += 1;

		// Store setups for each menu, the show the correct one
		menu.setGroupEnabled(R.id.menu_group, which_menu == 0);
		// which_menu is 0 for the main menu, 1 for the more menu and 2 for the hint menu, and each
		// group is shown only for its menu. PF.entering_clues chooses between the play groups and
		// the enter group, and the return group also needs PF.bookmark[0] above 0.
		menu.setGroupVisible(R.id.menu_group, which_menu == 0);

		menu.setGroupEnabled(R.id.play_group, which_menu == 0 && !PF.entering_clues);
		menu.setGroupVisible(R.id.play_group, which_menu == 0 && !PF.entering_clues);

		menu.setGroupEnabled(R.id.enter_group, which_menu == 0 && PF.entering_clues);
		menu.setGroupVisible(R.id.enter_group, which_menu == 0 && PF.entering_clues);

		menu.setGroupEnabled(R.id.return_group, which_menu == 0 && !PF.entering_clues && PF.bookmark[0] > 0);
		menu.setGroupVisible(R.id.return_group, which_menu == 0 && !PF.entering_clues && PF.bookmark[0] > 0);

		menu.setGroupEnabled(R.id.more_group, which_menu == 1);
		menu.setGroupVisible(R.id.more_group, which_menu == 1);

		menu.setGroupEnabled(R.id.more_play_group, which_menu == 1 && !PF.entering_clues);
		menu.setGroupVisible(R.id.more_play_group, which_menu == 1 && !PF.entering_clues);

		menu.setGroupEnabled(R.id.hint_group, which_menu == 2);
		menu.setGroupVisible(R.id.hint_group, which_menu == 2);

		// Change seed to puzzle
		
		boolean valid = false;
		
		// The start group shows only on the main menu, while in progress and entering clues, and
		// only when Tables.SnapCount over the extracted digits returns exactly 1.
		if (which_menu == 0 && PF.in_progress && PF.entering_clues) {
			StringBuffer tstr = new StringBuffer();
			PF.ExtractDigits(tstr);
			if (Tables.SnapCount(tstr, null, false) == 1) valid = true; 
		}
		
		menu.setGroupEnabled(R.id.start_group, valid);
		menu.setGroupVisible(R.id.start_group, valid);
		
		// Pause the board while the menu is up
		if (which_menu == 0 || which_menu == 1) {
			// Only the main and more menus pause the board and clock; the hint menu leaves the
			// clock running. DrawCell(-1) redraws so the paused state shows.
			menu_paused = true;
			BoardView.DrawCell((byte) -1);
		}

		return true;
	}

	// Reset menu to main items
	public void onOptionsMenuClosed(Menu menu) {
		// Example: choosing "more" sets which_menu to 1 and closes the panel, which captures
		// sequence n here. The reopen 100 ms later prepares the menu again and raises the count to
		// n+1, so the 750 ms check fails and the more menu is not reset to the main menu.
		final int seq = menu_sequence;

		if (menu_paused) {
			menu_paused = false;
			BoardView.DrawCell((byte) -1);
		}

		Native.myHandler.postDelayed(new Runnable() {
			public void run() {
				if (seq == menu_sequence)
					which_menu = 0;
			}
		}, 750);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.more_choices:
			// The panel is reopened 100 ms later so that the closing of the current panel finishes
			// first. onPrepareOptionsMenu then shows the more groups.
			which_menu = 1;
			// Reopen the options panel with the more menu
			Native.myHandler.postDelayed(new Runnable() {
				public void run() {
					if (PlayActivity.this != null && PlayActivity.this.getWindow() != null)
						PlayActivity.this.getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)); 
				}
			}, 100);
			break;

		case R.id.save_continue:
			// Menu items map to PlayControl.MenuAction codes 0 to 9; paired items such as
			// clear_board and start_over share one code.
			PlayControl.MenuAction(8);
			break;

		case R.id.save_exit:
			PlayControl.MenuAction(2);
			break;

		case R.id.main_menu:
			PlayControl.MenuAction(3);
			break;

		case R.id.play_it:
			PlayControl.MenuAction(4);
			break;

		case R.id.clear_board:
		case R.id.start_over:
			PlayControl.MenuAction(0);
			// Digit labels are rebuilt after a clear or restart.
			ReLabelDigits();
			break;

		case R.id.give_up:
		case R.id.throw_away:
			PlayControl.MenuAction(1);
			break;

		case R.id.set_bookmark:
			PlayControl.MenuAction(5);
			break;

		case R.id.return_bookmark:
			PlayControl.MenuAction(6);
			break;

		case R.id.clear_pencil:
			PlayControl.MenuAction(9);
			break;

		case R.id.rotate_mirror:
			PlayControl.MenuAction(7);
			break;

		case R.id.hint:
			// Hint menu items are routed as if chosen from dialog 6, using the same -1-whichButton
			// encoding as the dialog listener: solve is -1, pencil marks -2, hint -3, check -4 and
			// solve one -5.
			PlayControl.DialogButtonAction(6, -3);
			break;

		case R.id.pencil_marks:
			PlayControl.DialogButtonAction(6, -2);
			break;

		case R.id.check_entries:
			PlayControl.DialogButtonAction(6, -4);
			break;

		case R.id.solveone:
			PlayControl.DialogButtonAction(6, -5);
			break;

		case R.id.solve:
			PlayControl.DialogButtonAction(6, -1);
			break;

		default:
			return false;
		}

		return true;
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// One listener serves every dialog and passes -1-whichButton. A positive button (-1)
		// becomes 0, a negative button (-2) becomes 1, and list item i becomes -1-i. Dialog 11 is
		// removed after each click because its item list depends on prev_tutorial.
		DialogInterface.OnClickListener listen = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				PlayControl.DialogButtonAction(which_dialog, -1-whichButton);
				current_dialog = null;
				if (which_dialog == 11)
					removeDialog(11); // Must rebuild every time
			}
		};

		switch (id) {

		// Run generic dialog
		case 0:
			// Null text from RunDialog falls back to defaults for each dialog. The defaults are
			// written into the static fields, so onPrepareDialog reapplies them.
			if (dialog_title == null) dialog_title = "Sorry";
			if (dialog_mesg == null) dialog_mesg = "Unknown error!";

			dialog = new AlertDialog.Builder(PlayActivity.this)
			.setTitle(dialog_title)
			.setMessage(dialog_mesg)
			.setPositiveButton("OK", listen)
			.create();
			break;

			// Show working
		case 1:
			// Dialog 1 is an indeterminate ProgressDialog with no buttons, so the listener never
			// sees it; ClearDialog dismisses it.
			if (dialog_mesg == null) dialog_mesg = "Working";

			ProgressDialog pdialog = new ProgressDialog(PlayActivity.this);
			pdialog.setMessage(dialog_mesg);
			pdialog.setIndeterminate(true);
			dialog = pdialog;
			break;

			// Confirm solve
		case 2:
			if (dialog_title == null) dialog_title = "Solve";
			if (dialog_mesg == null) dialog_mesg = "Are you sure you want to display the solution to the puzzle?";

			dialog = new AlertDialog.Builder(PlayActivity.this)
			.setTitle(dialog_title)
			.setMessage(dialog_mesg)
			.setPositiveButton("OK", listen)
			.setNegativeButton("Cancel", listen)
			.create();
			break;

			// Select game save slot
		case 3: case 4:
			// Dialogs 3 and 4 share save_list. onPrepareDialog overwrites its entries in place and
			// notifies the list's adapter.
			if (dialog_title == null) dialog_title = "Save Game";

			dialog = new AlertDialog.Builder(PlayActivity.this)
			.setTitle(dialog_title)
			.setItems(save_list, listen)
			.create();
			break;

			// Select rotating and mirroring
		case 7:
			if (dialog_title == null) dialog_title = "Rotate and Mirror";
			dialog = new AlertDialog.Builder(PlayActivity.this)
			.setTitle(dialog_title)
			.setItems(rotmir_list, listen)
			.create();
			break;

			// Clear manual colors
		case 9:
			if (dialog_mesg == null) dialog_mesg = "Erase manual coloring?";

			dialog = new AlertDialog.Builder(PlayActivity.this)
			.setMessage(dialog_mesg)
			.setPositiveButton("OK", listen)
			.setNegativeButton("Cancel", listen)
			.create();
			break;

			// Rate the app
		case 10:
			// The rating dialog always replaces the title and message, whatever RunDialog passed.
			dialog_title = "How many \u2606s do you give Sudoku Daily?";
			dialog_mesg = "Now that you have had a chance to become familiar with Sudoku Daily version 2.4.1, please take a moment to rate or review it in the Android Market.";

			dialog = new AlertDialog.Builder(this)
			.setTitle(dialog_title)
			.setMessage(dialog_mesg)
			.setPositiveButton("OK", listen)
			.setNegativeButton("Not Right Now", listen)
			.create();

			break;

			// Display possible tutorial choices
		case 11:
			// prev_tutorial is clamped to 0 to 44. Index 3 is removed first so that the earlier
			// removals at 1 and 0 still point at the intended entries. Example: at 0, "Practice
			// Game" and then "Example" go, leaving three items; at 44, "Next Tutorial" and
			// "Practice Game" go; at 2, all five stay.
			if (MenuControl.prev_tutorial < 0) MenuControl.prev_tutorial = 0;
			else if (MenuControl.prev_tutorial > 44) MenuControl.prev_tutorial = 44;

			dialog_title = Tutorial.topics[MenuControl.prev_tutorial];

			List<String> temp_list = new LinkedList<String>(Arrays.asList(tutorial_init));

			if (MenuControl.prev_tutorial >= 44) temp_list.remove(3);
			if (MenuControl.prev_tutorial > 3) temp_list.remove(1);
			else if (MenuControl.prev_tutorial == 0) temp_list.remove(1);
			if (MenuControl.prev_tutorial == 0) temp_list.remove(0);

			tutorial_list = new String[temp_list.size()];
			temp_list.toArray(tutorial_list);

			dialog = new AlertDialog.Builder(PlayActivity.this)
			.setTitle(dialog_title)
			.setItems(tutorial_list, listen)
			.create();
			break;
		}

		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		// Each dialog is created once per id, but RunDialog can change the text each time, so the
		// current title and message are reapplied on every show.
		which_dialog = id;
		current_dialog = dialog;

		if (dialog_title != null)
			dialog.setTitle(dialog_title);

		if (dialog_mesg != null)
			((AlertDialog) dialog).setMessage(dialog_mesg);

		// Update save/load time/date
		if (id == 3 || id == 4) {
			StringBuffer tstr = new StringBuffer();
			// The five save slots show "Empty" for a saved time of 0, and otherwise the time
			// formatted by Native.FormatDateTime.
			for (int indx = 0; indx < 5; indx++) {
				if (MenuControl.saved_times[indx] == 0) save_list[indx] = "Empty";
				else {
					Native.FormatDateTime(tstr, MenuControl.saved_times[indx]);
					save_list[indx] = tstr.toString();
				}
			}

			ListView view = ((AlertDialog) dialog).getListView();
			@SuppressWarnings("unchecked")
			ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) view.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	public void ClearDialog() {
		// Dismisses whichever dialog is showing. The listener also clears current_dialog after a
		// click.
		if (current_dialog != null) {
			current_dialog.dismiss();
			current_dialog = null;
		}
	}

	public void RunDialog(int which, String title, String message) {

		// showDialog calls onCreateDialog only the first time for an id and onPrepareDialog every
		// time, which is where these statics take effect.
		dialog_title = title;
		dialog_mesg = message;

		showDialog(which);
	}

	public void StepTime() {
		// Runs on the timer thread and posts the tick to Native.myHandler. The menu_paused check
		// happens when the posted runnable runs, so ticks are skipped while a menu is up.
		Native.myHandler.post(new Runnable() {
			public void run() {
				if (!menu_paused)
					PlayControl.DoStepTime();
			}
		});
	}

	// Handle button choices
	View.OnClickListener playButtonListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Don't let user click in invalid place after scanning
			if (v.isInTouchMode())
				BoardView.FocusCell(-1);
			
			int limit = 18;
			if (twoDPad) limit += 9;
			
			for (int indx = 0; indx < limit; ++indx) {
				// The clicked button is found by identity in play_buttons; the final break stops
				// at the first match.
				if (play_buttons[indx] != v) continue;

				switch(indx) {
				// Set chosen digit
				case 0: case 1: case 2:
				case 3: case 4: case 5:
				case 6: case 7: case 8:
				case 9: // Pseudo-digit
					// Custom handling of digit buttons
					if (indx == 7 && Settings.manual_coloring && PlayControl.coloring_mode == 1) {
						if (twoDPad) {
							ColorPlayButton(PlayControl.medusa_digit != 0 ? PlayControl.medusa_digit+18-1 : 7, 0);
							PlayControl.medusa_digit = 0;
							ColorPlayButton(PlayControl.medusa_digit != 0 ? PlayControl.medusa_digit+18-1 : 7, 1);	
						} else {
							if (PlayControl.medusa_digit < 9) ++PlayControl.medusa_digit;
							else PlayControl.medusa_digit = 0;
							play_buttons[7].setText(PlayControl.medusa_digit != 0 && !twoDPad ? BoardView.alphabets[BoardView.WhichAlphabet()][PlayControl.medusa_digit-1] : "_");
						}
					} else if (indx == 8 && Settings.manual_coloring && PlayControl.coloring_mode == 1) {
						// Erase manual coloring
						Native.PlayDialog(9, null, "Erase manual coloring?");
					} else if (indx == 9 && Settings.manual_coloring) {
						// coloring_mode cycles 0, 1, 2, 0. Any nonzero mode turns on highlights,
						// medusa and select mode 1, and an active_digit above 7 is reset to 1.
						if (PlayControl.coloring_mode < 2) ++PlayControl.coloring_mode;
						else PlayControl.coloring_mode = 0;
						
						if (PlayControl.coloring_mode != 0) {
							if (PlayControl.active_digit > 7) PlayControl.active_digit = 1;
							PlayControl.use_highlights = 2;
							PlayControl.use_medusa = 1;
							PlayControl.select_mode = 1;
						} else {
							PlayControl.use_highlights = -1;
							PlayControl.use_medusa = -1;
							// Leaving color mode puts select mode back to 2 only when the input
							// method setting is 2.
							if (Settings.input_method == 2) PlayControl.select_mode = 2;
						}
						
						BoardView.DrawCell((byte) -1);
						ReLabelDigits();
						PlayControl.ReColorDigits();
					} else {
						// On the pencil pad, buttons 0 to 8 always enter values, so pencil mode is
						// switched off first. The earlier pencil state decides SetDigit's third
						// argument.
						Boolean old_pencil = PlayControl.pencil_mode;
						
						// 2D pad sets pencil independent of button state
						if (twoDPad && PlayControl.pencil_mode)
								PlayControl.DoPencilAction();

						PlayControl.SetDigit((byte) (indx+1), twoDPad ? false : true, twoDPad && old_pencil ? false : true);
						
						// Move focus to board if cursors do not include buttons at all - otherwise keyboard
						// interactions can become screwed up when coming back in from a button
						if (PlayControl.select_mode == 2 && play_buttons[indx].hasFocus())
							findViewById(R.id.board_view).requestFocus();
					}

					break;

					// Toggle pencil mode
				case 10:
					// After a pencil toggle on the pencil pad, the active digit button is
					// recolored green through ColorPlayButton. Its pencil-mode rules may show
					// yellow or plain instead, and the matching pad button is updated too.
					PlayControl.DoPencilAction();
					
					// Recolor the active digit button
					if (twoDPad && PlayControl.active_digit > 0 && (!Settings.manual_coloring || PlayControl.coloring_mode != 1) && PlayControl.active_digit <= 9  && PlayControl.select_mode == 1)
						ColorPlayButton(PlayControl.active_digit-1, 1);
					
					break;

					// Show hint menu
				case 11:
					// The hint group is shown by setting which_menu to 2 before opening the panel.
					which_menu = 2;
					getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
					break;

					// Undo last change
				case 12:
					PlayControl.DoUndoAction();
					break;

					// Redo last change
				case 13:
					PlayControl.DoRedoAction();
					break;

					// Show main menu
				case 14:
					getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
					break;

				case 15:
					PlayControl.DoBackAction();
					break;

				case 16:
					PlayControl.DoMoreAction();
					break;

				case 17:
					PlayControl.DoDoneAction();
					break;
					
				// Pencil digit buttons of the 2D pad
				case 18: case 19: case 20:
				case 21: case 22: case 23:
				case 24: case 25: case 26:
					// Custom handling of digit buttons
					if (Settings.manual_coloring && PlayControl.coloring_mode == 1) {
						ColorPlayButton(PlayControl.medusa_digit != 0 ? PlayControl.medusa_digit+18-1 : 7, 0);
						PlayControl.medusa_digit = (byte) (indx - 18 + 1);
						ColorPlayButton(PlayControl.medusa_digit+18-1, 1);	
					} else {
						Boolean old_pencil = PlayControl.pencil_mode;
						
						// 2D pad sets pencil independent of button state
						if (twoDPad && !PlayControl.pencil_mode)
								PlayControl.DoPencilAction();

						PlayControl.SetDigit((byte) (indx+1-18), twoDPad ? false : true, twoDPad && !old_pencil ? false : true);
						
						// Move focus to board if cursors do not include buttons at all - otherwise keyboard
						// interactions can become screwed up when coming back in from a button
						if (PlayControl.select_mode == 2 && play_buttons[indx].hasFocus())
							findViewById(R.id.board_view).requestFocus();
					}

					break;

				default:
					break;
				}

				break;
			}
		}
	};

	// Colorize buttons and deal with success
	public void ColorPlayButton(int which, int color) {
		// Color 0 is plain, 1 green, 2 yellow, and 3 grey, disabled and unfocusable.
		Button button = play_buttons[which];
		// Button color
		int draw;
		switch (color) {
		case 1:
			draw = R.drawable.playbutton_green;
			
			// Override conditionals for setting green
			if (twoDPad && which < 9 && PlayControl.pencil_mode && (!Settings.manual_coloring || PlayControl.coloring_mode != 1)) {
				if (PF.digit_used[PlayControl.active_digit-1] >= 9 && PlayControl.coloring_mode != 1) draw = R.drawable.playbutton_yellow;
				else draw = R.drawable.playbutton;
			}
				
			break;
		case 2:
			draw = R.drawable.playbutton_yellow;
			break;
		case 3:
			// Greyed out
			draw = R.drawable.play_button_disable;
			break;
		default:
			draw = R.drawable.playbutton;
			break;
		}
		button.setBackgroundResource(draw);

		// Slots 9 to 17 always get zero padding.
		if (which >= 9 && which < 18) {
			button.setPadding(0, 0, 0, 0);
		} else if (Settings.manual_coloring && PlayControl.coloring_mode == 1 && which < 18) {
			// Button spacing
			if (which < 7) {
				// Top padding positions the color mark. Example: a phone at density 240, not
				// short, tall, in portrait with height 800 and board 480 gives 9*240/100 = 21,
				// plus (800-480-451)/7 = -18 (Java truncates toward zero), for a padding of 3.
				int v = (isShort ? 6 : 9) * Native.screen_density / 100;
				if (isTablet) {
					if (Native.screen_density < 150) v += isLand ? 18 : 10;
					else v += isLand ? 8 : 0;
				} else if (!(isShort || isLand))
					v += (Native.screen_height - boardWidth - (isTall ? 188 : 160) * Native.screen_density / 100) / 7;
				play_buttons[which].setPadding(0, v, 0, 0);
			} else {
				play_buttons[which].setPadding(0, 0, 0, Native.screen_density * 2 / 100);
			}
		} else {
			// Spacing of compound buttons
			
			Boolean pencil;
			if (twoDPad)
				pencil = which >= 18;
			else
				pencil = PlayControl.pencil_mode;
			
			// Pencil layout nudges each label toward its spot in a 3x3 cell: column 0 gets right
			// padding, column 2 left; row 0 gets bottom padding, row 2 top. Example: at density
			// 160, h is 24 and v is 16, so button 0 gets right 24 and bottom 16.
			if (pencil) {
				int row, col;
				if (which >= 18) {
					row = (which-18) / 3;
					col = (which-18) % 3;
				} else {
					row = which / 3;
					col = which % 3;
				}
				
				int h = Native.screen_density * 15 / 100;
				int v = Native.screen_density * 10 / 100;
				int pad_left = col == 2 ? h : 0;
				int pad_top = row == 2 ? v : 0;
				int pad_right = col == 0 ? h : 0;
				int pad_bottom = row == 0 ? v : 0;
				button.setPadding(pad_left, pad_top, pad_right, pad_bottom);
			} else
				button.setPadding(0, 0, 0, Native.screen_density * 2 / 100);
		}

		// Indicate disabled vs color contrast
		button.setTextColor(color == 3 ? Color.GRAY : Color.BLACK);

		// Keep disabled buttons from getting focus
		button.setFocusable(color != 3);
		
		// Each digit button's pad twin is recolored to match. In coloring mode 1 the twin is green
		// when medusa_digit equals which+1; otherwise it is green when in pencil mode and this
		// button went green. The recursion ends because which+18 is never below 9.
		if (twoDPad && which < 9) {
			if (Settings.manual_coloring && PlayControl.coloring_mode == 1)
				ColorPlayButton(which+18, PlayControl.medusa_digit == which+1 ? 1 : 0);
			else
				ColorPlayButton(which+18, PlayControl.pencil_mode && color == 1 ? 1 : 0);
		}
			
	}

	// Title button
	public void TitlePlayButton(int which, String title) {
		Button button = play_buttons[which];
		button.setText(title);

		int v = 0;
		// Only digit buttons get the bottom padding of 2% of density.
		if (which < 9) v = (Native.screen_density * 2 / 100);
		button.setPadding(0, 0, 0, v);
	}

	// Show the timer
	public void ShowTime(String time_text) {
		myTexts[0].setText(time_text);

		// Update second time field on tall layouts
		if (isTall) myTexts[2].setText(time_text);
	}

	// Show the difficulty
	public void ShowDifficulty(String diff_text) {
		myTexts[1].setText(diff_text);
	}
	
	public void ShowHintText(String new_text) {
		// HTML formatting
		StringBuilder sb = new StringBuilder();
			sb.append("<HTML>");
			sb.append("<HEAD>");
				sb.append("<STYLE type=\"text/css\" media=\"all\">");
					sb.append("Body {");
					sb.append("font-family: Arial;");
					sb.append("background-color: #E4E4E4;");
					sb.append("color: #000000;");
					
					// Using density and known sizes
					sb.append(isTablet && Native.screen_density <= 100 ? "font-size: 24px;line-height: 28px;" : isShort ? "font-size: 13px;line-height: 16px;" : isLand ? "font-size: 15px;line-height: 18px;" : "font-size: 17px;line-height: 21px;");
					
					sb.append((isShort && isLand ? "margin: 1px 2px 0px 2px;" : "margin: 1px 5px 0px 5px;"));
				sb.append("}");
				sb.append("</STYLE>");
			sb.append("</HEAD>");
			sb.append("<BODY>");
			sb.append(new_text);
			sb.append("</BODY>");
		sb.append("</HTML>");
		
		// The text is wrapped as the HTML body and loaded with a fixed base URL, so relative
		// references in the hint text resolve against it.
		hint_text.loadDataWithBaseURL("http://www.puzzle-site.example/", sb.toString(), "text/html", "utf-8", null);
	}
	
	public void ShowHintPane(boolean visible) {
		// The hint pane and digit pane replace each other; only one is ever visible.
		hint_pane.setVisibility(visible ? View.VISIBLE : View.GONE);
		digit_pane.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	// Show redo button if visible, otherwise put back status panel
	public void ShowRedoButton(boolean visible) {
		// Only on phones and landscape tablets
		if (!isTablet || isLand) {
			play_buttons[13].setVisibility(visible ? View.VISIBLE : View.GONE);

			// On short portrait phones the redo button takes the erase button's place; elsewhere
			// it replaces the labels row.
			if (isShort && !isLand)
				play_buttons[9].setVisibility(visible ? View.GONE : View.VISIBLE);
			else
				labels.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	public void FocusButton(int which) {
		play_buttons[which].requestFocus();
	}

	private static int ColorForMark(int mark) {
		int indx;

		// Marks 0, 1, 3, 4 and 6 map to yellow, green, pink, blue and the cell background, and
		// anything else falls back to yellow. ReLabelDigits skips 2 and 5, whose two-color marks
		// come from FlipColorPairs using marks 0, 1 and 3, 4.
		switch(mark) {
		case 0: indx = BoardView.CLR_YELLOW;
		break;
		case 1: indx = BoardView.CLR_GREEN;
		break;
		case 3: indx = BoardView.CLR_PINK;
		break;
		case 4: indx = BoardView.CLR_BLUE;
		break;
		case 6: indx = BoardView.CLR_C_BACKGROUND;
		break;
		default: indx = BoardView.CLR_YELLOW;
		break;
		}

		return BoardView.ColorForRole(indx);
	}
	
	public void ReLabelDigits() {
		int alphabet = BoardView.WhichAlphabet();
		
		// Change over to color marks
		if (Settings.manual_coloring && PlayControl.coloring_mode == 1) {
			// Color mode 1 replaces the text on buttons 0 to 6 with color-mark drawables drawn
			// above the empty text.
			for (int indx = 0; indx < 7; ++indx) {
				play_buttons[indx].setText("");
				if (indx == 2 || indx == 5) continue;
				
				byte [] mark = ColorMark.MakeOneMark(ColorForMark(indx));
				BitmapDrawable bmd;
				// From SDK 4 on, the drawable is built through CallSDK4 with the resources;
				// otherwise it is built directly from the decoded bitmap.
				if (Native.SDK >= 4)
					bmd = CallSDK4.MakeBitmapDrawable(mark, getResources());
				else
					bmd = new BitmapDrawable(BitmapFactory.decodeByteArray(mark, 0, mark.length));
				
				play_buttons[indx].setCompoundDrawablesWithIntrinsicBounds(null, bmd, null, null);
			}
			
			// Two-color marks on buttons 2 and 5
			FlipColorPairs();
			
			// Returning to blank or display a digit
			play_buttons[7].setText(PlayControl.medusa_digit > 0 && !twoDPad ? BoardView.alphabets[alphabet][PlayControl.medusa_digit-1] : "_");
			// Erase coloring
			play_buttons[8].setText("X");
			// On/Off
			play_buttons[9].setText("Digits");
		} else {
			// Digit values
			for (int indx = 0; indx < 9; ++indx) {
				// Letters come from the alphabet BoardView selects, and any mark drawables are
				// cleared.
				play_buttons[indx].setText(BoardView.alphabets[alphabet][indx]);
				play_buttons[indx].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// Digit values for 2D interface - kept separate but restored when ready
			if (twoDPad) {
				for (int indx = 0; indx < 9; ++indx)
					play_buttons[indx+18].setText(BoardView.alphabets[alphabet][indx]);
			}
			
			// Button 10 goes to color mode now
			if (Settings.manual_coloring) {
				// Button 9 names the mode the next press leads to. Mode 0 shows "Color", which
				// leads to marks. Mode 1 shows "Digits", which leads to mode 2. Mode 2 shows
				// "Off", which leads to mode 0.
				if (PlayControl.coloring_mode == 2) {
					play_buttons[9].setText("Off");
				} else {
					play_buttons[9].setText("Color");
				}
			} else 
				play_buttons[9].setText("Erase");
		}

		// Padding and text sizes are reapplied to fit the labels just set.
		RePencilDigits();
	}
	
	public void FlipColorPairs() {
		// The loop runs for indx 2 and then 5 and breaks at 5. Each button gets a two-color mark
		// from its two left neighbors' colors, and colorFlip swaps the order. Example: button 2
		// gets yellow then green, or green then yellow when flipped.
		for (int indx = 2; ; indx = 5) {
			byte [] mark = ColorMark.MakeTwoMark(ColorForMark(indx - (PlayControl.colorFlip ? 1 : 2)), ColorForMark(indx - (PlayControl.colorFlip ? 2 : 1)));
			
			BitmapDrawable bmd;
			if (Native.SDK >= 4)
				bmd = CallSDK4.MakeBitmapDrawable(mark, getResources());
			else
				bmd = new BitmapDrawable(BitmapFactory.decodeByteArray(mark, 0, mark.length));
			
			play_buttons[indx].setCompoundDrawablesWithIntrinsicBounds(null, bmd, null, null);
			
			if (indx == 5) break;
		}
	}

	public void RePencilDigits() {
		// Text sizes use a fixed density on tablets
		int density = isTablet ? 150 : Native.screen_density;

		// Coloring mode
		if (Settings.manual_coloring && PlayControl.coloring_mode == 1) {
			// This is the same top-padding formula as in ColorPlayButton's coloring branch.
			// Buttons 7 and 8 then get normal-sized text and bottom padding.
			int v = (isShort ? 6 : 9) * Native.screen_density / 100;
			
			if (isTablet) {
				if (Native.screen_density < 150) v += isLand ? 18 : 10;
				else v += isLand ? 8 : 0;
			} else if (!(isShort || isLand))
				v += (Native.screen_height - boardWidth - (isTall ? 188 : 160) * Native.screen_density / 100) / 7;
			
			for (int indx = 0; indx < 7; ++indx)
				play_buttons[indx].setPadding(0, v, 0, 0);

			v = Native.screen_density * 2 / 100;
			int h = (isShort ? 24 : 28) * density / 100;
			
			play_buttons[7].setPadding(0, 0, 0, v);
			play_buttons[7].setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
			play_buttons[8].setPadding(0, 0, 0, v);
			play_buttons[8].setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
			
		} else if (PlayControl.pencil_mode && !twoDPad) {
			// Without the pencil pad, pencil mode shrinks digit text to 16% of density and applies
			// the 3x3 padding. col and row step through 0 to 2 as indx goes from 0 to 8.
			int h = Native.screen_density * 15 / 100;
			int v = Native.screen_density * 10 / 100;
			int row, col;

			col = row = 0;

			for (int indx = 0; indx < 9; ++indx) {
				play_buttons[indx].setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 16/100);

				int pad_left = col == 2 ? h : 0;
				int pad_top = row == 2 ? v : 0;
				int pad_right = col == 0 ? h : 0;
				int pad_bottom = row == 0 ? v : 0;
				play_buttons[indx].setPadding(pad_left, pad_top, pad_right, pad_bottom);

				if (++col < 3) continue;
				row += 1;
				col = 0;
			}
			
		} else {
			// Put button text size back
			int h = (isShort ? 24 : 28) * density / 100;
			int v = (Native.screen_density * 2 / 100);
			
			for (int indx = 0; indx < 9; ++indx) {
				play_buttons[indx].setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
				play_buttons[indx].setPadding(0, 0, 0, v);
			}
			
		}
		
		// 2D pad always in pencil fashion
		if (twoDPad) {
			// The pad buttons always use the pencil layout, whatever the pencil mode.
			int h = Native.screen_density * 15 / 100;
			int v = Native.screen_density * 10 / 100;
			int row, col;

			col = row = 0;

			for (int indx = 0; indx < 9; ++indx) {
				play_buttons[indx+18].setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 16/100);
				
				int pad_left = col == 2 ? h : 0;
				int pad_top = row == 2 ? v : 0;
				int pad_right = col == 0 ? h : 0;
				int pad_bottom = row == 0 ? v : 0;
				play_buttons[indx+18].setPadding(pad_left, pad_top, pad_right, pad_bottom);
				
				if (++col < 3) continue;
				row += 1;
				col = 0;
			}
		}
	}
	
}
