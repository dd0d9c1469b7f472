/*
 * Holds the whole Sudoku game state in static fields, mainly the 81-cell puzzle field pf, with the
 * bit layout described above, plus the masks, counters and strings derived from it. Both loading
 * paths start with BoardInit and end by rebuilding the row, column and block masks with CalcRCB:
 * LoadGame/LoadBoard take an 81-character string, and LoadGame64/LoadBase64 take a 182-byte
 * record. PutCell, CellDefault and CalcPencil then read those masks. PutCell edits one cell and
 * keeps the counters, masks, pencil marks and mistake flags in step, asking BoardView and
 * PlayControl to redraw or blink. Undo, bookmarks and DoUndo reuse the record format as a round
 * trip, so ExtractBase64 and LoadBase64 have to stay symmetric.
 */
package DorlaVio;

import com.branotra.enjoysudokudaily.BoardView;

///////////////////////////////////////////////////////////////////////////////
//                                  PF Reference                             //
//-----------------------------------------------------------------------------
//  PF is a 16-bit "Puzzle Field (storage array)" which stores a separate bit
//  field for the value in each cell.
//
//  Bit pattern for puzzle field cell values (bit #0 has a value of 1):
//    bits  0 to  8  are a digit mask for the 9 pencilmarks
//    bits  9 and 10 are set for "clue?" and for "mistake found"
//    bits 11 to 14  are the digit value, 0 is "1", 8 is "9"
//
//  A negative value (0xc000 set) marks the pencil state (no digit defined)
//
///////////////////////////////////////////////////////////////////////////////

public class PF
{
    /**
     * Set true by BoardInit; ExtractBase64 writes a real record only while it is set, and
     * AdjustAutoPencil does nothing until then.
     */
    public static boolean in_progress = false ;
    /**
     * DoUndo and RotateMirrorBoard replace this array object instead of writing into it, so any
     * reference held elsewhere goes stale after those calls.
     */
    public static short [] pf = new short [81] ;        // master "puzzle field"
    /**
     * Bit d set means digit d+1 is placed in that house; PutCell only ORs bits into these three
     * arrays, and CalcRCB rebuilds them from pf.
     */
    public static short [] row_mask = new short [9] ;   // row_mask[i] is bit mask for values in row #i
    public static short [] col_mask = new short [9] ;
    public static short [] block_mask = new short [9] ;
    public static byte [] digit_used = new byte [9] ;   // digit_used[i] is count of number i+1 filled in
    /**
     * Count of cells holding a digit, clue or not, kept in step with digit_used by LoadBoard,
     * PutCell and LoadBase64.
     */
    public static int filled_in ;
    /**
     * Added to by wrong placements in show_mistakes mode 2; PutCell adds the same amount to
     * play_time, so play_time already includes it.
     */
    public static int penalty_time ;
    public static int play_time ;
    public static int num_incorrect ;
    /**
     * was_ap and is_pure together choose the banner byte of the record: 1 when auto pencil was
     * used, 2 when not pure, 0 otherwise.
     */
    public static boolean was_ap ;
    public static boolean is_pure ;
    /**
     * Either 81 characters (a digit for each clue and '.' elsewhere) or empty, which is the case
     * during clue entry or after a board string of the wrong length.
     */
    public static StringBuffer clues = new StringBuffer() ;
    /**
     * Empty means not computed yet, "X" means FindSolution found no single answer, and anything
     * else is the 81 answer digits.
     */
    public static StringBuffer solution = new StringBuffer() ;
    /**
     * A type letter followed by a decimal number, such as "W0" from BoardInit or "U0" from
     * LockClues; ExtractBase64 stores the letter as its offset from 'A' and the number in 21 bits.
     */
    public static StringBuffer cur_puzzle = new StringBuffer() ;
    public static boolean entering_clues ;
    public static int undo_cnt = 0 ;
    /**
     * Slot 0 holds the oldest snapshot; once all 64 slots are used, PushUndo drops it and shifts
     * the rest down.
     */
    public static short [][] undo_list = new short [64][81] ;       // puzzle field values after each move
    /**
     * A first byte of 0 marks an empty record, because LoadBase64 decodes only records whose first
     * byte is 1.
     */
    public static byte [] bookmark = new byte [182] ;               // base64-encoded puzzle at last bookmark
    public static byte [] real_game = new byte [182] ;              // base64-encoded real game

    /**
     * Indexed by MenuControl.difficulty, with negative values clamped to index 0; PutCell adds the
     * entry to both play_time and penalty_time, so at difficulty 3 each counted mistake costs 10.
     */
    public static int [] penaltyByDifficulty = {0, 0, 5, 10, 20, 30, 60, 120, 180, 240, 300, 360, 10, 0, 0, 0};

    //-----------------------------------------------------------------------
    //  Some small helper functions
    //-----------------------------------------------------------------------

    public static boolean IsDigit (byte which) { return (pf [which] >= 0) ; }
    public static boolean IsClue (byte which) { return ((pf [which] & 0x200) != 0) ; }
    public static boolean IsMistaken (byte which) { return ((pf [which] & 0x400) != 0) ; }
    public static short PencilMarks (byte which) { return (short)(pf [which] & 0x1ff) ; }
    /**
     * Meaningful only when IsDigit is true; returns 0 to 8 for digits 1 to 9.
     */
    public static byte GetDigit (byte which) { return (byte) ((pf [which] >> 11) & 0xf) ; }
    /**
     * One-hot mask in the same bit order as the pencil marks, so a 4 (stored as 3) gives 0x008.
     */
    public static short DigitAsMask (byte which) { return  (short) (1 << ((pf [which] >> 11) & 0xf)) ; }
    /**
     * The mask is expected in the low 9 bits; ORing 0xffffc000 sets bits 14 and 15, so the short
     * goes negative and IsDigit reports pencil state.
     */
    public static void SetPencilMarks (byte which, short mask) { pf [which] = (short) (mask | 0xffffc000) ; }

