package DorlaVio;

import com.branotra.enjoysudokudaily.BoardView;
import com.branotra.enjoysudokudaily.Native;

import java.net.URLEncoder;

/**
 * Controller of the play screen: board and pad actions, undo and redo, the clock, the flash of
 * completed houses, the end of a puzzle, the game menu and its dialogs, manual coloring, and the
 * hint scripts (see the command list in RunPage).
 */
public class PlayControl {

	public static int select_mode = 0;          // 0 hybrid, 1 digit then cell, 2 cell then digit
	public static byte active_cell = 0;
	public static byte active_digit = 1;        // 1..9, 10 is the erase pseudo-digit
	public static boolean pencil_mode = false;
	public static int coloring_mode = 0;        // 0 off, 1 painting, 2 digits with colors shown
	public static byte medusa_digit = 0;        // 0 paints whole cells, 1..9 that candidate
	public static boolean colorFlip = false;
	/**
	 * Color roles of BoardView (6 yellow, 7 pink, 8 green, 9 blue, 0 none); layer 0 is the hint's,
	 * layer 1 the flash, layer 2 the player's coloring.
	 */
	public static byte highlights[][] = new byte[3][81];
	/**
	 * 3 bits per candidate (1..4 yellow, pink, green, blue); layer 0 is the hint's, layer 1 the
	 * player's.
	 */
	public static int medusa[][] = new int[2][81];
	public static int use_highlights = -1;      // layer shown, -1 none
	public static int use_medusa = -1;
	public static boolean board_highlights = false;
	public static String more_hints = null;     // hint script still to show
	public static String hint_start = null;     // the whole hint script
	public static boolean allow_hint_undo = true;

	private static int redo_top = 0;            // undo_list entries up to here can be redone
	private static boolean in_undo = false;
	private static int blink_seq = 0;
	private static boolean blink_started = false;
	private static int blink_saved = -1;
	private static boolean last_best = false;
	private static int hint_page = -1;          // page on display, -1 before the first
	private static String hint_text = "";
	private static boolean hint_medusa = false;
	private static byte hint_color = 0;
	private static int hint_target = 0;
	private static byte[] hint_base = null;     // board before the first page, for Back

	private static final int[] rotmir_codes = { 6, 3, 4, 2, 1, 0 };

	//-----------------------------------------------------------------------
	//  Board and digit pad
	//-----------------------------------------------------------------------

	public static void DoCellAction(byte cell) {
		Native.Click();
		byte old_cell = active_cell;
		active_cell = cell;
		if (Settings.manual_coloring && coloring_mode == 1)
			PaintCell(cell);
		else if (select_mode == 1)
			Enter(cell, active_digit);
		else if (select_mode == 0) {
			// Hybrid: a cell holding a digit hands its digit to the pad, an empty one takes the
			// active digit.
			if (PF.IsDigit(cell) && active_digit != 10) {
				active_digit = (byte) (PF.GetDigit(cell) + 1);
				ReColorDigits();
				BoardView.DrawCell((byte) -1);
			} else
				Enter(cell, active_digit);
		}
		BoardView.DrawCell(old_cell);
		BoardView.DrawCell(cell);
	}

	public static void KeyboardDigit(byte digit, byte focus_cell) {
		if (focus_cell >= 0 && !(Settings.manual_coloring && coloring_mode == 1)) {
			active_cell = focus_cell;
			Enter(focus_cell, digit);
		} else
			SetDigit(digit, false, false);
	}

