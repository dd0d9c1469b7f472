/*
 * Draws a 9x9 Sudoku board as an Android view and turns touch, key, trackball and focus events
 * into cell focus changes and calls on PlayControl. Setup picks one of several fixed pixel layouts
 * from the board width: cell size, cell offsets, a text scale factor and Medusa sub-square sizes,
 * and swaps width and height in landscape. Layout, focused cell and the one registered view are
 * static, so static methods such as FocusCell, DrawCell and the activity relays work without an
 * instance, and the relays do nothing when no view is registered. SetParent must run before
 * SetWidth, because Setup reads the registered view's layout params. onDraw reads puzzle state
 * from PF and PlayControl and paints only the cells inside the clip.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.PF;
import DorlaVio.PlayControl;
import DorlaVio.Settings;
import DorlaVio.Tables;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class BoardView extends View {
	/**
	 * Cell side length in pixels for each layout; each pairs with the topLeft table of the same
	 * letter, and the 640 layout doubles the N value.
	 */
	private static final int CellPixelsF = 57;
	private static final int CellPixelsL = 25;
	private static final int CellPixelsH = 52;
	private static final int CellPixelsN = 34;
	private static final int CellPixelsG = 62;
	private static final int CellPixelsT = 64;
	private static final int CellPixelsX = 77;
	
	/**
	 * Rows of nine cell symbols; the column is the digit minus one, as SubsituteDigitNames and the
	 * pencil-mark grid use it. The row is chosen from Settings.digit_font by WhichAlphabet and
	 * onDraw. Row 5 holds the same symbols as row 0 in reverse, so index 0 shows "9".
	 */
	public static final String alphabets[][] = {
		{ "1", "2", "3", "4", "5", "6", "7", "8", "9"},
		{ "A", "B", "C", "D", "E", "F", "G", "H", "I"},
		{ "\u4E00", "\u4E8C", "\u4E09", "\u56DB", "\u4E94", "\u516D", "\u4E03", "\u516B", "\u4E5D" },  // 1-9
		{ "\u58F9", "\u8D30", "\u53C1", "\u8086", "\u4F0D", "\u9646", "\u67D2", "\u634C", "\u7396" },  // 1-9
		{ "\u58F9", "\u8CB3", "\u53C4", "\u8086", "\u4F0D", "\u9678", "\u67D2", "\u634C", "\u7396" },  // 1-9
		{ "9", "8", "7", "6", "5", "4", "3", "2", "1"}
	};
	
	/**
	 * Set by SetWidth, then rewritten by Setup to the width of the chosen layout and swapped with
	 * the height in landscape.
	 */
	private int board_width;
	private int board_height;
	/**
	 * Captured in Setup; decides whether D-pad and trackball moves wrap rows or columns and where
	 * focus may leave the board.
	 */
	private boolean isLand;
    
	/**
	 * Geometry of the 3x3 Medusa sub-squares inside a cell: each is SubPixels wide, spaced by
	 * SubBorder, shifted by SubExtra. In the 480 layout the third sub-square starts at
	 * 2+1+(14+2)*2 = 35 and ends at 49, inside the 52-pixel cell.
	 */
	private int SubBorder;
	private int SubPixels;
	private int SubExtra;
    
	/**
	 * Color roles; each is a row index plus one into board_colors. A value of 0 means no override,
	 * and onDraw replaces it with the block background before indexing.
	 */
	public static final int CLR_DEFAULT     = 0;

	public static final int CLR_C_BACKGROUND= 1;
	public static final int CLR_M_BACKGROUND= 2;
	public static final int CLR_DIGIT       = 3;
	public static final int CLR_CLUE        = 4;
	public static final int CLR_MISTAKE     = 5;
	public static final int CLR_YELLOW      = 6;
	public static final int CLR_PINK        = 7;
	public static final int CLR_GREEN       = 8;
	public static final int CLR_BLUE        = 9;

    
	// One row per color role (CLR_* - 1), one column per color scheme
	private static final int board_colors[][] = {
			// CLR_C_BACKGROUND
		{ 0xffffffff, 0xffabb5c9, 0xff99dadf, 0xff333333, 0xffc91002, 0xffffffff, 0xffeeb5f3 },
			// CLR_M_BACKGROUND
		{ 0xffeeeeee, 0xff8b96aa, 0xff04b6c4, 0xff555555, 0xffff660a, 0xffeeeeee, 0xfff0f0c6 },
			// CLR_DIGIT
		{ 0xff000000, 0xff303540, 0xff4d2400, 0xffffffff, 0xff000000, 0xff0000dd, 0xff1a19a5 },
			// CLR_CLUE
		{ 0xff0000ff, 0xfff7f8fb, 0xff471ce5, 0xfff7f719, 0xfffefefe, 0xff000000, 0xff80054a },
			// CLR_MISTAKE
		{ 0xffdd0000, 0xffdb4040, 0xffdd0000, 0xff944bdf, 0xffffff00, 0xffdd0000, 0xff0000e5 },
			// CLR_YELLOW
		{ 0xffffff66, 0xff9c36c2, 0xfff5f0d7, 0xffeb5e00, 0xff723edc, 0xffffff66, 0xffcc7929 },
			// CLR_PINK
		{ 0xfff9c7c7, 0xff8282d9, 0xffd94c4c, 0xffb30000, 0xffd9b382, 0xfff9c7c7, 0xff9999ff },
			// CLR_GREEN
		{ 0xff66ee66, 0xff3fa668, 0xff1aa60a, 0xff0e8c0e, 0xff12b312, 0xff66ee66, 0xff15d48e },
			// CLR_BLUE
		{ 0xffd4d4ff, 0xffeaafdd, 0xff737070, 0xff3d3dcc, 0xff81817d, 0xffd4d4ff, 0xfff0e430 },
	};
    
	/**
	 * Touch-down position, rounded to whole pixels and kept until the matching ACTION_UP.
	 */
	private int startX;
	private int startY;
    
	/**
	 * Static, so every instance shares the layout written by the most recent Setup.
	 */
	private static int CellPixels;
	/**
	 * Pixel offset of the first pixel of each row and column; the same table serves x and y. In
	 * topLeftN the steps are 35 inside a 3x3 block (1, 36, 71) and 37 across a block edge (71 to
	 * 108), leaving wider black gaps between blocks.
	 */
	private static int topLeft[] = new int[9];

	/**
	 * One offset table per layout; Setup copies the matching one into topLeft, so these are never
	 * drawn from directly.
	 */
	private static final int [] topLeftL = { 1, 27, 53, 81, 107, 133, 161, 187, 213};
	private static final int [] topLeftN = { 1, 36, 71, 108, 143, 178, 215, 250, 285};
	private static final int [] topLeftH = { 0, 53, 106, 161, 214, 267, 322, 375, 428};
	private static final int [] topLeftF = { 2, 61, 120, 182, 241, 300, 362, 421, 480};
	private static final int [] topLeftG = { 0, 64, 128, 195, 259, 323, 390, 454, 518};
	private static final int [] topLeftT = { 1, 67, 133, 202, 268, 334, 403, 469, 535};
	private static final int [] topLeftX = { 2, 81, 160, 243, 322, 401, 484, 563, 642};
    
	/**
	 * Text sizes and pencil offsets are written for the 320 layout and multiplied by this; in the
	 * 480 layout it is 1.5, so digit text is 34*1.5 = 51 pixels.
	 */
	private float fScale;
    
	/**
	 * paintD draws digits and the paused text; paint12, paint356 and paint4 draw pencil-mark
	 * strings of one or two, three/five/six, and four marks; paint9 draws backgrounds, the small
	 * grid, squares and circles.
	 */
	private Paint paintD = new Paint();
	private Paint paint12 = new Paint();
	private Paint paint356 = new Paint();
	private Paint paint4 = new Paint();
	private Paint paint9 = new Paint();
    
	/**
	 * Cell index 0-80 holding keyboard focus, or -1 for none; a byte is enough for 80.
	 */
	private static byte focus_cell;
    
	/**
	 * Activity that receives the relayed UI updates; the relays dereference it without a check, so
	 * it must be set whenever this view is registered, which SetParent does in one step.
	 */
	public PlayActivity play;
	
	/**
	 * The one view the static methods act on; set by SetParent and cleared on detach only if still
	 * this view.
	 */
	private static BoardView board_view = null;
	/**
	 * Fractional trackball movement carried from one event to the next, with the time of the last
	 * event; reset after a 500 ms pause.
	 */
	private static float res_x = 0;
	private static float res_y = 0;
	private static long res_time = 0;
	/**
	 * While true, taps on the board are ignored; set by ShowHintPane even when no view is
	 * registered.
	 */
	private static boolean hints_shown = false;
	/**
	 * Scratch list of pencil digits for one cell during onDraw; nine entries cover every possible
	 * mark.
	 */
	private static byte digit_list[] = new byte[9];
    
	public BoardView(Context context) {
		super(context);
	}
    
	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
	/**
	 * Captures orientation, clears focus and the hint flag, then fills the static layout fields
	 * for the width. The final size is written into the registered view's layout params, which is
	 * why SetParent has to come first.
	 */
	private void Setup() {
	    isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		setFocusable(true);
		setFocusableInTouchMode(true);
        
		hints_shown = false;
		focus_cell = -1;
        
        // Each case loads cell size, offsets, scale, sub-square sizes and a fixed size; the height
        // is a few pixels more than the width, for example 483 for 480.
        switch(board_width) {
        case 720:
            {
                CellPixels = CellPixelsX;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftX[indx];
                fScale = (float)2.25;
                SubPixels = 23;
                SubBorder = 2;
                SubExtra = 0;
                board_height = 724;
                board_width = 720;
                break;
                }
        case 640:
            {
                // No table of its own: the 320 tables are doubled, so topLeftN[1] = 36 becomes 72
                // and cells are 68 pixels.
                CellPixels = CellPixelsN*2;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftN[indx]*2;
                fScale = (float)2.0;
                SubPixels = 20;
                SubBorder = 2;
                SubExtra = 0;
                board_height = 644;
                board_width = 640;
                break;
                }
        case 600:
            {
                CellPixels = CellPixelsT;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftT[indx];
                fScale = (float)1.875;
                SubPixels = 18;
                SubBorder = 2;
                SubExtra = 1;
                board_height = 601;
                board_width = 600;
                break;
                }
        case 579:
            {
                CellPixels = CellPixelsG;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftG[indx];
                fScale = (float)1.8235;
                SubPixels = 17;
                SubBorder = 2;
                SubExtra = 1;
                board_height = 581;
                board_width = 579;
                break;
                }
        case 540:
            {
                CellPixels = CellPixelsF;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftF[indx];
                fScale = (float)1.6875;
                SubPixels = 16;
                SubBorder = 2;
                SubExtra = 1;
                board_height = 542;
                board_width = 540;
                break;
                }
        case 480:
            {
                CellPixels = CellPixelsH;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftH[indx];
                fScale = (float)1.5;
                SubPixels = 14;
                SubBorder = 2;
                SubExtra = 1;
                board_height = 483;
                board_width = 480;
                break;
                }
        case 240:
            {
                CellPixels = CellPixelsL;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftL[indx];
                fScale = (float)0.75;
                SubPixels = 7;
                SubBorder = 1;
                SubExtra = 0;
                board_height = 242;
                board_width = 240;
                break;
                }
        // Any width not listed, such as 360, uses the 320 layout and board_width is rewritten to
        // 320.
        default:
            {
                CellPixels = CellPixelsN;
                for (int indx = 0; indx < 9; indx++) topLeft[indx] = topLeftN[indx];
                fScale = (float)1.0;
                SubPixels = 10;
                SubBorder = 1;
                SubExtra = 0;
                board_height = 322;
                board_width = 320;
                break;
                }
        } // switch(screen width)
    
        // Swap height and width in landscape orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the 480 layout becomes 483 wide by 480 high.
            int tempi = board_height; board_height = board_width; board_width = tempi;
            }

        // Writes into the existing layout params of the registered view; this fails if SetParent
        // has not run yet.
        ViewGroup.LayoutParams param = board_view.getLayoutParams();
        param.width = board_width;
        param.height = board_height;
        return;
    }
    
    
    @Override
    protected void onDetachedFromWindow() {
        focus_cell = -1;
        // Clearing the static reference turns later static calls into no-ops instead of reaching a
        // detached view; a board that has already replaced this one stays.
        if (board_view == this) board_view = null;
        Native.FlushSound();
        super.onDetachedFromWindow();
    }
    
	
    /**
     * Registers this view for all static calls; a later board replaces an earlier one. Call before
     * SetWidth.
     */
    public void SetParent(PlayActivity parent) {
        play = parent;
        board_view = this;
        return;
    }
    
	
    /**
     * The width is snapped to a supported layout by Setup, so the stored value may differ from the
     * one passed.
     */
    public void SetWidth(int width) {
		board_width = width;
		Setup();
        return;
	}
    
    
    /**
     * Passes the focused cell, which may be -1, along with 1-9 or 10 for the clear keys.
     */
    private void DigitKey(int digit) {
        PlayControl.KeyboardDigit((byte)digit, focus_cell);
    }

	
    /**
     * Returning false for a move off the board lets Android move focus to a neighbouring view;
     * every handled key returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        int temp;
        switch(keyCode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            // Without a focused cell Enter is not consumed. In select_mode 2 the activity is then
            // asked to focus its button 4.
            if (focus_cell >= 0) {
                PlayControl.DoCellAction(focus_cell);
                if (PlayControl.select_mode == 2 && play != null) play.FocusButton(4);
                }
            else return(false);
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
            // Cells are addressed as 9*row+col here, so with no focus Up starts at 76 (row 8,
            // column 4). In landscape moving up from row 0 wraps, for example 3-9 = -6 becomes 75;
            // in portrait focus leaves the board.
            temp = (focus_cell < 0) ? 76 : focus_cell - 9;
            if (temp < 0)
                if (isLand) temp += 81;
                else return(false);
            FocusCell(temp);
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            // With no focus Down starts at 4 (row 0, column 4); in landscape 77+9 = 86 wraps to 5.
            temp = (focus_cell < 0) ? 4 : focus_cell + 9;
            if (temp >= 81)
                if (isLand) temp -= 81;
                else return(false);
            FocusCell(temp);
            break;

        case KeyEvent.KEYCODE_DPAD_LEFT:
            // Start cell 39 is row 4, column 3. Left from column 0 gives column 8 of the row
            // above, for example 9 becomes 8; portrait adds 9 to stay in the row, giving 17. The
            // temp < 0 test is needed because cell 0 gives -1, and -1%9 is -1 in Java.
            temp = (focus_cell < 0) ? 39 : focus_cell - 1;
            if (temp < 0 || temp%9 == 8) {
                if (isLand) return(false);
                temp += 9;
            }
            FocusCell(temp);
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            temp = (focus_cell < 0) ? 36 : focus_cell + 1;
            // Moving right from column 8 lands on a multiple of 9, for example 8 becomes 9. In
            // portrait this is pulled back to column 0 of the same row, here 0. The start cell 36
            // is already in column 0.
            if (focus_cell >= 0 && temp%9 == 0) {
                if (isLand) return(false);
                temp -= 9;
            }
            FocusCell(temp);
            break;

        // Space toggles pencil input through PlayControl rather than entering a digit.
        case KeyEvent.KEYCODE_SPACE:
            PlayControl.DoPencilAction();
            break;
        // 0, P, X and Delete send 10, a value outside 1-9; the letters Q to O map to 1-9 in
        // keyboard order.
        case KeyEvent.KEYCODE_0:
        case KeyEvent.KEYCODE_P:
        case KeyEvent.KEYCODE_X:
        case KeyEvent.KEYCODE_DEL:
            DigitKey(10);
            break;

        case KeyEvent.KEYCODE_1:
        case KeyEvent.KEYCODE_Q:
            DigitKey(1);
            break;
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_W:
            DigitKey(2);
            break;
        case KeyEvent.KEYCODE_3:
        case KeyEvent.KEYCODE_E:
            DigitKey(3);
            break;
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_R:
            DigitKey(4);
            break;
        case KeyEvent.KEYCODE_5:
        case KeyEvent.KEYCODE_T:
            DigitKey(5);
            break;
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_Y:
            DigitKey(6);
            break;
        case KeyEvent.KEYCODE_7:
        case KeyEvent.KEYCODE_U:
            DigitKey(7);
            break;
        case KeyEvent.KEYCODE_8:
        case KeyEvent.KEYCODE_I:
            DigitKey(8);
            break;
        case KeyEvent.KEYCODE_9:
        case KeyEvent.KEYCODE_O:
            DigitKey(9);
            break;
        default:
            // Unhandled keys go to View so default navigation still works.
            return(super.onKeyDown(keyCode, msg));
        }
        return(true);
    }

	
    /**
     * Scales movement by 0.75 and keeps the rounding remainder, so slow rolls still move. Example:
     * X of 0.5 gives 0.375, rounds to 0 and leaves 0.375; a second 0.5 gives 0.75, moves one
     * column and leaves -0.25.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        float delta_x, delta_y;
        int row, col, move_x, move_y;
        long event_time;

        // Is a cell focused?
        if (focus_cell < 0) return(false);

        // Discount any ongoing rollover
        event_time = event.getEventTime();
        // After more than 500 ms without events the stored remainder is dropped, so an old partial
        // roll cannot add to a new one.
        if (event_time - res_time > 500) { res_x = res_y = 0; }
        res_time = event_time;
        delta_x = res_x + (float)(event.getX()*0.75);
        delta_y = res_y + (float)(event.getY()*0.75);
        move_x = Math.round(delta_x);
        move_y = Math.round(delta_y);
        res_x = delta_x - move_x; res_y = delta_y - move_y;

        // Falling off the edge?
        row = Tables.TRow(focus_cell);
        col = Tables.TCol(focus_cell);
        if (isLand) {
            // Rolling right from column 8 in landscape, or down from row 8 in portrait, is not
            // consumed, so focus can leave the board in that direction.
            if (col == 8 && move_y == 0 && move_x >= 0 && delta_x > 0) return(false);
        }
        else {
            if (row == 8 && move_x == 0 && move_y >= 0 && delta_y > 0) return(false);
        }

        // Move the row and column as needed
        row += move_y;
        col += move_x;
        if (isLand) {
            if (col < 0) col = 0;
            if (col >= 9) col = 8;
            if (row < -90) row = 8;
            while (row < 0) row += 9;
            if (row > 90) row = 0;
            while (row >= 9) row -= 9;
            }
        else {
            if (row < 0) row = 0;
            if (row >= 9) row = 8;
            if (col < -90) col = 8;
            while (col < 0) col += 9;
            if (col > 90) col = 0;
            while (col >= 9) col -= 9;
        }

        // Focus the new cell
        FocusCell(Tables.TRCToCell((byte)row,(byte)col));
        return(true);
    }

    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap acts on the cell under the midpoint of down and up, and only when that cell is
		// also the start or end cell; a drag from cell 0 to cell 2 has midpoint cell 1 and does
		// nothing. Every event is consumed, including moves, which are ignored.
		float x = event.getX();
		float y = event.getY();
		int endX;
		int endY;
		byte mid_cell;
		byte end_cell;
        
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = Math.round(x);
			startY = Math.round(y);
			break;
		case MotionEvent.ACTION_UP:
			endX = Math.round(x);
			endY = Math.round(y);
			// Act on the cell under the middle of the gesture
			mid_cell = FigureCell((startX + endX) / 2, (startY + endY) / 2);
			if (!hints_shown && mid_cell >= 0) {
				end_cell = FigureCell(endX, endY);
				if (mid_cell == FigureCell(startX, startY) || mid_cell == end_cell) {
					// Keyboard focus is cleared before the action so the orange focus color does
					// not stay on another cell.
					FocusCell(-1);
					PlayControl.DoCellAction(mid_cell);
                    }
            }
        }
		return true;
	}
    
    
    /**
     * On keyboard entry, picks the edge cell nearest the previously focused rect. Example in the
     * 320 layout with its center at x = 100: the loop passes column 0 (ends 35) and 1 (ends 70)
     * and stops at 2 (ends 105); moving up enters cell 72+2 = 74. Centers past the last cell use
     * the middle column or row. Without a rect or with another direction, the active cell gets
     * focus; losing focus or touch mode clears it.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        
        if (gainFocus && !isInTouchMode()) {
            if (previouslyFocusedRect != null && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) {
                int colF = (previouslyFocusedRect.left + previouslyFocusedRect.right)/2;
                int col;
                for (col = 0; col < 9 && colF >= topLeft[col] + CellPixels; col++);
                if (col >= 9) col = 4;
                FocusCell(col + ((direction == View.FOCUS_UP) ? 72 : 0));
            }
            else if (previouslyFocusedRect != null && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
                int rowF = (previouslyFocusedRect.top + previouslyFocusedRect.bottom)/2;
                int row;
                for (row = 0; row < 9 && rowF >= topLeft[row] + CellPixels; row++);
                if (row >= 9) row = 4;
                // Moving left enters column 8 of the matching row, moving right column 0.
                FocusCell(9*row + ((direction == View.FOCUS_LEFT) ? 8 : 0));
            }
            else FocusCell(PlayControl.active_cell);
            // Clears trackball remainders so a new focus starts without old movement.
            res_x = res_y = 0;
        }
        else {
            FocusCell(-1);
        }
    }
    
	/**
	 * Gives Android the focused cell's bounds for focus search and scrolling, or an empty rect
	 * with no focus.
	 */
	@Override
	public void getFocusedRect(Rect r) {
		if (focus_cell < 0) r.set(0, 0, 0, 0);
		else {
            byte row = Tables.TRow(focus_cell);
            byte col = Tables.TCol(focus_cell);
            r.set(topLeft[col], topLeft[row], topLeft[col] + CellPixels, topLeft[row] + CellPixels);
		}
	}
    
    
    /**
     * Invalidates the old and the new focus cell; -1 clears focus. Values must be -1 to 80 because
     * of the byte cast.
     */
    public static void FocusCell(int new_focus) {
        if (focus_cell >= 0) { DrawCell(focus_cell); }
        focus_cell = (byte)new_focus;
        if (focus_cell >= 0) DrawCell(focus_cell);
        return;
    }
    
    
    /**
     * Must match the alphabet choice in onDraw's font switch; fonts 1 and 2 share row 0 and differ
     * only in typeface there.
     */
    public static int WhichAlphabet() {
        int alphaSet;
        switch (Settings.digit_font) {
            case 1:     alphaSet = 0; break;
            case 2:     alphaSet = 0; break;
            case 3:     alphaSet = 2; break;
            case 4:     alphaSet = 3; break;
            case 5:     alphaSet = 1; break;
            case 6:     alphaSet = 5; break;
            default:    alphaSet = 0; break;
        }
        return(alphaSet);
    }
    
    
	@Override
	protected void onDraw(Canvas canvas) {
		int row;
		int col;
        byte cell;
		int color;
		short mask;
		short highlight;
        
		Rect rect = new Rect();
		super.onDraw(canvas);
        
        //--------------------------------------------------------
        // Paint a black background
		paint9.setColor(0xFF000000);
		// The black fill shows through the gaps between cells and forms the grid lines.
		canvas.drawRect(0, 0, board_width, board_height, paint9);
        
        //--------------------------------------------------------
        // If we are paused, just paint "Paused"
        if (PlayActivity.menu_paused) {
    		paintD.setTextSize(34*fScale);
    		paintD.setTypeface(Typeface.DEFAULT);
    		paintD.setColor(0xFFFFFFFF);
            canvas.drawText("Paused", 102*fScale, 80*fScale, paintD);
            return;
        }
		// Only cells touching the clip are repainted; with an empty clip the whole board is used.
		if (!canvas.getClipBounds(rect)) { rect.set(0, 0, board_width, board_height); }
        
        //--------------------------------------------------------
        // Prepare for painting digits and possible marks
        if (!Settings.show_highlight && !PlayControl.board_highlights) highlight = 0;
        else {
            highlight = 1;
            highlight <<= PlayControl.active_digit - 1;
        }
		paintD.setAntiAlias(true);
        Boolean lgPencil = false;
        int alphaSet;
        float fLeftD, fTopD;
        // Sets alphabet row, digit offset, size and typeface per font; fonts 3 and 4 set lgPencil,
        // which shrinks pencil text and moves it left.
        switch (Settings.digit_font) {
            case 1: alphaSet = 0; fLeftD =  8*fScale; fTopD = 29*fScale;
                paintD.setTextSize(34*fScale); paintD.setTypeface(Typeface.DEFAULT_BOLD); break;
            case 2: alphaSet = 0; fLeftD =  8*fScale; fTopD = 29*fScale;
                paintD.setTextSize(34*fScale); paintD.setTypeface(Typeface.SERIF); break;
            case 3: alphaSet = 2; lgPencil = true; fLeftD =  1*fScale; fTopD = 29*fScale;
                paintD.setTextSize(32*fScale); paintD.setTypeface(Typeface.DEFAULT); break;
            case 4: alphaSet = 3; lgPencil = true; fLeftD =  1*fScale; fTopD = 29*fScale;
                paintD.setTextSize(32*fScale); paintD.setTypeface(Typeface.DEFAULT); break;
            case 5: alphaSet = 1; fLeftD =  8*fScale; fTopD =  29*fScale;
                paintD.setTextSize(34*fScale); paintD.setTypeface(Typeface.DEFAULT); break;
            case 6: alphaSet = 5; fLeftD =  8*fScale; fTopD =  29*fScale;
                paintD.setTextSize(34*fScale); paintD.setTypeface(Typeface.DEFAULT); break;
            default: alphaSet = 0; fLeftD =  8*fScale; fTopD =  29*fScale;
                paintD.setTextSize(34*fScale); paintD.setTypeface(Typeface.DEFAULT); break;
            }
        
        // The string paints are only needed for mode 0, the one mode that draws marks as digit
        // strings.
        if (Settings.pencil_marks == 0) {
            int pencil_color = board_colors[CLR_DIGIT - 1][Settings.color_scheme];
            paint12.setTypeface(Typeface.DEFAULT);
            paint12.setAntiAlias(true);
            paint12.setTextSize((lgPencil?16:22)*fScale);
            paint12.setColor(pencil_color);
            //
            paint356.setTypeface(Typeface.DEFAULT);
            paint356.setAntiAlias(true);
            paint356.setTextSize((lgPencil?10:15)*fScale);
            paint356.setColor(pencil_color);
            //
            paint4.setTypeface(Typeface.DEFAULT);
            paint4.setAntiAlias(true);
            paint4.setTextSize((lgPencil?12:16)*fScale);
            paint4.setColor(pencil_color);
            }
		paint9.setTypeface(Typeface.DEFAULT);
		paint9.setAntiAlias(true);
		paint9.setTextSize((lgPencil?10:11)*fScale);
        float fLeftP, fTopP, fDa;
        // Mode 2 draws squares from fLeftP to fTopP in each 10-pixel slot, 6 pixels wide at scale
        // 1. Mode 3 draws circles of radius 4 centered 7, 17 and 27 pixels in. Other modes use an
        // 11-pixel grid step.
        if (Settings.pencil_marks == 2) { fLeftP = 4*fScale; fTopP = 10*fScale; fDa = 10*fScale; }
        else if (Settings.pencil_marks == 3) { fLeftP = 7*fScale; fTopP = 10*fScale; fDa = 4*fScale; }
        else {
            if (lgPencil) { fLeftP = 1*fScale; fTopP = 9*fScale; }
            else { fLeftP = 3*fScale; fTopP = 10*fScale; }
            fDa = 11*fScale;
        }
        
        //--------------------------------------------------------
        // Main Painting Loop
		for (row = 0; row < Tables.TDIGITS; row++) {
			// Cells entirely outside the clip are skipped on both axes.
			if (topLeft[row] >= rect.bottom || topLeft[row] + CellPixels < rect.top) { continue; }
			for (col = 0; col < Tables.TDIGITS; col++) {
				if (topLeft[col] >= rect.right || topLeft[col] + CellPixels < rect.left) { continue; }
                
                //--------------------------------------------------------
                // Paint the background color of each cell
                cell = Tables.TRCToCell((byte)row,(byte)col);
                // The focused cell uses a fixed color in every scheme.
                if (cell == focus_cell) {
                    paint9.setColor(0xFFF9A91C);
                    }
                else {
                    int which_color = 0;
                    // Priority: a PlayControl highlight table, then the active keyboard cell in
                    // select_mode 2, then digit highlights in any nonzero select_mode. Table
                    // entries must be CLR_* values 0-9, since they index board_colors after
                    // subtracting one.
                    if (PlayControl.use_highlights >= 0) {
                        which_color = PlayControl.highlights[PlayControl.use_highlights][Tables.TRCToCell((byte)row,(byte)col)];
                        }
                    else if (cell == PlayControl.active_cell && PlayControl.select_mode == 2) {
                        // highlight the active (keyboard) cell
                        which_color = CLR_GREEN;
                    }
                    else if (PlayControl.select_mode != 0) {
                        if (highlight == 1<<Tables.TDIGITS) {
                            if (PF.IsDigit(cell)) { if (!PF.IsClue(cell)) which_color = CLR_PINK; }
                            else {
                                if (PF.PencilMarks(cell) != PF.CellDefault(cell)) which_color = CLR_PINK; // show when there are marks
                                }
                        }
                        else if (PF.IsDigit(cell)) {
                            if (PF.DigitAsMask(cell) == highlight) { which_color = CLR_YELLOW; } // yellow
                        }
                        else if ((PF.PencilMarks(cell)&highlight) != 0) { which_color = CLR_PINK; } // pink
                    }
                    // Cells without an override take the block shade: odd block numbers get the
                    // medium background, even ones the lighter one.
                    if (which_color == 0) {
                        int block = Tables.TBlock(cell);
                        if ((block&1) != 0) which_color = CLR_M_BACKGROUND; // medium
                        else which_color = CLR_C_BACKGROUND;
                    }
                    paint9.setColor(board_colors[which_color - 1][Settings.color_scheme]);
                    }
                canvas.drawRect(topLeft[col], topLeft[row],
                        topLeft[col] + CellPixels, topLeft[row] + CellPixels, paint9);
                
                //--------------------------------------------------------
                // Paint the Medusa colors if this cell is involved
                if (PlayControl.use_medusa >= 0 && !PF.IsDigit(cell)) {
                    long mmask = PlayControl.medusa[PlayControl.use_medusa][cell];
                    if (mmask != 0) for (int ri = 0; ri < 3; ri++) {
                        for (int ci = 0; ci < 3; ci++) {
                            int indx = (int)(mmask&007);
                            if (indx != 0) {
                                if (indx <= 4) indx += 5; // use colors 6,7,8,9
                                else {
                                    if ((Tables.TBlock(cell)&1) != 0) indx = CLR_M_BACKGROUND;
                                    else indx = CLR_C_BACKGROUND;
                                }
                                paint9.setColor(board_colors[indx - 1][Settings.color_scheme]);
                                canvas.drawRect(topLeft[col] + SubBorder + SubExtra + (SubPixels + SubBorder) * ci,
                                            topLeft[row] + SubBorder + SubExtra + (SubPixels + SubBorder) * ri,
                                            topLeft[col] + SubBorder + SubExtra + (SubPixels + SubBorder) * ci + SubPixels,
                                            topLeft[row] + SubBorder + SubExtra + (SubPixels + SubBorder) * ri + SubPixels,
                                            paint9);
                            }
                            mmask >>= 3;
                        } // for ci
                    } // for ri
                } // if
                
                //--------------------------------------------------------
                // Paint the Digit or Pencil Marks over the cell
                if (PF.IsDigit(cell) && PF.IsClue(cell)) {
                    color = board_colors[CLR_CLUE - 1][Settings.color_scheme];
                    }
                else if (PF.IsDigit(cell) && PF.IsMistaken(cell)) {
                    color = board_colors[CLR_MISTAKE - 1][Settings.color_scheme];
                    }
                else color = board_colors[CLR_DIGIT - 1][Settings.color_scheme];
                if (PF.IsDigit(cell)) {
                    paintD.setColor(color);
                    canvas.drawText(alphabets[alphaSet][PF.GetDigit(cell)],
                        topLeft[col] + fLeftD, topLeft[row] + fTopD, paintD);
                    }
                    else {
                        int which_mode;
                        mask = PF.PencilMarks(cell);
                        which_mode = Settings.pencil_marks;
                        // Fall back to small digits when there are many marks or Medusa colors are shown
                        if (which_mode == 0 && (Tables.TCountOnes(mask) >= 7 || PlayControl.use_medusa >= 0)) which_mode = 1;
                        switch (which_mode) {
                                
                            case 0: {       // pencil marks written as short digit strings
                                // Gathers each mark into digit_list by taking one bit with
                                // TFOneMask, converting it and clearing it with XOR until none
                                // remain; pmii ends as the mark count.
                                int pmii = 0;
                                short pmtest = mask;
                                while (pmtest != 0) {
                                    short onemask = Tables.TFOneMask(pmtest);
                                    digit_list[pmii++] = Tables.TMaskToDigit(onemask);
                                    pmtest ^= onemask;
                                    } // while pmtest
                                // One to three marks fit on one line, four go two per line, five
                                // or six go three above two or three. Seven or more never arrive
                                // in mode 0, and the default draws nothing.
                                switch (Tables.TCountOnes((short)(mask&Tables.TPMapAll))) {
                                    case 0:
                                        break;
                                    case 1:
                                        if (lgPencil) {
                                            canvas.drawText(alphabets[alphaSet][digit_list[0]],
                                                topLeft[col] + 8*fScale,
                                                topLeft[row] + 22*fScale, paint12);
                                            }
                                        else {
                                            canvas.drawText(alphabets[alphaSet][digit_list[0]],
                                                topLeft[col] + 10*fScale,
                                                topLeft[row] + 25*fScale, paint12);
                                            }
                                        break;
                                    case 2: {
                                        String tstr = alphabets[alphaSet][digit_list[0]] + alphabets[alphaSet][digit_list[1]];
                                        if (lgPencil) {
                                            canvas.drawText(tstr, topLeft[col] + 1*fScale,
                                                topLeft[row] + 22*fScale, paint12);
                                            }
                                        else {
                                            canvas.drawText(tstr, topLeft[col] + 5*fScale,
                                                topLeft[row] + 25*fScale, paint12);
                                            }
                                        break;
                                        }
                                    case 3: {
                                        String tstr = alphabets[alphaSet][digit_list[0]] + alphabets[alphaSet][digit_list[1]]
                                        + alphabets[alphaSet][digit_list[2]];
                                        if (lgPencil) {
                                            canvas.drawText(tstr, topLeft[col] + 2*fScale,
                                                topLeft[row] + 20*fScale, paint356);
                                            }
                                        else {
                                            canvas.drawText(tstr, topLeft[col] + 4*fScale,
                                                topLeft[row] + 23*fScale, paint356);
                                            }
                                        break;
                                        }
                                    case 4: {
                                        String tstr = alphabets[alphaSet][digit_list[0]] + alphabets[alphaSet][digit_list[1]];
                                        if (lgPencil) {
                                            canvas.drawText(tstr, topLeft[col] + 5*fScale, topLeft[row] + 14*fScale, paint4);
                                            }
                                        else {
                                            canvas.drawText(tstr, topLeft[col] + 8*fScale, topLeft[row] + 16*fScale, paint4);
                                            }
                                        tstr = alphabets[alphaSet][digit_list[2]] + alphabets[alphaSet][digit_list[3]];
                                        if (lgPencil) {
                                            canvas.drawText(tstr, topLeft[col] + 5*fScale, topLeft[row] + 29*fScale, paint4);
                                            }
                                        else {
                                            canvas.drawText(tstr, topLeft[col] + 8*fScale, topLeft[row] + 31*fScale, paint4);
                                            }
                                        break;
                                        }
                                    case 5:
                                    case 6: {
                                        String tstr = alphabets[alphaSet][digit_list[0]]
                                        + alphabets[alphaSet][digit_list[1]] + alphabets[alphaSet][digit_list[2]];
                                        if (lgPencil) {
                                            canvas.drawText(tstr, topLeft[col] + 2*fScale,
                                                topLeft[row] + 14*fScale, paint356);
                                            }
                                        else {
                                            canvas.drawText(tstr, topLeft[col] + 5*fScale,
                                                topLeft[row] + 15*fScale, paint356);
                                            }
                                        tstr = alphabets[alphaSet][digit_list[3]] + alphabets[alphaSet][digit_list[4]];
                                        // The sixth mark is appended only when the cell has six.
                                        if (pmii > 5) { tstr = tstr + alphabets[alphaSet][digit_list[5]]; }
                                        if (lgPencil) {
                                            canvas.drawText(tstr,
                                                topLeft[col] + 2*fScale,
                                                topLeft[row] + 28*fScale, paint356);
                                            }
                                        else {
                                            canvas.drawText(tstr,
                                                topLeft[col] + 5*fScale,
                                                topLeft[row] + 30*fScale, paint356);
                                            }
                                        break;
                                        }
                                    default: {
                                        break;
                                        }
                                } // switch count
                                break;
                                }
                                
                            case 1:         // 3x3 grid of small digits
                                paint9.setColor(color);
                                // Bit n draws symbol n at column n%3 and row n/3 of a small grid,
                                // step fDa. In the 320 layout the 0x10 mark sits at x = 3+11 = 14,
                                // y = 10+11 = 21 from the cell corner.
                                if ((mask&0x1) != 0) canvas.drawText(alphabets[alphaSet][0], topLeft[col] + fLeftP, topLeft[row] + fTopP, paint9);
                                if ((mask&0x2) != 0) canvas.drawText(alphabets[alphaSet][1], topLeft[col] + fDa + fLeftP, topLeft[row] + fTopP, paint9);
                                if ((mask&0x4) != 0) canvas.drawText(alphabets[alphaSet][2], topLeft[col] + fDa + fDa + fLeftP, topLeft[row] + fTopP, paint9);
                                if ((mask&0x8) != 0) canvas.drawText(alphabets[alphaSet][3], topLeft[col] + fLeftP, topLeft[row] + fDa + fTopP, paint9);
                                if ((mask&0x10) != 0) canvas.drawText(alphabets[alphaSet][4], topLeft[col] + fDa + fLeftP, topLeft[row] + fDa + fTopP, paint9);
                                if ((mask&0x20) != 0) canvas.drawText(alphabets[alphaSet][5], topLeft[col] + fDa + fDa + fLeftP, topLeft[row] + fDa + fTopP, paint9);
                                if ((mask&0x40) != 0) canvas.drawText(alphabets[alphaSet][6], topLeft[col] + fLeftP, topLeft[row] + fDa + fDa + fTopP, paint9);
                                if ((mask&0x80) != 0) canvas.drawText(alphabets[alphaSet][7], topLeft[col] + fDa + fLeftP, topLeft[row] + fDa + fDa + fTopP, paint9);
                                if ((mask&0x100) != 0) canvas.drawText(alphabets[alphaSet][8], topLeft[col] + fDa + fDa + fLeftP, topLeft[row] + fDa + fDa + fTopP, paint9);
                                break;
                                
                            case 2:         // 9 square pencil marks
                                paint9.setColor(color);
                                // Each square spans fLeftP to fTopP from its slot corner on both
                                // axes.
                                if ((mask&0x1) != 0) canvas.drawRect(topLeft[col] + fLeftP, topLeft[row] + fLeftP
                                        , topLeft[col] + fTopP, topLeft[row] + fTopP, paint9);
                                if ((mask&0x2) != 0) canvas.drawRect(topLeft[col] + fDa + fLeftP, topLeft[row] + fLeftP
                                        , topLeft[col] + fDa + fTopP, topLeft[row] + fTopP, paint9);
                                if ((mask&0x4) != 0) canvas.drawRect(topLeft[col] + fDa + fDa + fLeftP, topLeft[row] + fLeftP
                                        , topLeft[col] + fDa + fDa + fTopP, topLeft[row] + fTopP, paint9);
                                if ((mask&0x8) != 0) canvas.drawRect(topLeft[col] + fLeftP, topLeft[row] + fDa + fLeftP
                                        , topLeft[col] + fTopP, topLeft[row] + fDa + fTopP, paint9);
                                if ((mask&0x10) != 0) canvas.drawRect(topLeft[col] + fDa + fLeftP, topLeft[row] + fDa + fLeftP
                                        , topLeft[col] + fDa + fTopP, topLeft[row] + fDa + fTopP, paint9);
                                if ((mask&0x20) != 0) canvas.drawRect(topLeft[col] + fDa + fDa + fLeftP, topLeft[row] + fDa + fLeftP
                                        , topLeft[col] + fDa + fDa + fTopP, topLeft[row] + fDa + fTopP, paint9);
                                if ((mask&0x40) != 0) canvas.drawRect(topLeft[col] + fLeftP, topLeft[row] + fDa + fDa + fLeftP
                                        , topLeft[col] + fTopP, topLeft[row] + fDa + fDa + fTopP, paint9);
                                if ((mask&0x80) != 0) canvas.drawRect(topLeft[col] + fDa + fLeftP, topLeft[row] + fDa + fDa + fLeftP
                                        , topLeft[col] + fDa + fTopP, topLeft[row] + fDa + fDa + fTopP, paint9);
                                if ((mask&0x100) != 0) canvas.drawRect(topLeft[col] + fDa + fDa + fLeftP, topLeft[row] + fDa + fDa + fLeftP
                                        , topLeft[col] + fDa + fDa + fTopP, topLeft[row] + fDa + fDa + fTopP, paint9);
                                break;
                                
                            case 3:         // 9 round pencil marks
                                paint9.setColor(color);
                                if ((mask&0x1) != 0) canvas.drawCircle(topLeft[col] + fLeftP, topLeft[row] + fLeftP, fDa, paint9);
                                if ((mask&0x2) != 0) canvas.drawCircle(topLeft[col] + fTopP + fLeftP, topLeft[row] + fLeftP, fDa, paint9);
                                if ((mask&0x4) != 0) canvas.drawCircle(topLeft[col] + fTopP + fTopP + fLeftP, topLeft[row] + fLeftP, fDa, paint9);
                                if ((mask&0x8) != 0) canvas.drawCircle(topLeft[col] + fLeftP, topLeft[row] + fTopP + fLeftP, fDa, paint9);
                                if ((mask&0x10) != 0) canvas.drawCircle(topLeft[col] + fTopP + fLeftP, topLeft[row] + fTopP + fLeftP, fDa, paint9);
                                if ((mask&0x20) != 0) canvas.drawCircle(topLeft[col] + fTopP + fTopP + fLeftP, topLeft[row] + fTopP + fLeftP, fDa, paint9);
                                if ((mask&0x40) != 0) canvas.drawCircle(topLeft[col] + fLeftP, topLeft[row] + fTopP + fTopP + fLeftP, fDa, paint9);
                                if ((mask&0x80) != 0) canvas.drawCircle(topLeft[col] + fTopP + fLeftP, topLeft[row] + fTopP + fTopP + fLeftP, fDa, paint9);
                                if ((mask&0x100) != 0) canvas.drawCircle(topLeft[col] + fTopP + fTopP + fLeftP, topLeft[row] + fTopP + fTopP + fLeftP, fDa, paint9);
                                break;
                                
                            default:        // no pencil marks drawn
                                break;
                            } // switch
                    } // Else PencilMarks block
				
            } // for col
		} // for row
	} //end of onDraw()
    
    
    /**
     * Invalidates only the cell's rectangle; a negative cell invalidates the whole view. Drawing
     * happens later in onDraw, so calls can come in any order.
     */
    public void DoDrawCell(byte cell) {
        if (cell < 0) { invalidate(); }
        else {
            byte row = Tables.TRow(cell);
            byte col = Tables.TCol(cell);
            Rect r = new Rect(topLeft[col], topLeft[row], topLeft[col] + CellPixels, topLeft[row] + CellPixels);
            invalidate(r);
        }
        return;
    }
    
    
    /**
     * Static entry used by FocusCell and other callers; a no-op when no view is registered.
     */
    public static void DrawCell(byte cell) {
        if (board_view != null) { board_view.DoDrawCell(cell); }
        return;
    }
    
    
    /**
     * Like the other relays below, forwards to the activity and does nothing without a registered
     * view.
     */
    public static void ShowTime(String time_str) {
        if (board_view != null) { board_view.play.ShowTime(time_str); }
        return;
    }
    
    
    public static void SetHintText(String hint_text) {
        if (board_view != null) { board_view.play.ShowHintText(hint_text); }
        return;
    }
    
    
    public static void ShowDifficulty(String diff_name) {
        if (board_view != null) { board_view.play.ShowDifficulty(diff_name); }
        return;
    }
    
    
    /**
     * While the hint pane is shown the board cannot take focus and taps are ignored; hints_shown
     * is updated even without a registered view.
     */
    public static void ShowHintPane(boolean visible) {
        if (board_view != null) { 
            board_view.play.ShowHintPane(visible);
            board_view.setFocusable(!visible);  // don't want cell focus while displaying hint panel
            board_view.setFocusableInTouchMode(!visible);
            }
        hints_shown = visible;
        return;
        }
    
    
    public static void ShowRedoButton(boolean visible) {
        if (board_view != null) { board_view.play.ShowRedoButton(visible); }
        return;
        }
    
    
    public static void FlipColorPairs() {
        if (board_view != null) { board_view.play.FlipColorPairs(); }
        return;
        }
    
    
    public static void ColorPlayButton(int command_id, int command_state) {
        if (board_view != null) { board_view.play.ColorPlayButton(command_id, command_state); }
        return;
        }
    
    
    public static void TitlePlayButton(int command_id, String title) {
        if (board_view != null) { board_view.play.TitlePlayButton(command_id, title); }
        return;
        }
    
    
    public static void ActiveChanged() {
        return;
    }
    
    
	/**
	 * Maps a pixel to a cell, or -1 if either axis misses. The strict bounds exclude each cell's
	 * first and last two pixels: in the 320 layout x = 50 lies in 37-68 and gives column 1, while
	 * x = 36 or 70 gives none.
	 */
	private byte FigureCell(int eventX, int eventY) {
        int col = -1;
        int row = -1;
        for (int indx = 0; indx < 9; indx++) {
            if (eventX > topLeft[indx] && eventX < topLeft[indx] + CellPixels - 1) col = indx;
            if (eventY > topLeft[indx] && eventY < topLeft[indx] + CellPixels - 1) row = indx;
            }
        if (row < 0 || col < 0) return((byte)-1);
        return(Tables.TRCToCell((byte)row,(byte)col)); 
	}
	
    
	/**
	 * Replaces each "#" followed by 1-9 with that digit's symbol: fonts 3 and 4 use rows 2 and 3,
	 * all others row 0. Under font 1, "#3 or #0" becomes "3 or #0"; a trailing "#" stays.
	 */
	public static String SubsituteDigitNames(String src) {
		int aset = 0, si;
		StringBuffer dest = new StringBuffer();
		switch (Settings.digit_font) {
			case 3:  aset = 2; break;
			case 4:  aset = 3; break;
			}
        // First, find each occurrence of the '#' character followed by a digit 1-9
        si = 0;
        // Each pass consumes the text up to and including at least the "#", so the loop ends once
        // no "#" remains.
        while (si >= 0) {
            si = src.indexOf('#');
            if (si < 0) break; // no more occurrences
            if (si >= src.length()-1) {
                // # is the last char in the string; keep it
                dest.append(src.substring(0, si+1)); src = src.substring(si+1);
                }
            else if (!Character.isDigit(src.charAt(si+1)) || src.charAt(si+1) == '0') {
                // 1st char after # isn't a digit 1-9; keep the #
                dest.append(src.substring(0, si+1)); src = src.substring(si+1);
                }
            else {
                // Copy the stuff prior to the active string & substitute the target digit for the #
                dest.append(src.substring(0, si));
                // Character.digit gives 1-9 here, so subtracting one gives a column from 0 to 8.
                dest.append(alphabets[aset][Character.digit(src.charAt(si+1),10) - 1]);
                // Strip the section we've just changed from the string
                src = src.substring(si+2);
                }
            } // while indx
        dest.append(src); // copy in what's left, the ending segment
		return(dest.toString());
	}


    /**
     * Role must be 1-9; CLR_DEFAULT (0) would index row -1. Settings.color_scheme must be a column
     * from 0 to 6.
     */
    public static int ColorForRole(int color_role) {
        return(board_colors[color_role - 1][Settings.color_scheme]);
        }
    
    
}
