/*
 * Acts as the static bridge between the native puzzle engine and the Android screens, keeping a
 * stack of open menu activities plus the current play activity so that callbacks can navigate,
 * raise dialogs, play clicks and change backgrounds without holding a Context. Background work
 * (daily-puzzle downloads and puzzle generation) runs on one shared single-thread executor, and
 * its results are brought back to the UI thread through myHandler. A pending job number, busy
 * flags and delayed Runnables coordinate busy messages, timeouts and cancellation. PrepHandler
 * must run before any method that posts to myHandler, and StartDownload must have created the
 * executor before GenGame submits to it.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.MenuControl;
import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Settings;
import DorlaVio.Stats;
import DorlaVio.SudokuUtil;
import DorlaVio.Tables;
import DorlaVio.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// Routines used by JNI callbacks and other constants and variables

public class Native
{
	/**
	 * Bound to the looper of whichever thread first calls PrepHandler; every delayed busy message,
	 * timeout and generation result is posted through it.
	 */
	public static Handler myHandler = null;
	/**
	 * Filled once by GetDisplayMetrics; height is always stored as the longer side, whatever the
	 * current orientation.
	 */
	public static int screen_height = 0;
	public static int screen_width = 0;
	/**
	 * Display density times 100, for example 150 for a density of 1.5.
	 */
	public static int screen_density = 0;
	public static String background_path = null;
	public static int background_rotate = 0;
	/**
	 * Incremented whenever the menu background choice or image path changes; SetupBackground
	 * compares it with the value a page last drew to decide whether to redraw.
	 */
	public static int background_sequence = 1;
	public static int orientation_lock = 0;
	public static int sound_fix = 0;

	/**
	 * Creating the Handler here ties it to the calling thread's looper, and the http.agent system
	 * property makes later HTTP requests report the app name and the device model.
	 */
	public static void PrepHandler()
	{
		if (myHandler == null)
		{
			myHandler = new Handler();
		}

// put app name/version in user-agent

		System.setProperty("http.agent","BranoTraDailyAndroid/2.4.1 " + Build.MODEL + " " + Build.DISPLAY);
	}

	/**
	 * Rows are the colour words yellow, pink, green and blue (indices 0 to 3), and columns are the
	 * colour schemes 0 to 6. Column 0 holds the word as it appears in source text, and its length
	 * is used to skip past each match.
	 */
	static private String[][] highlight_names =
	{
		/* yellow */	{ "yellow", "violet", "ivory",  "orange", "purple", "yellow", "brown" },
		/* pink */	{ "pink",   "blue",   "red",    "red",    "tan",    "pink",   "blue" },
		/* green */	{ "green",  "green",  "green",  "green",  "green",  "green",  "green" },
		/* blue */	{ "blue",   "pink",   "gray",   "blue",   "gray",   "blue",   "yellow" }
	};

	private static PlayActivity play_activity = null;
	/**
	 * Menu activities in the order they started, with the top one at menuDepth-1; it has room for
	 * six entries.
	 */
	private static MenuActivity[] menuStack = new MenuActivity[6];
	private static int menuDepth = 0;

	public static void MenuStarted(MenuActivity menu)
	{
		// The push is unchecked, so a seventh open menu would run past the end of the six-slot
		// array.
		menuStack[menuDepth++] = menu;
	}

	/**
	 * Activities may stop out of order, so the stopping menu is looked for among the top three
	 * entries and the ones above it are shifted down. For example, with [A,B,C] and B stopping,
	 * the stack becomes [A,C]. Clearing gen_game_active makes a pending GenGame result be
	 * discarded.
	 */
	public static void MenuStopped(MenuActivity menu)
	{
		gen_game_active = false;

		if (menuDepth > 0 && menuStack[menuDepth-1] == menu)
		{
			--menuDepth;
			menuStack[menuDepth] = null;

			// The MediaPlayer used for clicks is released only once no menu is left open.
			if (menuDepth == 0)
			{
				FlushSound();
			}
		}
		else
		if (menuDepth > 1 && menuStack[menuDepth-2] == menu)
		{
			--menuDepth;
			menuStack[menuDepth-1] = menuStack[menuDepth];
			menuStack[menuDepth] = null;
		}
		else
		if (menuDepth > 2 && menuStack[menuDepth-3] == menu)
		{
			--menuDepth;
			menuStack[menuDepth-2] = menuStack[menuDepth-1];
			menuStack[menuDepth-1] = menuStack[menuDepth];
			menuStack[menuDepth] = null;
		}
	}

    /**
     * Page numbers 2, 3, 4, 5, 8, 9 and 10 open the list screen with a short extra, and any other
     * number opens another MenuActivity with the number passed as a string. A menu must already be
     * open, because the intent starts from the top of the stack.
     */
    public static void PushMenu(int which)
    {
		Intent intent;

		if (which == 2 ||
			which == 3 ||
			which == 4 ||
			which == 5 ||
			which == 8 ||
			which == 9 ||
			which == 10)
		{
			intent = new Intent(menuStack[menuDepth-1],MyListActivity.class);
			intent.putExtra("com.branotra.branotra.which",(short)which);
		}
		else
		{
			intent = new Intent(menuStack[menuDepth-1],MenuActivity.class);
			intent.putExtra("com.branotra.branotra.page", Integer.toString(which));
		}

		menuStack[menuDepth-1].startActivity(intent);
    }

	public static void PopMenu()
	{
		if (menuDepth > 0)
		{
			menuStack[--menuDepth].finish();
			menuStack[menuDepth] = null;
		}
	}

	public static void PopToMain()
	{
		while (menuDepth > 1)
		{
			PopMenu();
		}
		
	}

	public static void GotoPlay()
	{
		// Play is always started from the main menu, so any menus above it are finished first; if
		// none is open at all, nothing happens.
		PopToMain();

		if (menuDepth > 0)
		{
			Intent intent = new Intent(menuStack[menuDepth-1],PlayActivity.class);
			menuStack[menuDepth-1].startActivity(intent);
		}
	}

	public static void EndPlay()
	{
		if (play_activity != null)
		{
			// When Stats.NotifyP reports true, dialog 10 is shown on the play screen and the
			// activity stays open, leaving it to that dialog.
			if (Stats.NotifyP())
			{
				PlayDialog(10,null,null);
			}
			else
			{
				play_activity.finish();				// Leave the play screen
			}
		}
	}

	public static void LogPlayActivity(PlayActivity obj)
	{
		play_activity = obj;
	}

	public static void GotoSettings()
	{
		Intent intent = new Intent(menuStack[menuDepth-1],MyPreferencesActivity.class);
		menuStack[menuDepth-1].startActivity(intent);
	}

	public static void GotoHTML(int which)
	{
		Intent intent = new Intent(menuStack[menuDepth-1],HTMLActivity.class);
		intent.putExtra("com.branotra.page", Integer.valueOf(which).toString());
		menuStack[menuDepth-1].startActivity(intent);
	}

	public static void GotoFeedback()
	{
		Intent intent = new Intent(menuStack[menuDepth-1],FeedbackActivity.class);
		menuStack[menuDepth-1].startActivity(intent);
	}

	/**
	 * The URL is silently dropped when no menu is open, since there is no activity to start from.
	 */
	public static void LaunchURL(String url)
	{
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		if (menuDepth > 0)
		{
			menuStack[menuDepth-1].startActivity(intent);
		}
	}

	/**
	 * Click players are created lazily from the application context of the play screen or the top
	 * menu; if neither exists the click is skipped. The SoundPool path loads the sound once and
	 * replays its id, while the MediaPlayer path rewinds an existing player, and a newly created
	 * one starts from the beginning anyway.
	 */
	public static void Click()
	{
		if (Settings.play_sounds)
		{
			if (EnjoyApp.usingPool)
			{
				if (EnjoyApp.sp == null)
				{
					if (play_activity != null || menuDepth > 0)
					{
						EnjoyApp.sp = new SoundPool(2,AudioManager.STREAM_MUSIC,0);
						EnjoyApp.click_id = EnjoyApp.sp.load(((play_activity != null) ? play_activity : menuStack[menuDepth-1]).getApplicationContext(), R.raw.click, 1);
					}
				}

				if (EnjoyApp.sp != null)
				{
					EnjoyApp.sp.play(EnjoyApp.click_id, 0.8f, 0.8f, 1, 0, 1.0f);
				}
			}
			else
			{
				if (EnjoyApp.mp == null)
				{
					if (play_activity != null || menuDepth > 0)
					{
						EnjoyApp.mp = MediaPlayer.create(((play_activity != null) ? play_activity : menuStack[menuDepth-1]).getApplicationContext(), R.raw.click);
					}
				}
				else
				{
					EnjoyApp.mp.seekTo(0);
				}

				if (EnjoyApp.mp != null)
				{
					EnjoyApp.mp.start();
				}
			}
		}
	}

	/**
	 * Only the MediaPlayer is released here; a SoundPool, once built, remains in EnjoyApp.sp.
	 */
	public static void FlushSound()
	{
		if (EnjoyApp.mp != null)
		{
			EnjoyApp.mp.release();
			EnjoyApp.mp = null;
		}
	}

	/**
	 * The play screen takes priority; otherwise the top menu shows the alert, which requires at
	 * least one open menu.
	 */
	public static void DoAlert(String title, String mesg)
	{
		if (play_activity != null)
		{
			play_activity.RunDialog(0,title,mesg);
		}
		else
		{
			menuStack[menuDepth-1].RunDialog(0,title,mesg);
		}
	}

    public static void ShowError(String mesg)
    {
		Native.DoAlert("Sorry",mesg);
    }

	public static void MenuDialog(int which, String title, String message)
	{
		if (menuDepth > 0)
		{
			menuStack[menuDepth-1].RunDialog(which,title,message);
		}
	}

	public static void PlayDialog(int which, String title, String message)
	{
		if (play_activity != null)
		{
			play_activity.RunDialog(which,title,message);
		}
	}

	public static void SavePreferences()
	{
	}

    /**
     * Choice preferences are stored as strings and parsed with Integer.valueOf, so each default is
     * given as a string. On the first call the XML defaults are written first, and first_time is
     * passed on to every Settings setter.
     */
    public static void SyncPreferences(boolean first_time, Context context)
    {
    	if (first_time)
    	{
    		PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
    	}

		SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(context);

		Settings.SetShowHighlight(store.getBoolean("show_highlight", true),first_time);
		Settings.SetShowClock(Integer.valueOf(store.getString("show_clock", "2")),first_time);
		Settings.SetPlaySounds(store.getBoolean("play_sounds", true),first_time);
		Settings.SetFlashComplete(store.getBoolean("flash_complete", true),first_time);
		Settings.SetKeepSaves(store.getBoolean("keep_saved", false),first_time);
		Settings.SetAutoPencil(Integer.valueOf(store.getString("auto_pencil", "1")),first_time);
		Settings.SetShowMistakes(Integer.valueOf(store.getString("show_mistakes", "1")),first_time);
		Settings.SetDigitFont(Integer.valueOf(store.getString("digit_font", "0")),first_time);
		Settings.SetPencilMarks(Integer.valueOf(store.getString("pencil_marks", "1")),first_time);
		Settings.SetColorScheme(Integer.valueOf(store.getString("color_scheme", "0")),first_time);
		Settings.SetInputMethod(Integer.valueOf(store.getString("input_method", "0")),first_time);
		Settings.SetDisableSleep(store.getBoolean("disable_sleep", false),first_time);

		orientation_lock = Integer.valueOf(store.getString("orientation", "0"));

		// A changed background choice bumps background_sequence so that pages redraw on their next
		// SetupBackground.
		int new_back = Integer.valueOf(store.getString("menu_background", "0"));
		if (new_back != Settings.menu_background)
			++background_sequence;
		Settings.SetMenuBackground( new_back, first_time );

		String new_path = store.getString("background_path",null);
		// When the path changes, the rotation is reread and only 0, 90, 180 or 270 is kept; a
		// value such as "45" or "abc" becomes 0.
		if (background_path != new_path)
		{
			background_path = new_path;
			String tmp = store.getString("background_orient", "0");
			try
			{
				background_rotate = Integer.parseInt(tmp);
			}
			catch (NumberFormatException ex)
			{
				background_rotate = 0;
			}
			if (background_rotate != 0 && background_rotate != 90 && background_rotate != 180 && background_rotate != 270)
				background_rotate = 0;
			++background_sequence;
		}

		Settings.SetManualColoring(store.getBoolean("manual_coloring", false),first_time);

		// Values outside 0 to 2 fall back to 0, and sound is reinitialised only on the first call
		// or when the value actually changes.
		int new_fix = Integer.valueOf(store.getString("sound_fix", "0"));
		if (new_fix < 0 || new_fix > 2)
			new_fix = 0;

		if (first_time || new_fix != sound_fix)
		{
			sound_fix = new_fix;
			EnjoyApp.ReInitSound(context.getApplicationContext());
		}
    }

	/**
	 * MenuControl.Init runs first, so state stays defined when the "current" file is missing or
	 * unreadable; such errors are only logged. The whole file is read in one call, sized by
	 * available().
	 */
	public static void LoadState(Context context)
	{
		MenuControl.Init();

		try
		{
			FileInputStream fis = context.openFileInput("current");

			int len = fis.available();
			byte[] pb = new byte[len];
			fis.read(pb);
			fis.close();
			MenuControl.LoadState(pb,pb.length);

		}
		catch (Exception ex)
		{
			Log.e("BranoTra","Error in LoadState: " + ex.getMessage(), ex);
		}
	}

	/**
	 * The byte count comes from a first SaveState call with a null buffer, and a second call fills
	 * an array of exactly that size. A pending undo is completed before the state is captured.
	 */
	public static void SaveState(Context context)
	{
		PlayControl.UndoComplete();

		int cnt = MenuControl.SaveState(null,-1000000);
		byte[] pb = new byte[cnt];
		MenuControl.SaveState(pb,0);

		try
		{
			try (FileOutputStream fos = context.openFileOutput("current",Context.MODE_PRIVATE))
			{
				fos.write(pb);
			}
		}
		catch (Exception ex)
		{
			Log.e("BranoTra","Error in SaveState: " + ex.getMessage(), ex);
		}
	}

	public static void DelayBlinkComplete(final int sequence, boolean longP)
	{
		// The sequence value is captured and handed to PlayControl.BlinkComplete after 800 ms for
		// a long blink or 400 ms otherwise.
		myHandler.postDelayed( new Runnable() { public void run() { PlayControl.BlinkComplete(sequence); } }, longP? 800 : 400);
	}

	/**
	 * Set only when a busy dialog was actually shown, so ClearBusy never dismisses a dialog it did
	 * not raise.
	 */
	static private boolean busy_shown = false;

	public static void ShowBusy(String message)
	{
		if (play_activity != null)
		{
			play_activity.RunDialog(1,null,message);
		}
		else
		if (menuDepth >= 1)
		{
			menuStack[menuDepth-1].RunDialog(1,null,message);
		}
		else
		{
			return;
		}

		busy_shown = true;
	}

	public static void ClearBusy()
	{
		if (busy_shown)
		{
			if (play_activity != null)
			{
				play_activity.ClearDialog();
			}
			else
			if (menuDepth > 0)
			{
				menuStack[menuDepth-1].ClearDialog();
			}

			busy_shown = false;
		}
	}

	static boolean gen_game_active = false;

	/**
	 * Runs 500 ms after GenGame starts; if generation has already finished or been cancelled, the
	 * flag is false and no busy message appears.
	 */
	public static void BusyMesgGen()
	{
		if (gen_game_active)
		{
			ShowBusy("Creating Puzzle");
		}
	}

	/**
	 * Like BusyMesgGen, this shows nothing once the job has completed or been cancelled before the
	 * 500 ms delay ran out.
	 */
	public static void BusyMesgDownload()
	{
		if (download_job != 0)
		{
			ShowBusy("Accessing Game Server");
		}
	}

	static private Future<?>                active_download = null;
	static private int                      download_job    = 0;
	static private ExecutorService          download_exec   = null;

	/**
	 * Any job still pending is cancelled first, so only one download is tracked at a time. Without
	 * network access the job completes at once with a null response, which jobs 1 and 2 treat as a
	 * failure and answer with a locally generated game.
	 */
	public static void StartDownload(int new_task, String url, String post)
	{
		if (download_job != 0)
		{
			CancelDownload();
		}

		if (download_exec == null)
		{
			download_exec = Executors.newSingleThreadExecutor();
		}

		if (!Settings.net_access)
		{
			download_job = new_task;
			DownloadComplete(null);
		}
		else
		{
			switch (new_task)
			{
			case 1:
			case 2:
			case 5:
				// Jobs 1, 2 and 5 get a delayed busy message, and job 3 has extra device
				// information appended to its URL.
				myHandler.postDelayed( download_busy, 500);
				break;
			case 3:	// Analyze current game
				url += ExtraInfo();
				break;
			}

			active_download = download_exec.submit(new DownloadTask(url, post));

			// The job number is stored after submission, so DownloadComplete reads it to choose
			// how to handle the response.
			download_job = new_task;
		}
	}

	/**
	 * The timeout ends the current job with a null response, going through the same failure paths
	 * as an unreachable server.
	 */
	private static Runnable     download_timeout = new Runnable() { public void run() { DownloadComplete(null); } };

	/**
	 * Seconds are converted to milliseconds, so 30 gives a 30,000 ms delay; CancelDownload and
	 * DownloadComplete remove the callback.
	 */
	public static void SetDownloadTimeout(int secs)
	{
		myHandler.postDelayed( download_timeout, secs * 1000);
	}

	private static Runnable    download_busy    = new Runnable() { public void run() { BusyMesgDownload(); } };

	public static void CancelDownload()
	{
		if (active_download != null)
		{
			// cancel(true) also interrupts the task's thread if it is already running.
			active_download.cancel(true);
		}

		download_job    = 0;
		active_download = null;

		myHandler.removeCallbacks( download_timeout );
		myHandler.removeCallbacks( download_busy );

		ClearBusy();
	}

	public static void DownloadComplete(String response)
	{
		// The job is read and reset before anything else, so a second completion, such as a
		// timeout arriving after a response, sees job 0 and matches no case.
		int job = download_job;
		download_job = 0;
		active_download = null;

		myHandler.removeCallbacks( download_timeout );
		myHandler.removeCallbacks( download_busy );

		ClearBusy();

		switch (job)
		{
		case 1:
		case 2:
			boolean error;
			do
			{
				// A valid reply is an 81-character grid followed by " # ", a letter and at least
				// one digit, 86 to 95 characters in all. For example, grid + " # B12" is 87 long
				// and yields cur_puzzle "B12".
				if (response == null ||
				    response.length() < 86 ||
				    response.length() >= 96 ||
				    response.charAt(81) != ' ' ||
				    response.charAt(82) != '#' ||
				    response.charAt(83) != ' ' ||
				    !Character.isLetter(response.charAt(84)) ||
				    !Character.isDigit(response.charAt(85)))
				{
					error = true;		// Whoa, something went wrong. Just generate a random game.
					break;
				}

				error = false;

				// The do/while(false) lets each failed check break straight to the random-game
				// fallback below.
				String puzzle = response.substring(0,81);

				// Any result other than 1 from RandomSolve counts as a bad puzzle.
				if (Utility.RandomSolve(new StringBuffer(puzzle), null, false) != 1)
				{
					error = true;		// Whoa, something went wrong. Just generate a random game.
					break;
				}

				// label the grid and then cur_puzzle

				PF.LoadGame(puzzle);
				int indx;
				// The puzzle label is extended past the first digit at index 85 while more digits
				// follow.
				for (indx = 86; indx < response.length() && Character.isDigit(response.charAt(indx)); ++indx) {}
				PF.cur_puzzle = new StringBuffer(response.substring(84, indx));

				char c = response.charAt(84);
				// For daily fetches, letters A to L are saved in slots 6 to 17 (A maps to 6, L to
				// 17) with today's day number and an "N" prefix.
				if (job == 2 && c >= 'A' && c < 'M')
				{
					MenuControl.prev_sday[c - 'A' + 6] = Native.SudokuDayNow();
					MenuControl.prev_board[c - 'A' + 6] = new StringBuffer("N" + puzzle);
					MenuControl.prev_complete[c - 'A' + 6] = false;
				}

				Native.GotoPlay();

			} while (false);

			if (error)
			{
				MenuControl.GenGame();
			}
			break;

		case 3:		// analyze game
			// Case 3 runs only when show_clock is positive. A reply starting "OK-" supplies the
			// hint text after the prefix; any other reply, including null, falls back to the
			// locally built game-complete message.
			if (Settings.show_clock > 0)
			{
				if (response != null && response.length() > 3 && response.charAt(0) == 'O' && response.charAt(1) == 'K' && response.charAt(2) == '-')
				{
					PlayControl.SetupForHint(response.substring(3));
				}
				else
				{
					StringBuffer text = new StringBuffer();
					PlayControl.BuildGameCompleteMsg(text,true);
					PlayControl.SetupForHint(text.toString());
				}

				PlayControl.DisplayHint(true);
			}
			break;

		case 5:
			{
				// An "OK-" reply becomes the hint, any other non-null reply is shown as an error,
				// and a null reply (no network or a timeout) produces a fixed message. The hint is
				// displayed only if PlayControl then reports one available.
				if (response != null && response.length() > 3 && response.charAt(0) == 'O' && response.charAt(1) == 'K' && response.charAt(2) == '-')
				{
    				PlayControl.SetupForHint(response.substring(3));
	    		}
				else
				if (response != null)
				{
					ShowError(response);
				}
				else
				{
    				PlayControl.SetupForHint("T[Unable to contact the game server!]");
	    		}

				if (PlayControl.HintAvailable())
				{
					PlayControl.DisplayHint(true);
    			}
			}
	    	break;
		}
	}

	/**
	 * The current time is shifted into local time with the zone and DST offsets, moved back four
	 * hours, converted to whole hours and offset by a constant, then divided into days. The
	 * constant 348432 equals 24 × 14518, so the day number still changes at 04:00 local time.
	 */
	public static int SudokuDayNow()
	{
		Calendar cal = new GregorianCalendar();

		long time_in_millis = System.currentTimeMillis();
		int try_day = (int)((time_in_millis + (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) - (4 * 3600 * 1000)) / (60 * 60 * 1000)) - 348432;
		return try_day / 24;
	}

	/**
	 * Uses the same hour count as SudokuDayNow and returns the hours left before the next change.
	 * At 04:30 local the remainder is 0, giving 24; at 03:30 it is 23, giving 1.
	 */
	public static int SudokuHoursRemaining()
	{
		Calendar cal = new GregorianCalendar();

		long time_in_millis = System.currentTimeMillis();
		int try_day = (int)((time_in_millis + (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) - (4 * 3600 * 1000)) / (60 * 60 * 1000)) - 348432;
		return 24 - (try_day % 24);
	}

	public static void ReLabelDigits()
	{
		if (play_activity != null)
		{
			play_activity.ReLabelDigits();
		}
	}

	public static void RePencilDigits()
	{
		if (play_activity != null)
		{
			play_activity.RePencilDigits();
		}
	}

	/**
	 * With scheme 0 the text is returned unchanged. Otherwise each pass finds the earliest of the
	 * eight lower- or capitalised colour words in the remaining text, copies the text before it,
	 * and appends that colour's name for the current scheme, capitalised if the match was. For
	 * example, with scheme 1, "yellow or pink" becomes "violet or blue".
	 */
	public static String SubsituteColorNames(String src)
	{
		StringBuffer dest = new StringBuffer();

		if (Settings.color_scheme != 0)
		{
			int start = 0;

			do
			{
				int indx = -1;
				int temp;
				boolean upper = false;
				int color = 0;

				if ((temp = src.substring(start).indexOf("yellow")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 0;
					upper = false;
				}

				if ((temp = src.substring(start).indexOf("Yellow")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 0;
					upper = true;
				}

				if ((temp = src.substring(start).indexOf("pink")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 1;
					upper = false;
				}

				if ((temp = src.substring(start).indexOf("Pink")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 1;
					upper = true;
				}

				if ((temp = src.substring(start).indexOf("green")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 2;
					upper = false;
				}

				if ((temp = src.substring(start).indexOf("Green")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 2;
					upper = true;
				}

				if ((temp = src.substring(start).indexOf("blue")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 3;
					upper = false;
				}

				if ((temp = src.substring(start).indexOf("Blue")) >= 0 &&
				    (indx < 0 || temp < indx))
				{
					indx = temp;
					color = 3;
					upper = true;
				}

				if (indx < 0)
					break;

				// indexOf ran on the substring from start, so indx is relative to start and is
				// added back here.
				dest.append(src.substring(start, start + indx));

				if (upper)
				{
					dest.append(Character.toUpperCase(highlight_names[color][Settings.color_scheme].charAt(0)));
					dest.append(highlight_names[color][Settings.color_scheme].substring(1));
				}
				else
				{
					dest.append(highlight_names[color][Settings.color_scheme]);
				}

				// The source word's length comes from column 0, so scanning continues just after
				// the word that was replaced, whatever the length of the replacement.
				start += indx + highlight_names[color][0].length();

			} while (true);

			if (start < src.length())
			{
				dest.append(src.substring(start));
			}

			src = dest.toString();
		}

		return src;
	}

	static SudokuUtil jni_obj = new SudokuUtil();

   	/**
   	 * The native engine receives the clue string and the current cell array PF.pf.
   	 */
   	public static String FigureHint()
   	{
   		return jni_obj.GetHint(PF.clues.toString(), PF.pf);
   	}

   	public static String FigureCheckEntries()
   	{
   		return jni_obj.GetCheckEntries(PF.clues.toString(), PF.pf);
   	}

	/**
	 * Generation runs on the download executor, which only StartDownload creates, so a download
	 * must have been started before this is called. The result is posted back to the handler
	 * thread and applied only while gen_game_active is still true; MenuStopped clears the flag, so
	 * leaving the menu discards the puzzle.
	 */
	public static void GenGame(final int difficulty)
	{
		gen_game_active = true;

		myHandler.postDelayed( new Runnable() { public void run() { BusyMesgGen(); } }, 500);

		download_exec.submit(new Runnable()
		{
			@Override
			public void run()
			{
				final String board = jni_obj.GenPuzzle(difficulty);

				myHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (gen_game_active)
							{
								gen_game_active = false;
								ClearBusy();

								PF.LoadGame(board);

								// The label is the letter for MenuControl.difficulty followed by
								// '0', for example "C0" for difficulty 2.
								PF.cur_puzzle.delete(0, PF.cur_puzzle.length());
								PF.cur_puzzle.append((char)(MenuControl.difficulty + 'A'));
								PF.cur_puzzle.append('0');

								// For the daily kind of game, the board is stored in slot
								// difficulty+6 with a "G" prefix and today's day number.
								if (MenuControl.kindOfGame == 1)
								{
									MenuControl.prev_sday[difficulty + 6] = Native.SudokuDayNow();
									MenuControl.prev_board[difficulty + 6] = new StringBuffer("G");
									MenuControl.prev_board[difficulty + 6].append(board);
									MenuControl.prev_complete[difficulty + 6] = false;
								}

								Native.GotoPlay();
							}
						}
					});
			}
		});
	}

	/**
	 * Native answers that are positive for still-empty cells (pf below 0) are turned into a digit
	 * by looking up their low nine bits in Tables.mask_digit and adding 1, and are placed only if
	 * the result is 1 to 9. Non-positive answers are copied straight into PF.pf. All cells are
	 * then redrawn (cell -1), and the hint is prefixed with a question that names the technique.
	 */
	public static void PrepExample(String clues, int technique, String name)
	{
		PF.LoadBoard(clues);

		final short[] answers = jni_obj.PrepExample(clues, technique);

		for (int jndx = 0; jndx < 81; ++jndx)
		{
			if (answers[jndx] > 0)
			{
				if (PF.pf[jndx] < 0)
				{
					byte digit = (byte)(Tables.mask_digit[answers[jndx] & 0x1ff] + 1);
		
					if (digit >= 1 && digit <= 9)
					{
						PF.PutCell((byte)jndx, digit, false);
					}
				}
			}
			else
			{
				PF.pf[jndx] = answers[jndx];
			}
		}

		BoardView.DrawCell((byte)-1);

		PlayControl.SetupForHint("heT'Can you spot the " + name + "?'MN" + jni_obj.GetHint(clues, PF.pf));
	}

	public static int GetDiffAPPercentile(int diff, int ap, int hints, int pure, int time)
	{
		return jni_obj.GetDiffAPPercentile(diff, ap, hints, pure, time);
	}

	/**
	 * Minutes since the epoch fit easily in an int.
	 */
	public static int GetMinutesNow()
	{
		return (int)(new Date().getTime() / (60*1000));
	}

	private static java.text.DateFormat date_format = null;

	/**
	 * The formatter is created once, with a medium date and a short time. The minutes are widened
	 * to long before multiplying, because a value such as 28,000,000 minutes times 60,000 ms is
	 * far beyond the int range. The buffer's whole contents are replaced.
	 */
	public static void FormatDateTime(StringBuffer dest, int minutes)
	{
        if (date_format == null)
        {
        	date_format = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT);
        }

		long milli = (long)minutes * (60*1000);
        Date date = new Date(milli);
        dest.replace(0,dest.length(),date_format.format(date));
	}

	/**
	 * Runs only once, while screen_height is still 0; the sides are swapped so that height is the
	 * longer one.
	 */
	public static void GetDisplayMetrics(Activity activity)
	{
		if (screen_height == 0)
		{
		    WindowManager wm = activity.getWindowManager();
		    Display d = wm.getDefaultDisplay();
			screen_height = d.getHeight();
			screen_width = d.getWidth();

			if (screen_height < screen_width)
			{
				int temp = screen_height;
				screen_height = screen_width;
				screen_width = temp;
			}

			DisplayMetrics metrics = new DisplayMetrics();
			d.getMetrics(metrics);
			screen_density = (int)(metrics.density * 100.0f);
		}
	}

	public static void StatsChanged()
	{
	}

	static public boolean TwoDPad()
	{
		return PlayActivity.twoDPad;
	}

	private static Boolean back_bm_land;
	private static Bitmap back_bm = null;
	private static int back_bm_seq = 0;

	static public int SDK = Integer.parseInt(Build.VERSION.SDK);

	/**
	 * The background is redrawn when the sequence has changed since the page last drew, or when
	 * orientation has changed and a custom image is in use. Built-in choices clear the cached
	 * bitmap, and case 2 caches one scaled bitmap per sequence and orientation.
	 */
	public static void SetupBackground(int old_sequence, Boolean old_land, Boolean isLand, View page)
	{
		if (old_sequence != background_sequence || (old_land != isLand && Settings.menu_background == 2))
		{
			switch (Settings.menu_background)
			{
			default:
			case 0:
				// The low-resolution drawable is chosen only for a screen of exactly 320×480.
				page.setBackgroundResource(screen_width == 320 && screen_height == 480 ? R.drawable.background_low : R.drawable.background);
				back_bm = null;
				back_bm_seq = 0;
				break;
			case 1:
				page.setBackgroundResource(R.drawable.red_background);
				back_bm = null;
				back_bm_seq = 0;
				break;

			case 2:
				if (back_bm_seq != background_sequence || back_bm_land != isLand)
				{
					back_bm_seq = background_sequence;
					back_bm_land = isLand;
					Bitmap bm = null;
					try 
					{
						// The image is decoded after a garbage collection request, and any
						// exception or OutOfMemoryError leaves bm null, which falls back to the
						// red background.
						System.gc();
						bm = BitmapFactory.decodeFile(background_path);
					}
					catch (Exception ex)
					{
						bm = null;
					}
					catch (OutOfMemoryError ex)
					{
						bm = null;
					}

					if (bm == null)
					{
						back_bm = null;
					}
					else
					{
						int cur_height, cur_width;
						// For 90 or 270 degrees the measurements are taken as if already rotated,
						// so they can be compared with the target.
						if (background_rotate == 90 || background_rotate == 270)
						{
							cur_height = bm.getWidth();
							cur_width = bm.getHeight();
						}
						else
						{
							cur_height = bm.getHeight();
							cur_width = bm.getWidth();
						}

						int final_height, final_width;
						if (isLand)
						{
							final_height = screen_width;
							final_width = screen_height;
						}
						else
						{
							final_height = screen_height;
							final_width = screen_width;
						}

						// Some height is reserved in landscape or on taller screens:
						// screen_density*26/100, so 39 px at density 150.
						if (isLand || screen_height > 400)
						{
							final_height -= (screen_density * 26 / 100);
						}

						float scale;
						int tmp_height, tmp_width;

						// The crop keeps the target's aspect ratio. For example, a 1000-high by
						// 800-wide source and an 800 by 480 target give ratios 1.25 and 1.67, so
						// it fits to height: scale 0.8 and a 1000×600 crop, centred, which scales
						// to 800×480.
						if ((float)cur_height / final_height < (float)cur_width / final_width)
						{
							// wide source image, fit to height, cut width
							scale = final_height;
							scale /= cur_height;
							tmp_height = cur_height;
							tmp_width = cur_height * final_width / final_height;
						}
						else
						{
							// tall source image, fit to width, cut height
							scale = final_width;
							scale /= cur_width;
							tmp_height = cur_width * final_height / final_width;
							tmp_width = cur_width;
						}

						try 
						{
							Matrix m = new Matrix(); 
							m.setScale(scale, scale);

							// Crops smaller than 10 px or larger than the source are rejected,
							// leaving no custom bitmap.
							if (tmp_height < 10 || tmp_height > cur_height || tmp_width < 10 || tmp_width > cur_width)
							{
								back_bm = null;
							}
							else
							{
								// createBitmap crops the unrotated source, so for 90 or 270
								// degrees both the source and crop sizes are swapped back to the
								// file's own orientation before cropping.
								if (background_rotate == 90 || background_rotate == 270)
								{
									int temp = cur_height;
									cur_height = cur_width;
									cur_width = temp;
								
									temp = tmp_height;
									tmp_height = tmp_width;
									tmp_width = temp;
								}
							
								if (background_rotate > 0)
								{
									m.preRotate(background_rotate, tmp_width/2, tmp_height/2); 
								}

								back_bm = Bitmap.createBitmap(bm,(cur_width - tmp_width) / 2,(cur_height - tmp_height) / 2,tmp_width,tmp_height,m,true);
							}
						}
						catch(Exception ex)
						{
							back_bm = null;
						}
						catch(OutOfMemoryError ex)
						{
							back_bm = null;
						}

						// The decoded full-size source is recycled once it has been cropped; only
						// back_bm is kept.
						if (bm != null)
						{
							bm.recycle();
						}
					}
				}

				if (back_bm == null)
				{
					page.setBackgroundResource(R.drawable.red_background);
				}
				else
				{
					page.setBackgroundDrawable(new BitmapDrawable(back_bm));
				}

				break;

			case 3:
				// SDK comes from the string Build.VERSION.SDK; below 4, the small sandstone
				// drawable is used.
				page.setBackgroundResource(SDK >= 4 ? R.drawable.sandstone : R.drawable.sandstone_small);
				back_bm = null;
				back_bm_seq = 0;
				break;
			}
		}
	}

	/**
	 * Adds either the SDK version or the screen size and density to the analysis URL, for example
	 * "&S2=800x480d150". A RandomN result other than 0 or 1 adds nothing.
	 */
	static public String ExtraInfo()
	{
		String msg = "";

		switch (Utility.RandomN(2))
		{
		case 0:
			msg = "&V2=" + Build.VERSION.SDK;
			break;
		case 1:
			msg = "&S2=" + screen_height + "x" + screen_width + "d" + screen_density;
			break;
		}

		return msg;
	}

}