	/**
	 * On the single pad (toggle_pencil) a second press of the active digit in digit-then-cell mode
	 * switches pencil mode, unless the press itself just changed pencil mode (same_mode false).
	 */
	public static void SetDigit(byte digit, boolean toggle_pencil, boolean same_mode) {
		if (Settings.manual_coloring && coloring_mode == 1) {
			// a second press on a two-color button swaps its colors
			if (digit == active_digit && (digit == 3 || digit == 6)) {
				colorFlip = !colorFlip;
				BoardView.FlipColorPairs();
			}
		} else if (select_mode == 2)
			Enter(active_cell, digit);
		else if (select_mode == 1 && toggle_pencil && same_mode && digit == active_digit && digit <= 9)
			DoPencilAction();
		active_digit = digit;
		ReColorDigits();
		BoardView.DrawCell((byte) -1);
	}

	private static void Enter(byte cell, byte digit) {
		if (cell < 0 || PF.IsClue(cell))
			return;
		if (digit == 10) {
			if (!PF.IsDigit(cell) && PF.PencilMarks(cell) == 0)
				return;
			PF.PushUndo();
			if (PF.IsDigit(cell))
				PF.PutCell(cell, (byte) 0, false);
			else
				PF.SetPencilMarks(cell, (short) 0);
		} else if (pencil_mode) {
			if (PF.IsDigit(cell))
				return;
			PF.PushUndo();
			PF.SetPencilMarks(cell, (short) (PF.PencilMarks(cell) ^ (1 << (digit - 1))));
		} else {
			PF.PushUndo();
			PF.PutCell(cell, (PF.IsDigit(cell) && PF.GetDigit(cell) == digit - 1) ? 0 : digit, false);
		}
		BoardView.DrawCell(cell);
		ReColorDigits();
		CheckSolved();
	}

	public static void DoPencilAction() {
		pencil_mode = !pencil_mode;
		Native.RePencilDigits();
		ReColorDigits();
	}

	public static void ReColorDigits() {
		boolean painting = Settings.manual_coloring && coloring_mode == 1;
		for (int indx = 0; indx < 10; indx++) {
			int state = 0;
			if (!painting && indx < 9 && PF.digit_used[indx] >= 9)
				state = 2;
			if (select_mode != 2 && active_digit == indx + 1 && (!painting || indx < 7))
				state = 1;
			BoardView.ColorPlayButton(indx, state);
		}
		BoardView.ColorPlayButton(10, pencil_mode ? 1 : 0);
	}

	public static void AdjustAutoPencil() {
		PF.AdjustAutoPencil();
	}

	//-----------------------------------------------------------------------
	//  Manual coloring
	//-----------------------------------------------------------------------

	private static void PaintCell(byte cell) {
		// Pad slots 0, 1, 3, 4 are yellow, green, pink, blue; 6 erases; 2 and 5 alternate the
		// pair of colors beside them.
		int slot = active_digit - 1;
		int[] roles = { BoardView.CLR_YELLOW, BoardView.CLR_GREEN, BoardView.CLR_DEFAULT, BoardView.CLR_PINK,
				BoardView.CLR_BLUE, BoardView.CLR_DEFAULT, BoardView.CLR_DEFAULT };
		int shift = 3 * (medusa_digit - 1);
		int now = medusa_digit == 0 ? highlights[2][cell] : ((medusa[1][cell] >> shift) & 7) + 5;
		int role = slot >= 0 && slot < 7 ? roles[slot] : 0;
		if (slot == 2 || slot == 5) {
			int first = roles[colorFlip ? slot - 1 : slot - 2], second = roles[colorFlip ? slot - 2 : slot - 1];
			role = now == first ? second : first;
		}
		if (medusa_digit == 0)
			highlights[2][cell] = (byte) role;
		else if (!PF.IsDigit(cell))
			medusa[1][cell] = (medusa[1][cell] & ~(7 << shift)) | ((role == 0 ? 0 : role - 5) << shift);
	}

	//-----------------------------------------------------------------------
	//  Undo and redo
	//-----------------------------------------------------------------------

	public static void DoUndoAction() {
		if (PF.undo_cnt <= 0)
			return;
		in_undo = true;
		if (redo_top <= PF.undo_cnt) {
			// keep the present board so that Redo can come back to it
			PF.PushUndo();
			PF.undo_cnt--;
		}
		PF.undo_cnt--;
		PF.DoUndo(PF.undo_cnt);
		AbleUndo();
		in_undo = false;
	}