    //-----------------------------------------------------------------------
    //  Clear out puzzle field, and some other vars
    //-----------------------------------------------------------------------

    public static void Init ()
    {
        // -16384 is 0xc000 as a short, meaning pencil state with no marks.
        for (int i = 0 ; i < 81 ; i++)
            pf [i] = -16384 ;
        clues.delete (0, clues.length()) ;
        clues.append ("") ;
        solution.delete (0, solution.length()) ;
        solution.append ("") ;
        cur_puzzle.delete (0, cur_puzzle.length()) ;
        cur_puzzle.append ("") ;
        was_ap = false ;
        // Zeroing the first byte empties both records, since LoadBase64 checks only that byte.
        bookmark [0] = 0 ;
        real_game [0] = 0 ;
    }

    //-----------------------------------------------------------------------
    //  RCB (Row-Col-Block) routines
    //-----------------------------------------------------------------------

    public static void CalcRCB ()
    {
        int  indx ;

        // The masks must be cleared first because the loop below only ORs bits in; otherwise
        // digits that have been removed would stay set.
        for (indx = 0 ; indx < 9 ; indx++)
        {
            row_mask [indx] = 0 ;
            col_mask [indx] = 0 ;
            block_mask [indx] = 0 ;
        }
        for (indx = 0 ; indx < 81 ; indx++)
        {
            if (pf [indx] >= 0)
            {
                // Example: a cell holding 7 stores 6 in bits 11 to 14, which gives mask 0x040.
                short mask = (short) (1 << ((pf [indx] >> 11) & 0xf)) ;
                row_mask [Tables.coord [0][indx]] |= mask ;
                col_mask [Tables.coord [1][indx]] |= mask ;
                block_mask [Tables.coord [2][indx]] |= mask ;
            }
        }
    }

    public static void CalcPencil ()
    {
        // Filling marks automatically counts as assistance, and the banner byte records it.
        was_ap = true ;
        is_pure = false ;
        CalcRCB () ;
        // Only pencil cells are rewritten, and their old marks are discarded. Each gets every
        // digit missing from its row, column and block. Example: a row union of 0x003 (1 and 2), a
        // column of 0x100 (9) and an empty block give 0x103, and 0x103 ^ 0x1ff = 0x0fc, which is
        // marks 3 to 8.
        for (int indx = 0 ; indx < 81 ; indx++)
            if (pf [indx] < 0)
                pf [indx] = (short) (((row_mask [Tables.coord [0][indx]]
                    | col_mask [Tables.coord [1][indx]]
                    | block_mask [Tables.coord [2][indx]]) ^ 0x1ff) | 0xffffc000) ;
        BoardView.ActiveChanged () ;
    }

    //-----------------------------------------------------------------------
    //  Solution routines
    //-----------------------------------------------------------------------

    public static void FindSolution ()
    {
        StringBuffer result = new StringBuffer () ;
        // The answer is cached; callers that change the clues or their layout clear solution so
        // that this runs again.
        if (solution.length () < 1)
        {
            // If clues are still being entered, or Tables.SnapCount does not report exactly 1, "X"
            // is stored so later checks know no single answer is available.
            if (entering_clues || (Tables.SnapCount (clues, result, false) != 1))
            {
                solution.delete (0, solution.length()) ;
                solution.append ("X") ;
            }
            else
            {
                solution.delete (0, solution.length()) ;
                solution.append (result) ;
            }
        }
    }

    //-----------------------------------------------------------------------
    //  Init board for a new puzzle (LoadBoard below)
    //-----------------------------------------------------------------------

    public static void BoardInit ()
    {
        int indx ;

        for (indx = 0 ; indx < 81 ; indx++)
            pf [indx] = -16384 ;
        // Highlight mode 2 is used only when manual colouring is enabled and a colouring mode is
        // active; otherwise the value is -1.
        PlayControl.use_highlights = Settings.manual_coloring && (PlayControl.coloring_mode != 0) ? 2 : -1 ;
        clues.delete (0, clues.length()) ;
        clues.append("") ;
        solution.delete (0, solution.length()) ;
        solution.append("") ;
        filled_in = 0 ;
        for (indx = 0 ; indx < 9 ; indx++)
        {
            digit_used [indx] = 0 ;
            row_mask [indx] = 0 ;
            col_mask [indx] = 0 ;
            block_mask [indx] = 0 ;
        }
        cur_puzzle.delete (0, cur_puzzle.length()) ;
        // "W0" marks a puzzle under entry; LoadBase64 uses the 'W' to send a restored game back to
        // clue entry.
        cur_puzzle.append ("W0") ;
        in_progress = true ;
        entering_clues = true ;
        was_ap = false ;
        // Pure only when every assist setting is off; CalcPencil and the banner byte in LoadBase64
        // can clear it later.
        is_pure = (! Settings.show_highlight && ! Settings.erase_pencil && ! Settings.flash_complete
                && (Settings.show_mistakes == 0)) ;
        num_incorrect = 0 ;
    }

    //-----------------------------------------------------------------------
    //  Load puzzle board (81 characters) into PF--puzzle field
    //  used for user's starting board
    //-----------------------------------------------------------------------
    public static void LoadBoard (String board)
    {
        byte d ;
        char digit ;

        BoardInit () ;
        // Any other length leaves entering_clues true from BoardInit, so the player enters the
        // clues.
        if (board.length () == 81)
        {
            clues.delete (0, clues.length()) ;
            clues.append(board) ;
            solution.delete (0, solution.length()) ;
            solution.append("") ;
            entering_clues = false ;
            for (int i = 0 ; i < 81 ; i++)
            {
                digit = board.charAt (i) ;
                // These four characters all mean an empty cell; any other character is read as a
                // digit and becomes a clue.
                if ((digit == '.') || (digit == '0') || (digit == '*') || (digit == '-'))
                    pf [i] = -16384 ;
                else
                {
                    d = (byte) (Character.digit (digit, 10) - 1) ;
                    // Example: '5' gives d = 4, so pf = 4 << 11 | 0x200 = 0x2200, a clue with no
                    // marks.
                    pf [i] = (short) ((d << 11) | 0x200) ;
                    filled_in ++ ;
                    digit_used [d] ++ ;
                }
            }
            BoardView.ActiveChanged () ;
        }
        else
        {
            clues.delete(0, clues.length()) ;
            clues.append("") ;
            solution.delete (0, solution.length()) ;
            solution.append("") ;
        }
        // The masks are rebuilt on both branches because BoardInit zeroed them, and PutCell and
        // CellDefault read them later.
        CalcRCB () ;
        if (Settings.auto_pencil)
            CalcPencil () ;
        BoardView.DrawCell ((byte) -1) ;
        PlayControl.ReColorDigits () ;
        play_time = 0 ;
        penalty_time = 0 ;
    }

