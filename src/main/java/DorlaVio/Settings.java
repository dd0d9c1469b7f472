/*
 * Holds the user's preferences as static fields and changes them through one setter per
 * preference. Each setter takes the new value and a first_time flag. Integer values outside their
 * allowed range fall back to a default, and an unchanged value returns at once; otherwise the
 * field is stored. Only when first_time is false does a setter persist through
 * Native.SavePreferences and, if PF.in_progress, refresh the board through BoardView or
 * PlayControl. Turning on several helping displays also clears PF.is_pure and calls
 * BoardView.ActiveChanged.
 */
package DorlaVio;

import com.branotra.enjoysudokudaily.BoardView;
import com.branotra.enjoysudokudaily.Native;

public class Settings {

	public static boolean show_highlight = true;
	public static int show_clock = 2;
	public static boolean play_sounds = true;
	public static boolean flash_complete = true;
	public static boolean show_solvable = false;
	public static boolean keep_saves = false;
	/**
	 * auto_pencil and erase_pencil are written together by SetAutoPencil as one three-way choice,
	 * so at most one of them is true after it runs.
	 */
	public static boolean auto_pencil = false;
	public static boolean erase_pencil = true;
	public static int show_mistakes = 1;
	public static int digit_font = 0;
	public static int pencil_marks = 1;
	public static int color_scheme = 0;
	public static int input_method = 0;
	public static boolean manual_coloring = false;
	public static boolean disable_sleep = false;
	public static int menu_background = 0;
	public static boolean net_access = true;	// allow net access
	
	
	/**
	 * Turning highlighting on, not off, during a game clears PF.is_pure; the board is redrawn with
	 * cell argument -1 in both directions.
	 */
	public static void SetShowHighlight (boolean value, boolean first_time) {
		if (show_highlight != value) {
			show_highlight = value;
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress) {
					if (value == true) {
						PF.is_pure = false;
						BoardView.ActiveChanged();
					}
					BoardView.DrawCell((byte) -1);
				}
			}
		}
	}

	public static void SetShowClock (int value, boolean first_time) {
		// Out-of-range values become 2, the same as the field's initial value.
		if (value < 0 || value > 2)
			value = 2;
		if (show_clock != value) {
			show_clock = value;
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress)
					PlayControl.DisplayTime();
			}
		}
	}

	public static void SetPlaySounds (boolean value, boolean first_time) {
		if (play_sounds != value) {
			play_sounds = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
		}
	}

	public static void SetFlashComplete (boolean value, boolean first_time) {
		if (flash_complete != value) {
			flash_complete = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
			// Unlike the other setters, this step runs even when first_time is true and without
			// checking PF.in_progress, so enabling it at any time clears PF.is_pure.
			if (value == true) {
				PF.is_pure = false;
				BoardView.ActiveChanged();
			}
		}
	}

	public static void SetKeepSaves (boolean value, boolean first_time) {
		if (keep_saves != value) {
			keep_saves = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
		}
	}

	/**
	 * Exposes the two pencil flags as one value: 2 means auto_pencil, 1 means erase_pencil, 0
	 * means neither.
	 */
	public static void SetAutoPencil (int value, boolean first_time) {
		if (value < 0 || value > 2)
			value = 0;
		// Rebuilds the current value from the two flags so the change test compares like with
		// like; e.g. auto_pencil false and erase_pencil true give 1.
		int old_value;
		if (auto_pencil)
			old_value = 2;
		else {
			if (erase_pencil)
				old_value = 1;
			else
				old_value = 0;
		}
		if (old_value != value) {
			auto_pencil = (value == 2);
			erase_pencil = (value == 1);
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress) {
					// AdjustAutoPencil runs only when auto_pencil itself flips; e.g. going from 1
					// to 0 changes only erase_pencil and skips it, while 1 to 2 calls it.
					if (auto_pencil != (old_value == 2))
						PlayControl.AdjustAutoPencil();
					if (value >= 1) {
						PF.is_pure = false;
						BoardView.ActiveChanged();
					}
				}
			}
		}
	}

	public static void SetShowMistakes (int value, boolean first_time) {
		if (value < 0 || value > 2)
			value = 0;
		if (show_mistakes != value) {
			show_mistakes = value;
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress)
					PF.RebuildMistaken();
				// Unlike the rebuild above, this runs whether or not a game is in progress.
				if (value >= 1) {
					PF.is_pure = false;
					BoardView.ActiveChanged();
				}
			}
		}
	}

	public static void SetInputMethod (int value, boolean first_time) {
		if (value < 0 || value > 2)
			value = 0;
		if (input_method != value) {
			input_method = value;
			if (first_time == false) {
				Native.SavePreferences();
				// Choosing method 0 only stores and saves; the play state is left as it was.
				if (PF.in_progress && value != 0) {
					// With manual coloring on and a coloring mode active, the select mode is 1
					// whatever method was chosen.
					if (manual_coloring && PlayControl.coloring_mode != 0 || value == 3)
						PlayControl.select_mode = 1;
					else
						PlayControl.select_mode = value;
					// Skipped when active_cell is -1.
					if (PlayControl.active_cell != -1)
						BoardView.DrawCell(PlayControl.active_cell);				
					PlayControl.ReColorDigits();
					BoardView.ActiveChanged();
				}
			}
		}
	}

	public static void SetDigitFont (int value, boolean first_time) {
		if (value < 0 || value > 6)
			value = 0;
		if (digit_font != value) {
			digit_font = value;
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress) {
					// Digit labels are rebuilt natively before the redraw so the board draws with
					// the new font.
					Native.ReLabelDigits();
					BoardView.DrawCell((byte) -1);
					BoardView.ActiveChanged();
				}
			}
		}
	}

	public static void SetPencilMarks (int value, boolean first_time) {
		if (value < 0 || value > 3)
			value = 1;
		if (pencil_marks != value) {
			pencil_marks = value;
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress)
					BoardView.DrawCell((byte) -1);
			}
		}
	}

	public static void SetColorScheme (int value, boolean first_time) {
		if (value < 0 || value > 5)
			value = 0;
		if (color_scheme != value) {
			color_scheme = value;
			if (first_time == false) {
				Native.SavePreferences();
				if (PF.in_progress)
					BoardView.DrawCell((byte) -1);
			}
		}
	}

	public static void SetDisableSleep (boolean value, boolean first_time) {
		if (disable_sleep != value) {
			disable_sleep = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
		}
	}

	public static void SetMenuBackground (int value, boolean first_time) {
		if (value < 0 || value > 3)
			value = 0;
		if (menu_background != value) {
			menu_background = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
		}
	}

	// This only sets the value, it does NOT change anything in PlayControl
	public static void SetManualColoring (boolean value, boolean first_time) {
		if (manual_coloring != value) {
			manual_coloring = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
		}
	}

	public static void SetNetAccess (boolean value, boolean first_time) {
		if (net_access != value) {
			net_access = value;
			if (first_time == false) {
				Native.SavePreferences();
			}
		}
	}

}