	public static void DoRedoAction() {
		if (PF.undo_cnt + 1 >= redo_top)
			return;
		in_undo = true;
		PF.undo_cnt++;
		PF.DoUndo(PF.undo_cnt);
		AbleUndo();
		in_undo = false;
	}

	/**
	 * Called from outside an undo or redo, the history was changed or reset, so nothing is left
	 * to redo.
	 */
	public static void AbleUndo() {
		if (!in_undo)
			redo_top = PF.undo_cnt;
		boolean redo = PF.undo_cnt + 1 < redo_top;
		BoardView.ColorPlayButton(12, PF.undo_cnt > 0 ? 0 : 3);
		BoardView.ColorPlayButton(13, redo ? 0 : 3);
		BoardView.ShowRedoButton(redo);
	}

	public static void UndoComplete() {
		redo_top = PF.undo_cnt;
		AbleUndo();
	}

	//-----------------------------------------------------------------------
	//  Clock
	//-----------------------------------------------------------------------

	public static void DoStepTime() {
		if (PF.in_progress && !PF.entering_clues) {
			PF.play_time++;
			DisplayTime();
		}
	}

	public static void DisplayTime() {
		StringBuffer time = new StringBuffer();
		if (Settings.show_clock == 2 || (Settings.show_clock == 1 && !PF.in_progress))
			Stats.TimeStr(PF.play_time, time);
		BoardView.ShowTime(time.toString());
		BoardView.ShowDifficulty(MenuControl.difficulty_name[MenuControl.difficulty + 6]);
	}

	//-----------------------------------------------------------------------
	//  Flash of completed digits and houses
	//-----------------------------------------------------------------------

	public static void PrepBlink() {
		blink_started = false;
	}

	public static void BlinkDigit(byte digit) {
		for (byte cell = 0; cell < 81; cell++)
			if (PF.IsDigit(cell) && PF.GetDigit(cell) == digit)
				Blink(cell, BoardView.CLR_YELLOW);
	}

	public static void BlinkHouse(byte house) {
		for (int indx = 0; indx < 9; indx++)
			Blink(Tables.cells[house][indx], BoardView.CLR_GREEN);
	}

	private static void Blink(byte cell, int role) {
		if (!Settings.flash_complete)
			return;
		if (!blink_started) {
			blink_started = true;
			if (use_highlights != 1)
				blink_saved = use_highlights;
			use_highlights = 1;
			highlights[1] = new byte[81];
			Native.DelayBlinkComplete(++blink_seq, PF.filled_in == 81);
		}
		highlights[1][cell] = (byte) role;
		BoardView.DrawCell((byte) -1);
	}

	public static void BlinkComplete(int sequence) {
		if (sequence == blink_seq && use_highlights == 1) {
			use_highlights = blink_saved;
			BoardView.DrawCell((byte) -1);
		}
	}

	//-----------------------------------------------------------------------
	//  End of a puzzle
	//-----------------------------------------------------------------------

	private static void CheckSolved() {
		if (!PF.in_progress || PF.entering_clues || PF.filled_in < 81)
			return;
		PF.FindSolution();
		if (PF.solution.length() != 81)
			return;
		for (byte cell = 0; cell < 81; cell++)
			if (Wrong(cell))
				return;
		PF.in_progress = false;
		last_best = !MenuControl.PrevLogComplete(PF.cur_puzzle, PF.clues)
				&& Stats.LogGameEnded(MenuControl.difficulty, PF.was_ap, PF.penalty_time > 0, PF.is_pure, PF.play_time);
		DisplayTime();
		Native.StartDownload(3, "http://www.puzzlesite.example/cgi/analyze?game=" + PF.cur_puzzle + "&clues=" + PF.clues
				+ "&time=" + PF.play_time + "&penalty=" + PF.penalty_time, null);
	}