    //-----------------------------------------------------------------------
    //  Reset globals and anything else needed to start a new game with a
    //  clean state (including calling LoadBoard)
    //-----------------------------------------------------------------------
    public static void LoadGame (String board)
    {
        // Cursor, digit and input-mode state go back to their starting values before the board
        // loads; input method 3 starts in select mode 1.
        PlayControl.active_digit = 1 ;
        PlayControl.active_cell = 0 ;
        PlayControl.select_mode = Settings.input_method ;
        if (Settings.input_method == 3)
            PlayControl.select_mode = 1 ;
        PlayControl.pencil_mode = false ;
        PlayControl.coloring_mode = 0 ;
        PlayControl.use_medusa = -1 ;
        // Only highlight row 2 and both medusa rows are cleared here.
        for (int indx = 0 ; indx < 81 ; indx++)
        {
            PlayControl.highlights [2][indx] = 0 ;
            PlayControl.medusa [0][indx] = 0 ;
            PlayControl.medusa [1][indx] = 0 ;
        }
        // The undo history is dropped because its snapshots belong to the previous board.
        undo_cnt = 0 ;
        PlayControl.AbleUndo () ;
        bookmark [0] = 0 ;
        LoadBoard (board) ;
        if (PlayControl.select_mode == 2)
        {   // move the cursor to the first empty cell
            // This has to come after LoadBoard because it reads pf; when every cell holds a digit
            // the cursor wraps back to 0.
            while ((PlayControl.active_cell < 81) && (pf [PlayControl.active_cell] >= 0))
	            PlayControl.active_cell ++ ;
            if (PlayControl.active_cell >= 81)
        	    PlayControl.active_cell = 0 ;
        }
    }

    //-----------------------------------------------------------------------
    //  Get the normal (default for Pencil state) content for a cell
    //-----------------------------------------------------------------------

    public static short CellDefault (byte which)
    {
        // Uses the same formula as CalcPencil for one cell but returns only the 9 marks, without
        // the pencil-state bits, which callers OR in. Returns 0 (no marks) when auto pencil is
        // off. It reads the masks, so they must be current.
        return Settings.auto_pencil
            ? (short) ((row_mask [Tables.coord [0][which]]
            | col_mask [Tables.coord [1][which]]
            | block_mask [Tables.coord [2][which]]) ^ 0x1ff)
            : (short) 0 ;
    }

    //-----------------------------------------------------------------------
    //  If mistake marking is on, clean off the mistake mark if it can't hurt us
    //-----------------------------------------------------------------------

    public static void ClearIllogical (byte which, short orig)
    {
        // Only mode 1 (conflict marking) clears flags here; flags set in mode 2 come from the
        // solution and are left alone.
        if (Settings.show_mistakes != 1)
            return ;
        byte [] list = Tables.neighbors [which] ;
        // orig is a one-hot mask; the flag stays if any of the 20 listed cells still holds that
        // digit, because a conflict remains.
        for (int indx = 0 ; indx < 20 ; indx++)
            if ((pf [list [indx]] >= 0) && ((DigitAsMask (list [indx]) & orig) != 0))
                return ;    // we have something to point to
        pf [which] = (short) (pf [which] & ~0x400) ;
        BoardView.DrawCell (which) ;
    }

    //-----------------------------------------------------------------------
    //  Store a digit of 1-9 --or 0 or less for "unsolved" and erase pencilmarks around it
    //-----------------------------------------------------------------------