	public static void BuildGameCompleteMsg(StringBuffer text, boolean with_time) {
		StringBuffer time = new StringBuffer();
		text.delete(0, text.length());
		text.append("T[<b>Puzzle Complete!</b><br>You solved this ");
		text.append(MenuControl.difficulty_name[MenuControl.difficulty + 6]);
		text.append(" puzzle");
		if (with_time) {
			Stats.TimeStr(PF.play_time, time);
			text.append(" in ").append(time);
			if (PF.penalty_time > 0) {
				Stats.TimeStr(PF.penalty_time, time);
				text.append(" (").append(time).append(" of it penalty)");
			}
			if (last_best) {
				Stats.TimeStr(Stats.PreviousBest(), time);
				text.append(".<br>That is your new best time");
				if (time.length() > 0)
					text.append(" (before: ").append(time).append(")");
			}
			int pct = Native.GetDiffAPPercentile(MenuControl.difficulty, PF.was_ap ? 1 : 0, PF.penalty_time > 0 ? 2 : 0,
					PF.is_pure ? 4 : 0, PF.play_time);
			if (pct >= 0)
				text.append(".<br>You were faster than ").append(pct).append("% of players");
		}
		text.append(".]");
	}

	//-----------------------------------------------------------------------
	//  Game menu and dialogs
	//-----------------------------------------------------------------------

	public static void MenuAction(int which) {
		switch (which) {
		case 0: // start over, or clear board while entering clues
			int time = PF.play_time, penalty = PF.penalty_time;
			boolean was_ap = PF.was_ap, is_pure = PF.is_pure;
			PF.PushUndo();
			// the board starts over, the clock and the record of help do not
			LoadBoard(PF.entering_clues ? "" : PF.clues.toString());
			PF.play_time = time;
			PF.penalty_time = penalty;
			PF.was_ap |= was_ap;
			PF.is_pure &= is_pure;
			AbleUndo();
			DisplayTime();
			break;
		case 1: // give up, throw away
			MenuControl.EndGame();
			Native.EndPlay();
			break;
		case 2: // save & exit
			Native.PlayDialog(4, null, null);
			break;
		case 3: // main menu, the game stays in progress
			Native.EndPlay();
			break;
		case 4: // play it
			StringBuffer digits = new StringBuffer();
			PF.ExtractDigits(digits);
			if (PF.entering_clues && Tables.SnapCount(digits, null, false) == 1) {
				PF.LockClues();
				MenuControl.AdjustGameFrom();
				ReColorDigits();
				DisplayTime();
			}
			break;
		case 5: // set bookmark
			PF.ExtractBase64(PF.bookmark, 0);
			break;
		case 6: // return to bookmark
			if (PF.bookmark[0] > 0)
				PF.UndoToBookmark();
			break;
		case 7: // rotate & mirror
			Native.PlayDialog(7, null, null);
			break;
		case 8: // save & continue
			Native.PlayDialog(3, null, null);
			break;
		case 9: // clear pencil marks
			PF.PushUndo();
			for (byte cell = 0; cell < 81; cell++)
				if (!PF.IsDigit(cell))
					PF.SetPencilMarks(cell, (short) 0);
			BoardView.DrawCell((byte) -1);
			break;
		}
	}

	/**
	 * Button 0 is OK, 1 Cancel, 2 the neutral one; list item i arrives as -1-i.
	 */
	public static void DialogButtonAction(int which, int button) {
		switch (which) {
		case 2: // confirm solve
			if (button == 0 && Solution()) {
				AddPenalty();
				PF.PushUndo();
				for (byte cell = 0; cell < 81; cell++)
					if (Wrong(cell))
						PF.PutCell(cell, (byte) (PF.solution.charAt(cell) - '0'), false);
				ReColorDigits();
				CheckSolved();
			}
			break;
		case 3: // save & continue
		case 4: // save & exit
			if (button < 0 && PF.in_progress) {
				int slot = -1 - button;
				byte[] game = MenuControl.saved_games[slot];
				// the newest save moves to slot 0, the one that Saved Game loads
				MenuControl.saved_games[slot] = MenuControl.saved_games[0];
				MenuControl.saved_times[slot] = MenuControl.saved_times[0];
				MenuControl.saved_games[0] = game;
				PF.ExtractBase64(game, 0);
				MenuControl.saved_times[0] = Native.GetMinutesNow();
				if (which == 4) {
					PF.in_progress = false;
					MenuControl.kindOfGame = 0;
					Native.EndPlay();
				}
			}
			break;
		case 6: // hint menu
			if (button != -2 && PF.clues.length() != 81)
				break;
			if (button == -1)
				Native.PlayDialog(2, null, null);
			else if (button == -2) {
				PF.PushUndo();
				PF.CalcPencil();
				BoardView.DrawCell((byte) -1);
			} else if (button == -3) {
				AddPenalty();
				String hint = Native.FigureHint();
				if (hint.length() > 0) {
					SetupForHint(hint);
					DisplayHint(true);
				} else {
					StringBuffer board = new StringBuffer();
					PF.ExtractForHints(board);
					Native.StartDownload(5, "http://www.puzzlesite.example/cgi/hint",
							"clues=" + PF.clues + "&board=" + URLEncoder.encode(board.toString()));
				}
			} else if (button == -4) {
				AddPenalty();
				SetupForHint(Native.FigureCheckEntries());
				DisplayHint(true);
			} else if (button == -5 && Solution()) {
				// the active cell if it is open or wrong, else the first cell that is
				byte cell = active_cell;
				for (byte indx = 0; indx < 81 && !Wrong(cell); indx++)
					cell = indx;
				if (!Wrong(cell))
					break;
				AddPenalty();
				PF.PushUndo();
				PF.PutCell(cell, (byte) (PF.solution.charAt(cell) - '0'), false);
				ReColorDigits();
				CheckSolved();
			}
			break;
		case 7: // rotate & mirror, in PlayActivity's list order
			if (button < 0) {
				PF.PushUndo();
				PF.RotateMirrorBoard(rotmir_codes[-1 - button]);
				ReColorDigits();
			}
			break;
		case 9: // erase manual coloring
			if (button == 0) {
				highlights[2] = new byte[81];
				medusa[1] = new int[81];
				BoardView.DrawCell((byte) -1);
			}
			break;
		case 10: // rate the app
			if (button == 0)
				Native.LaunchURL("market://details?id=com.branotra.enjoysudokudaily");
			Native.EndPlay();
			break;
		case 11: // end of a tutorial, items as PlayActivity leaves them
			if (button >= 0)
				break;
			int topic = MenuControl.prev_tutorial;
			java.util.List<Integer> items = new java.util.ArrayList<Integer>(java.util.Arrays.asList(0, 1, 2, 3, 4));
			if (topic >= 44) items.remove(3);
			if (topic > 3 || topic == 0) items.remove(1);
			if (topic == 0) items.remove(0);
			int item = items.get(-1 - button);
			if (item == 2) {
				Native.LaunchURL(Tutorial.urls[topic]);
				break;
			}
			PF.in_progress = false;
			Native.EndPlay();
			if (item == 0)
				MenuControl.MenuButton(2, 1, topic - 1);
			else if (item == 1)
				MenuControl.MenuButton(3, 1, topic - 1);
			else if (item == 3)
				MenuControl.MenuButton(8, 1, topic + 1);
			break;
		}
	}

	private static boolean Wrong(byte cell) {
		return !PF.IsDigit(cell) || PF.GetDigit(cell) + '1' != PF.solution.charAt(cell);
	}