    public static void PutCell (byte which, byte value, boolean clueP)
    {
        short mask ;
        byte orig = 0 ;     // digit that was in the cell (0 if none)
        int cnt ;

        byte [] list ;
        // A clue cannot be overwritten, so the call returns before touching any counter. orig is
        // stored as 1 to 9 so that 0 can mean the cell held no digit.
        if (pf [which] >= 0)
        {
            if ((pf [which] & 0x200) != 0)
                return ;
            orig = (byte) ((pf [which] >> 11 & 0xf) + 1) ;
        }
        if (value > 0)
        {
            // Counters go up here and orig is subtracted at the end. Replacing 3 with 5 therefore
            // leaves filled_in unchanged and moves one count from digit_used[2] to digit_used[4].
            filled_in ++ ;
            digit_used [value - 1] ++ ;
            mask = (short) (1 << (value - 1)) ;
            if (clueP)
                pf [which] = (short) (((value - 1) << 11) | 0x200) ;
            else
            {
                // A player digit keeps the cell's old pencil marks in bits 0 to 8, so they come
                // back if the digit is erased.
                pf [which] = (short) ((value - 1) << 11 | (pf [which] & 0x1ff)) ;
                if (Settings.show_mistakes == 2)
                {
                    FindSolution () ;
                    // length() > 1 skips the "X" marker; the cell is then compared with its own
                    // character in the solution.
                    if ((solution.length () > 1) && (solution.charAt (which) != (char) (value + '0')))
                    {   // we know it's not legal, but OK if we already point to it!
                        pf [which] |= 0x400 ;
                        list = Tables.neighbors [which] ;
                        // The penalty is charged only if no listed cell already shows the same
                        // digit, since such a conflict is already visible; cnt reaching 20 means
                        // none was found.
                        for (cnt = 0 ; cnt < 20 ; cnt++) // neighbors
                            if ((pf [list [cnt]] >= 0) && (DigitAsMask (list [cnt]) == mask))
                                break ;
                        if (cnt >= 20)
                        {
                            play_time += penaltyByDifficulty[MenuControl.difficulty>0?MenuControl.difficulty:0];
                            penalty_time += penaltyByDifficulty[MenuControl.difficulty>0?MenuControl.difficulty:0];
                            num_incorrect ++ ;  // not found, so really a mistake
                        }
                    }
                }
            }
            // Each listed cell is handled by its state. Digits are checked for a clash in mode 1,
            // and pencil cells lose this digit's mark when erase or auto pencil is on.
            list = Tables.neighbors [which] ;
            for (cnt = 0 ; cnt < 20 ; cnt++)
                if (pf [list [cnt]] >= 0)
                {
                    if ((Settings.show_mistakes == 1) && (DigitAsMask (list [cnt]) == mask))
                    {
                        pf [which] |= 0x400 ;
                        // Both cells get flagged, except that a clue never carries the mistake
                        // bit.
                        if ((pf [list [cnt]] & 0x200) == 0)
                            pf [list [cnt]] |= 0x400 ;
                        BoardView.DrawCell (list [cnt]) ;
                    }
                }
                else if (Settings.erase_pencil || Settings.auto_pencil)
                {
                    pf [list [cnt]] = (short) (pf [list [cnt]] & ~mask) ;
                    BoardView.DrawCell (list [cnt]) ;
                }
            PlayControl.PrepBlink () ;
            // A replaced digit's bit is still in the masks, so they are rebuilt before the house
            // checks below.
            if (orig > 0)
                CalcRCB () ;
            // Placing the ninth copy of a digit makes that digit blink.
            if (digit_used [value - 1] == 9)
                PlayControl.BlinkDigit ((byte) (value - 1)) ;
            // TPMapAll is all nine digit bits, so the house is full. Houses are numbered 0 to 8 for
            // rows, 9 to 17 for columns and 18 to 26 for blocks.
            if ((row_mask [Tables.coord [0][which]] |= mask) == Tables.TPMapAll)
                PlayControl.BlinkHouse ((byte) (Tables.coord [0][which] + 0)) ;
            if ((col_mask [Tables.coord [1][which]] |= mask) == Tables.TPMapAll)
                PlayControl.BlinkHouse ((byte) (Tables.coord [1][which] + 9)) ;
            if ((block_mask [Tables.coord [2][which]] |= mask) == Tables.TPMapAll)
                PlayControl.BlinkHouse ((byte) (Tables.coord [2][which] + 18)) ;
            BoardView.DrawCell (which) ;
        }
        else  // "unsolved"
        {
            // Reached only with value 0 or less; setting the sign bits makes the cell read as
            // pencil state again, with its kept marks.
            pf [which] = (short) (pf [which] | 0xffffc000) ;
        }
        BoardView.ActiveChanged () ;

        // The masks are only ever ORed on placement, so removing a digit needs a full rebuild (a
        // replaced one was rebuilt above). This must come before CellDefault below, which reads
        // the masks.
        if (orig > 0 && value <= 0)
            CalcRCB () ;
        // A value below 0 always rebuilds the default marks. A value of 0 does so only under auto
        // pencil and otherwise keeps the marks restored above.
        if (value <= 0)
        {
            if (Settings.auto_pencil || (value < 0))
                pf [which] = (short) (CellDefault (which) | 0xffffc000) ;
            BoardView.DrawCell (which) ;
        }
        if (orig != 0)   // if we changed a cell, do more cleanup
        {
            filled_in -- ;
            byte ix = (byte) (orig - 1) ;
            digit_used [ix] -- ;
            // Going from nine copies of a digit down to eight can change how digits are coloured
            // when active_digit is 10.
            if ((digit_used [ix] == 8) && (PlayControl.active_digit == 10))
                PlayControl.ReColorDigits() ;
            //Check to see if this digit is "mistaken", and if we may clear the mark
            mask = (short) (1 << (ix)) ;
            list = Tables.neighbors [which] ;
            for (cnt = 0 ; cnt < 20 ; cnt++) // neighbors
                if (pf [list [cnt]] < 0)
                {
                    // The old digit is gone and the masks have been rebuilt, so a pencil cell gets
                    // its mark back only if none of its own houses still holds that digit.
                    // Example: removing a 4 gives mask 0x008, and each listed cell whose houses
                    // have no other 4 regains bit 3.
                    if (Settings.auto_pencil && ((~(row_mask [Tables.coord [0][list [cnt]]]
                            | col_mask [Tables.coord [1][list [cnt]]]
                            | block_mask [Tables.coord [2][list [cnt]]])) & mask) != 0)
                    {
                        pf [list [cnt]] = (short) (pf [list [cnt]] | mask) ;
                        BoardView.DrawCell (list [cnt]) ;
                    }
                }
                else if ((byte) (pf [list [cnt]] >> 11 & 0xf) == ix) // same number
                    ClearIllogical (list [cnt], mask) ;
        }
    }

    //-----------------------------------------------------------------------
    //  autopencil change, do something about it
    //-----------------------------------------------------------------------

    public static void AdjustAutoPencil ()
    {
        // Before any board has been set up there is nothing to recompute.
        if (in_progress)
        {
            if (Settings.auto_pencil)
                CalcPencil () ;
            else for (int indx = 0 ; indx < 81 ; indx++)
                if (pf [indx] < 0)
                    pf [indx] = -16384 ;
            BoardView.DrawCell ((byte) -1) ;
        }
    }

    //-----------------------------------------------------------------------
    //  This routine gets only the digits from PF--puzzle field
    //-----------------------------------------------------------------------
    public static void ExtractDigits (StringBuffer result)
    {
        // The buffer is cleared first, so it ends with exactly 81 characters: '1' to '9' for any
        // digit, clue or not, and '.' for pencil cells.
        result.delete (0, result.length()) ;
        for (byte indx = 0 ; indx < 81 ; indx++)
            if (pf[indx]>= 0)
                result.append ((char) (((pf [indx] >> 11 & 0xf) + 1) + '0')) ;
            else
                result.append ('.') ;
    }