	private static boolean Solution() {
		PF.FindSolution();
		return PF.solution.length() == 81;
	}

	/**
	 * Help from a hint costs the level's penalty, so the game counts as helped in the stats.
	 */
	private static void AddPenalty() {
		int penalty = PF.penaltyByDifficulty[MenuControl.difficulty > 0 ? MenuControl.difficulty : 0];
		PF.play_time += penalty;
		PF.penalty_time += penalty;
		DisplayTime();
	}

	//-----------------------------------------------------------------------
	//  Hint scripts
	//-----------------------------------------------------------------------

	public static void SetupForHint(String script) {
		hint_start = script;
		more_hints = script;
		hint_page = -1;
		hint_base = null;
		allow_hint_undo = true;
	}

	public static boolean HintAvailable() {
		return hint_start != null;
	}

	public static void DisplayHint(boolean show) {
		if (hint_start == null)
			return;
		if (hint_page < 0) {
			hint_base = new byte[182];
			PF.ExtractBase64(hint_base, 0);
			ClearHintColors();
			hint_page = 0;
			RunPage(allow_hint_undo);
		}
		if (show)
			ShowPage();
	}

	public static void ReShowHints() {
		DisplayHint(true);
	}

	public static void DoMoreAction() {
		if (more_hints == null)
			return;
		hint_page++;
		RunPage(allow_hint_undo);
		ShowPage();
	}

	public static void DoBackAction() {
		if (hint_page <= 0)
			return;
		// Replay the script from the board that the first page started on.
		int time = PF.play_time, penalty = PF.penalty_time;
		if (hint_base[0] > 0)
			PF.LoadBase64(hint_base, 0, 182);
		PF.play_time = time;
		PF.penalty_time = penalty;
		ClearHintColors();
		more_hints = hint_start;
		for (int page = 0; page < hint_page; page++)
			RunPage(false);
		hint_page--;
		ShowPage();
	}

	public static void DoDoneAction() {
		hint_start = more_hints = null;
		BoardView.ShowHintPane(false);
		use_highlights = Settings.manual_coloring && coloring_mode != 0 ? 2 : -1;
		use_medusa = Settings.manual_coloring && coloring_mode == 1 ? 1 : -1;
		BoardView.DrawCell((byte) -1);
		if (MenuControl.kindOfGame == 9)
			Native.PlayDialog(11, null, null);
		else if (MenuControl.kindOfGame == 11) {
			PF.in_progress = false;
			Native.EndPlay();
		} else if (!PF.in_progress)
			Native.EndPlay();
	}

	private static void ShowPage() {
		use_highlights = 0;
		use_medusa = hint_medusa ? 0 : -1;
		BoardView.ShowHintPane(true);
		BoardView.SetHintText(Native.SubsituteColorNames(BoardView.SubsituteDigitNames(hint_text)));
		BoardView.ColorPlayButton(15, hint_page > 0 ? 0 : 3);
		BoardView.ColorPlayButton(16, more_hints != null ? 0 : 3);
		BoardView.ColorPlayButton(17, 0);
		BoardView.DrawCell((byte) -1);
	}

	private static void ClearHintColors() {
		highlights[0] = new byte[81];
		medusa[0] = new int[81];
		board_highlights = false;
		hint_medusa = false;
		hint_color = 0;
		hint_target = 0;
	}

	private static int Number(String script, int at, int digits) {
		return Integer.parseInt(script.substring(at, at + digits));
	}

	/**
	 * Runs the commands of the next page of more_hints, up to its M. Text in T'…', T[…], T(…) or
	 * T"…"; e start afresh; z empty board; a no pencil marks; A all candidates; L+81 load clues;
	 * S+cell+digit place; P+cell+2 base64 chars set marks; H+Y/R/G/B/W color, H+0..9 whole cells
	 * or that candidate; R, C, B + n mark a house; O+cell mark a cell; D+n highlight digit n+1;
	 * Z clear hint colors; m show candidate colors; l+3 digits the example topic; h, N markers.
	 */
	private static void RunPage(boolean undo) {
		String script = more_hints;
		StringBuffer text = new StringBuffer();
		int at = 0;
		more_hints = null;
		while (at < script.length()) {
			char command = script.charAt(at++);
			if (command == 'M') {
				more_hints = script.substring(at);
				break;
			}
			if (undo && "zaALSP".indexOf(command) >= 0) {
				PF.PushUndo();
				undo = false;
			}
			switch (command) {
			case 'T':
				char open = script.charAt(at++);
				int close = script.indexOf("'])\"".charAt("'[(\"".indexOf(open)), at);
				text.append(script, at, close);
				at = close + 1;
				break;
			case 'e':
				ClearHintColors();
				break;
			case 'z':
			case 'L':
				LoadBoard(command == 'L' ? script.substring(at, at + 81) : "");
				if (command == 'L') {
					ClearHintColors();
					at += 81;
				}
				break;
			case 'a':
			case 'A':
				for (byte cell = 0; cell < 81; cell++)
					if (!PF.IsDigit(cell))
						PF.SetPencilMarks(cell, (short) 0);
				if (command == 'A')
					PF.CalcPencil();
				break;
			case 'S':
				PF.PutCell((byte) Number(script, at, 2), (byte) Number(script, at + 2, 1), false);
				at += 3;
				break;
			case 'P':
				byte cell = (byte) Number(script, at, 2);
				if (!PF.IsDigit(cell))
					PF.SetPencilMarks(cell, (short) (((Utility.Base64Index(script.charAt(at + 2)) << 6)
							| Utility.Base64Index(script.charAt(at + 3))) & 0x1ff));
				at += 4;
				break;
			case 'H':
				char what = script.charAt(at++);
				if (Character.isDigit(what))
					hint_target = what - '0';
				else
					hint_color = (byte) ("WYRGB".indexOf(what) > 0 ? "WYRGB".indexOf(what) + 5 : 0);
				break;
			case 'R':
			case 'C':
			case 'B':
				int house = Number(script, at++, 1) + "RCB".indexOf(command) * 9;
				for (int indx = 0; indx < 9; indx++)
					Mark(Tables.cells[house][indx]);
				break;
			case 'O':
				Mark((byte) Number(script, at, 2));
				at += 2;
				break;
			case 'D':
				active_digit = (byte) (Number(script, at++, 1) + 1);
				board_highlights = true;
				for (byte indx = 0; indx < 81; indx++)
					if (PF.IsDigit(indx) && PF.GetDigit(indx) == active_digit - 1)
						Mark(indx);
				break;
			case 'Z':
				highlights[0] = new byte[81];
				medusa[0] = new int[81];
				break;
			case 'm':
				hint_medusa = true;
				break;
			case 'l':
				MenuControl.prev_tutorial = Number(script, at, 3) + 1;
				at += 3;
				break;
			default: // h and N only mark where a prepared example's parts begin
				break;
			}
		}
		hint_text = text.toString();
		BoardView.DrawCell((byte) -1);
		ReColorDigits();
	}

	/**
	 * PF.LoadBoard, keeping the puzzle's name (LoadBoard names every board a clue entry).
	 */
	private static void LoadBoard(String board) {
		String puzzle = PF.cur_puzzle.toString();
		PF.LoadBoard(board);
		PF.cur_puzzle.replace(0, PF.cur_puzzle.length(), puzzle);
	}

	private static void Mark(byte cell) {
		if (hint_target == 0)
			highlights[0][cell] = hint_color;
		else {
			int shift = 3 * (hint_target - 1);
			medusa[0][cell] = (medusa[0][cell] & ~(7 << shift)) | ((hint_color == 0 ? 0 : hint_color - 5) << shift);
		}
	}
}