    //-----------------------------------------------------------------------
    //  When clues have been entered, this lock them in (and updates any
    //  necessary globals)
    //-----------------------------------------------------------------------

    public static void LockClues ()
    {
        // Every digit on the board becomes a clue, and clues is rebuilt in the same 81-character
        // form that LoadBoard takes.
        clues.delete (0, clues.length()) ;
        for (int indx = 0 ; indx < 81 ; indx++)
            if (pf [indx] >= 0)
            {
                pf [indx] = (short) (pf [indx] | 0x200) ;
                clues.append ((char) (((pf [indx] >> 11 & 0xf) + 1) + '0')) ;
            }
            else
                clues.append ('.') ;
        // Clearing solution makes the next FindSolution solve the newly locked clues.
        solution.delete (0, solution.length()) ;
        undo_cnt = 0 ;
        PlayControl.AbleUndo () ;
        BoardView.DrawCell ((byte) -1) ;
        cur_puzzle.delete (0, cur_puzzle.length()) ;
        // "U0" replaces "W0" so that loading a saved game no longer sends it back to clue entry.
        cur_puzzle.append ("U0") ;
        entering_clues = false ;
        // was_ap takes the setting at lock time, so a game started with auto pencil on carries
        // banner 1.
        was_ap = Settings.auto_pencil ;
        is_pure = (! Settings.show_highlight && ! Settings.erase_pencil && ! Settings.flash_complete
                && (Settings.show_mistakes == 0)) ;
        num_incorrect = 0 ;
    }

    //-----------------------------------------------------------------------
    //  set the mistaken flags
    //-----------------------------------------------------------------------

    public static void RebuildMistaken ()
    {
        byte indx ;
        short [] rows = new short [9] ;
        short [] cols = new short [9] ;
        short [] blocks = new short [9] ;
        short mask ;
        boolean draw = false ;
        byte r, c, b, i, cell ;

        // Every mistake flag on a digit is dropped first, so the chosen mode below rebuilds them
        // from scratch; with show_mistakes 0, or during clue entry, they simply stay cleared.
        for (cell = 0 ; cell < 81 ; cell ++)
            if ((pf [cell] >= 0) && ((pf [cell] & 0x400) != 0))
            {
                pf [cell] &= ~0x400 ;
                draw = true ;
            }
        if (! entering_clues)
        {
            switch (Settings.show_mistakes)
            {
            case 2:
                FindSolution () ;
                // With "X" no answer is known and nothing is flagged; otherwise any digit that
                // differs from the solution is flagged, clues included.
                if (solution.charAt (0) != 'X') // find any wrongs
                    for (indx = 0 ; indx < 81 ; indx++)
                        if ((pf [indx] >= 0) && (((pf [indx] >> 11) & 0xf) != (Character.digit (solution.charAt (indx), 10) - 1)))
                        {
                            pf [indx] |= 0x400 ;
                            draw=true ;
                        }
                break ;

            case 1:
                for (indx = 0 ; indx < 9 ; indx++)
                {
                    rows [indx] = cols [indx] = blocks [indx] = 0 ;
                }
                // Cells are scanned in order while rows, cols and blocks collect the digits seen
                // so far. When a digit's bit is already present, every non-clue cell in that house
                // holding it is flagged. Example: with a 5 at cells 2 and 7 of row 0 and cell 2 a
                // clue, reaching cell 7 flags only cell 7.
                for (indx = 0 ; indx < 81 ; indx++)
                    if (pf [indx] >= 0)
                    {
                        r = Tables.coord [0][indx] ;
                        c = Tables.coord [1][indx] ;
                        b = Tables.coord [2][indx] ;
                        mask = (short) (1 << ((pf [indx] >> 11) & 0xf)) ;
                        if ((rows [r] & mask) != 0)
                            for (i = 0 ; i < 9 ; i++)
                            {
                                cell = (byte) (r * 9 + i) ;
                                if ((pf [cell] >= 0) && ((pf [cell] & 0x200) == 0))
                                    if ((short) (1 << ((pf [cell] >> 11) & 0xf)) == mask)
                                    {
                                        pf [cell] |= 0x400 ;
                                        draw = true ;
                                    }
                            }
                        rows [r] |= mask ;
                        if ((cols [c] & mask) != 0)
                            for (i = 0 ; i < 9 ; i++)
                            {
                                cell = (byte) (i * 9 + c) ;
                                if ((pf [cell] >= 0) && ((pf [cell] & 0x200) == 0))
                                    if ((short) (1 << ((pf [cell] >> 11) & 0xf)) == mask)
                                    {
                                        pf [cell] |= 0x400 ;
                                        draw = true ;
                                    }
                            }
                        cols [c] |= mask ;
                        if ((blocks [b] & mask) != 0)
                            for (i = 0 ; i < 9 ; i++)
                            {
                                // Rows 18 to 26 of Tables.cells list the cells of blocks 0 to 8,
                                // the same house numbering that PutCell passes to BlinkHouse.
                                cell = Tables.cells [b + 18][i] ;
                                if ((pf [cell] >= 0) && ((pf [cell] & 0x200) == 0))
                                    if ((short) (1 << ((pf [cell] >> 11) & 0xf)) == mask)
                                    {
                                        pf [cell] |= 0x400 ;
                                        draw = true ;
                                    }
                            }
                        blocks [b] |= mask ;
                    }
                break ;

            }
            if (draw)
                BoardView.DrawCell ((byte) -1) ;
        }
    }

    //=======================================================================
    //  base64 load/store boundary.. make "external" .. "internal" separation
    //=======================================================================

    public static int LoadBase64 (byte [] buffer, int offset, int length)
    {
        // byte 0 is the codec version (1)
        // bytes 1 to 162 hold two 7-bit values per cell
        // bytes 163 to 165 are the playing seconds (7 bits each)
        // bytes 166 to 168 are the penalty seconds (7 bits each)
        // byte 169 is the banner (1 = auto pencil used, 2 = not pure, 0 = none)
        // bytes 170 and 171 are the number of mistakes
        // byte 172 is the puzzle type letter minus 'A', bytes 173 to 175 the puzzle number

        if (offset < 0 || length != 182)
            return 182 ;
        // BoardInit clears everything before decoding, so a record whose first byte is not 1
        // leaves a blank board.
        BoardInit () ;
        entering_clues = false ;
        clues.delete (0, clues.length()) ;
        int idx = offset ;    // use this as our shifting start

        if (buffer [offset] == 1)
        {
            for (byte cell = 0 ; cell < 81 ; cell++)
            {
                // Each cell takes two 7-bit bytes, high byte first. temp holds the marks in bits 0
                // to 8 and a code above them: 0 for pencil, 1 to 9 for a player digit, 10 to 18
                // for a clue. Example: bytes 56 and 2 give 56*128+2 = 7170, which is marks 0x002
                // and code 14, a clue 5.
                short temp = (short) ((buffer [++idx] << 7) + buffer [++idx]) ;
                // The cell starts in pencil state with the stored marks, and a digit code then
                // overwrites it.
                pf [cell] = (short) ((temp & 0x1ff) | 0xffffc000) ;
                temp = (short) (temp >> 9) ;
                // Codes above 18 are not valid and are read as pencil state.
                if (temp > 18)
                    temp = 0 ;
                char dig = '.' ;
                if (temp >= 10)
                {
                    // Clues drop their marks while player digits keep theirs, matching PutCell.
                    pf [cell] = (short) ((temp - 10) << 11 | 0x200) ;
                    digit_used [temp - 10] ++ ;
                    filled_in ++ ;
                    dig = (char) (temp + '1' - 10) ;
                }
                else if (temp > 0)
                {
                    pf [cell] = (short) ((temp - 1) << 11 | (pf [cell] & 0x1ff)) ;
                    digit_used [temp - 1] ++ ;
                    filled_in ++ ;
                }
                // Only clue cells add a digit to clues, so it comes out in the same form LockClues
                // writes.
                clues.append (dig) ;
            }
            BoardView.ActiveChanged () ;
            // Each time value uses three 7-bit bytes, so up to 2097151 fits.
            play_time = (buffer [++idx] << 14) + (buffer [++idx] << 7) + buffer [++idx] ;
            penalty_time = (buffer [++idx] << 14) + (buffer [++idx] << 7) + buffer [++idx] ;
            // BoardInit set was_ap false and is_pure from the settings; the banner byte can only
            // move them towards assisted.
            if (buffer [++idx] == 1)
            {
                was_ap = true ;
                is_pure = false ;
            }
            else if (buffer [idx] == 2)
                is_pure = false ;
            // The mistake count takes two 7-bit bytes, so at most 16383.
            num_incorrect = (buffer [++idx] << 7) + buffer [++idx] ;
            // unknown puzzle types fall back to 'A'
            cur_puzzle.delete (0, cur_puzzle.length()) ;
            // Offsets 0 to 11 and 20 to 25 are the letters 'A' to 'L' and 'U' to 'Z', which
            // include the 'W' and 'U' set by BoardInit and LockClues.
            if (((buffer [++idx] >= 0) && (buffer [idx] < 12)) || ((buffer [idx] >= 20) && (buffer [idx] < 26)))
                cur_puzzle.append ((char) (buffer [idx] + 'A')) ;
            else
                cur_puzzle.append ('A') ;
            // The puzzle number is appended after the letter as decimal text.
            int temp = (buffer [++idx] << 14) + (buffer [++idx] << 7) + buffer [++idx] ;
            cur_puzzle.append (temp) ;
        }
        // puzzles still being entered ('W') go back to clue entry
        if (cur_puzzle.charAt (0) == 'W')
        {
            // This is also reached when byte 0 is not 1: nothing was decoded, BoardInit's "W0" is
            // still in place, and the empty board opens for clue entry.
            entering_clues = true ;
            clues.delete (0, clues.length()) ;
        }
        MenuControl.AdjustGameFrom () ;
        // The masks are rebuilt only now because decoding wrote pf directly. RebuildMistaken runs
        // next because the record does not store mistake flags.
        CalcRCB () ;    //Make RowColBox masks work
        RebuildMistaken () ;
        PlayControl.ReColorDigits () ;
        BoardView.DrawCell ((byte) -1) ;    // redraw all the cells
        PlayControl.DisplayTime () ;
        // 182 is returned on every path, whether or not the record was decoded.
        return 182 ;
    }

    //-----------------------------------------------------------------------
    //  Reset globals and anything else needed to start a new game with a
    //  clean state (including calling LoadBase64)
    //-----------------------------------------------------------------------
    public static int LoadGame64 (byte [] buffer, int offset, int length)
    {
        // This is the same interface reset as LoadGame, but the board comes from a 182-byte
        // record.
        PlayControl.active_digit = 1 ;
        PlayControl.active_cell = 0 ;
        PlayControl.select_mode = Settings.input_method ;
        if (Settings.input_method == 3)
            PlayControl.select_mode = 1 ;
        PlayControl.pencil_mode = false ;
        PlayControl.coloring_mode = 0 ;
        PlayControl.use_medusa = -1 ;
        for (int indx = 0 ; indx < 81 ; indx++)
        {
            PlayControl.highlights [2][indx] = 0 ;
            PlayControl.medusa [0][indx] = 0 ;
            PlayControl.medusa [1][indx] = 0 ;
        }
        undo_cnt = 0 ;
        PlayControl.AbleUndo () ;
        bookmark [0] = 0 ;
        int result = LoadBase64 (buffer, offset, length) ;
        if (PlayControl.select_mode == 2)
        {   // move the cursor to the first empty cell
            while ((PlayControl.active_cell < 81) && (pf [PlayControl.active_cell] >= 0))
                PlayControl.active_cell ++ ;
            if (PlayControl.active_cell >= 81)
                PlayControl.active_cell = 0 ;
        }
        return result ;
    }

    //-----------------------------------------------------------------------
    //  Generate "external" (base64-encoded) image of current state of play
    //-----------------------------------------------------------------------
    public static int ExtractBase64 (byte [] buffer, int offset)
    {
        byte cell ;
        // A negative offset writes nothing; the record size 182 is returned either way.
        if (offset < 0)
            return 182 ;
        // Only byte 0 is written, and LoadBase64 will not decode a record that starts with 0.
        if (! in_progress)
            buffer [offset] = 0 ;   // no info...
        else
        {
        int orig_offset = offset ;
        //Populate the buffer with data from puzzle field
        buffer [offset++] = 1 ;   // denote base64 codec version
        for (cell = 0 ; cell < 81 ; cell++)
        {
            // The inverse of LoadBase64: the code is 10 + d for clues, 1 + d for player digits and
            // 0 for pencil, placed above the marks. + binds before <<, so a player 7 gives (6 + 1)
            // << 9 = 3584. The mistake bit 0x400 is not stored.
            int temp = pf [cell] & 0x1ff ;
            if (pf [cell] >= 0)
            {
                if ((pf [cell] & 0x200) != 0)   // clue number?
                    temp += ((pf [cell] >> 11) & 0xf) + 10 << 9 ;
                else
                    temp += ((pf [cell] >> 11) & 0xf) + 1 << 9 ;
            }
            // The largest value, (8 + 10) << 9 | 0x1ff = 9727, fits in the 14 bits of two bytes.
            buffer [offset++] = (byte) ((temp >> 7) & 0x7f) ;
            buffer [offset++] = (byte) (temp & 0x7f) ;
        }
        // now write playing time--aka play_time
        int t = play_time ;
        // 599999 is below the 21-bit limit of 2097151, so the three 7-bit bytes never overflow.
        if (play_time >= 600000) // cap time
            t = 599999 ;
        buffer [offset++] = (byte) ((t >> 14) & 0x7f) ;
        buffer [offset++] = (byte) ((t >> 7) & 0x7f) ;
        buffer [offset++] = (byte) (t & 0x7f) ;
        // penalty time
        t = penalty_time ;
        if (penalty_time >= 600000) // just cap time
            t = 599999 ;
        buffer [offset++] = (byte) ((t >> 14) & 0x7f) ;
        buffer [offset++] = (byte) ((t >> 7) & 0x7f) ;
        buffer [offset++] = (byte) (t & 0x7f) ;
        // banner (1 for was_ap, 2 for !is_pure)
        if (was_ap)
            buffer [offset++] = 1 ;
        else if (! is_pure)
            buffer [offset++] = 2 ;
        else
            buffer [offset++] = 0 ;
        // mistakes (num_incorrect)
        if (num_incorrect >= 0x1000)    // just cap count
            num_incorrect = 0x1000 - 1 ;
        // The cap above is written back into num_incorrect itself, so at most 4095 goes into these
        // two 7-bit bytes.
        buffer [offset++] = (byte) ((num_incorrect >> 7) & 0x7f) ;
        buffer [offset++] = (byte) (num_incorrect & 0x7f) ;
        // Text shorter than two characters stores type 0 and number 0. Otherwise everything after
        // the letter must parse as an int, or Integer.valueOf throws.
        if (cur_puzzle.length() > 1)    // puzzle string will be at least 2 chars
        {
            buffer [offset++] = (byte) (cur_puzzle.charAt (0) - 'A') ;
            t = Integer.valueOf (cur_puzzle.substring(1)) ;
        }
        else
        {
            buffer [offset++] = 0 ;
            t = 0 ;
        }
        buffer [offset++] = (byte) ((t >> 14) & 0x7f) ;
        buffer [offset++] = (byte) ((t >> 7) & 0x7f) ;
        buffer [offset++] = (byte) (t & 0x7f) ;
        // Finally, nullfill buffer to max length
        while ((offset - orig_offset) < 182)
            buffer [offset++] = 0 ;
        return 182;
      }
      return 182;
    }

    //-----------------------------------------------------------------------
    //  Get the info for hints (2 characters per cell)
    //-----------------------------------------------------------------------
    public static void ExtractForHints (StringBuffer dest)
    {
        // Each cell becomes two characters from Utility.base64vect: the high and low 6 bits of a
        // 12-bit value. Digits give their one-hot mask plus the clue and mistake bits. Pencil
        // cells give their marks with bits 9 and up all set, so the first character alone tells
        // the two apart.
        dest.delete(0, dest.length()) ;
        for (int cell = 0 ; cell < 81 ; cell++)
        {
            byte c1, c2 ;
            int digit ;
            if (pf [cell] >= 0)
                digit = (1 << ((pf [cell] >> 11) & 0xf)) | (pf [cell] & 0x600) ;
            else
                digit = 0xfffffe00 | (pf [cell] & 0x1ff) ;
            // Example: pencil marks 0x005 give 0xfffffe05, so c1 = 56 and c2 = 5; a clue 3 gives
            // 0x204, so c1 = 8 and c2 = 4.
            c1 = (byte) ((digit >> 6) & 0x3f) ;
            c2 = (byte) (digit & 0x3f) ;
            dest.append (Utility.base64vect.charAt (c1)) ;
            dest.append (Utility.base64vect.charAt (c2)) ;
        }
    }

    //-----------------------------------------------------------------------
    //  Push the current puzzle field onto undo list
    //-----------------------------------------------------------------------

    public static void PushUndo ()
    {
        int    indx;
        // When all 64 slots are used, the oldest snapshot at index 0 is dropped and the rest move
        // down one, so the newest one always goes at undo_cnt.
        if (undo_cnt >= 64)
        {
            undo_cnt -- ;
            for (indx = 0 ; indx < undo_cnt ; indx++)
                undo_list [indx] = undo_list [indx + 1] ;
        }
        // A copy is stored, so later edits to pf leave the snapshot as it was.
        undo_list [undo_cnt] = pf.clone () ;
        undo_cnt ++ ;
        PlayControl.UndoComplete() ;
    }

    //-----------------------------------------------------------------------
    //  Restore a puzzle field from undo list
    //-----------------------------------------------------------------------

    public static void DoUndo (int offset)
    {
        byte [] board = new byte [182] ;
        // offset is a slot index into undo_list, not a byte offset. The snapshot holds only pf, so
        // it goes out to a record and back in, which rebuilds the counters, masks, clues string
        // and mistake flags. Play time, penalty, banner and puzzle id pass through unchanged.
        pf = undo_list[offset].clone () ;
        boolean was_in_progress = in_progress ;
        in_progress = true; // so ExtractBase64 writes the board
        ExtractBase64 (board, 0) ;    //Convert the undo slot back to a base64 set of bytes
        LoadBase64 (board, 0, 182) ;  //Reexpand it into the puzzle field
        // The flag is put back afterwards because LoadBase64 sets it true through BoardInit.
        in_progress = was_in_progress ;
    }

    //-----------------------------------------------------------------------
    //  Minimal routine to rotate and mirror board using pick code 0..6
    //-----------------------------------------------------------------------
    public static void RotateMirrorBoard (int which)
    {
        short [] new_pf = new short [81] ;
        byte [] new_highlights = new byte [81] ;
        int [] new_medusa = new int [81] ;
        byte cell, ncell ;
        byte [] old_clues = new byte [81], new_clues = new byte [81] ;

        // clues is read only outside clue entry, where it holds 81 characters; during entry every
        // old clue counts as blank.
        if (entering_clues)
            for (cell = 0 ; cell < 81 ; cell ++)
                old_clues [cell] = 0 ;
        else
            for (cell = 0 ; cell < 81 ; cell++)
            {
                char dig = clues.charAt(cell);
                if ((dig == '.') || (dig == '0') || (dig == '*') || (dig == '-'))
                    old_clues [cell] = 0 ;
                else
                    old_clues [cell] = (byte) Character.digit (dig, 10) ;
            }
        for (cell = 0 ; cell < 81 ; cell ++)
        {
            // coord[0] and coord[1] are the row r and column c, and ncell = newRow * 9 + newCol.
            // Code 0 turns the board a quarter clockwise (cell 0 goes to 8) and 1 turns it half
            // way round. Code 2 turns it a quarter anticlockwise (cell 0 goes to 72), 3 flips top
            // to bottom and 4 flips left to right. Code 5 reflects across the anti-diagonal and 6
            // across the main diagonal; any other code leaves cells in place.
            switch (which) {
                case 0: ncell = (byte) (Tables.coord [1][cell] * 9 + (8 - Tables.coord [0][cell])) ;
                break ;
                case 1: ncell = (byte) ((8 - Tables.coord [0][cell]) * 9 + (8 - Tables.coord [1][cell])) ;
                break ;
                case 2: ncell = (byte) ((8 - Tables.coord [1][cell]) * 9 + Tables.coord [0][cell]) ;
                break ;
                case 3: ncell = (byte) ((8 - Tables.coord [0][cell]) * 9 + Tables.coord [1][cell]) ;
                break ;
                case 4: ncell = (byte) (Tables.coord [0][cell] * 9 + (8 - Tables.coord [1][cell])) ;
                break ;
                case 5: ncell = (byte) ((8 - Tables.coord [1][cell]) * 9 + (8 - Tables.coord [0][cell])) ;
                break ;
                case 6: ncell = (byte) (Tables.coord [1][cell] * 9 + Tables.coord [0][cell]) ;
                break ;
                default: ncell = cell ;
            }
            // Cell values move unchanged, so clue, mistake and mark bits travel with their digit;
            // highlight row 2 and medusa row 1 move along with them.
            new_pf [ncell] = pf [cell] ;
            new_highlights [ncell] = PlayControl.highlights [2][cell] ;
            new_medusa [ncell] = PlayControl.medusa [1][cell] ;
            new_clues [ncell] = old_clues [cell] ;
        }
        if (! entering_clues)
        {
            clues.delete (0, clues.length()) ;
            for (cell = 0 ; cell < 81 ; cell++)
                if (new_clues [cell] != 0)
                    clues.append ((char) (new_clues [cell] + '0')) ;
                else
                    clues.append ('.') ;
        }
        // The new arrays replace the old ones rather than being copied into them.
        pf = new_pf.clone () ;
        PlayControl.highlights [2] = new_highlights.clone () ;
        PlayControl.medusa [1] = new_medusa.clone () ;
        // The cached solution no longer matches the moved cells, so it is cleared for FindSolution
        // to compute again.
        solution.delete (0, solution.length()) ;
        solution.append ("") ;
        // The masks are rebuilt because digits now sit in different rows, columns and blocks.
        CalcRCB () ;
        BoardView.DrawCell ((byte) -1) ;    // redraw all the cells
    }

    //-----------------------------------------------------------------------
    //  Bookmark undo routine
    //-----------------------------------------------------------------------
    public static void UndoToBookmark ()
    {
        // The current state is pushed first so that the jump back to the bookmark can itself be
        // undone.
        PushUndo () ;        //Save the current puzzle field before bookmark undo
        PlayControl.AbleUndo () ;
        // LoadBase64 overwrites play and penalty time with the values in the bookmark; these
        // copies keep the running totals.
        int temp_time = play_time, temp_penalty = penalty_time ;
        // If bookmark[0] is 0, nothing is decoded, and the board comes back blank in clue entry.
        LoadBase64 (bookmark, 0, 182) ; // reset state to bookmark
        play_time = temp_time ; // need to keep the current times!
        penalty_time = temp_penalty ;
        PlayControl.DisplayTime () ;
    }
}
