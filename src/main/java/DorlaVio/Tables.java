package DorlaVio;

/**
 * Lookup tables of the board. Cells are numbered 0..80 row by row; houses 0..8 are the rows,
 * 9..17 the columns and 18..26 the blocks. Digit masks use bit d-1 for digit d.
 */
public class Tables {

	public static final int TDIGITS = 9;
	public static final short TPMapAll = 0x1ff;

	public static byte coord[][] = new byte[3][81];     // row, column, block of each cell
	public static byte indx[][] = new byte[3][81];      // position of the cell inside its row, column, block
	public static byte cells[][] = new byte[27][9];     // cells of each house, in order
	public static byte neighbors[][] = new byte[81][20];
	public static byte count_ones[] = new byte[512];
	public static short first_one[] = new short[512];   // lowest set bit, as a mask
	public static byte mask_digit[] = new byte[512];    // index 0..8 of a one-bit mask

	static {
		for (int cell = 0; cell < 81; cell++) {
			int r = cell / 9, c = cell % 9, b = 3 * (r / 3) + c / 3;
			coord[0][cell] = (byte) r;
			coord[1][cell] = (byte) c;
			coord[2][cell] = (byte) b;
			indx[0][cell] = (byte) c;
			indx[1][cell] = (byte) r;
			indx[2][cell] = (byte) (3 * (r % 3) + c % 3);
			cells[r][c] = (byte) cell;
			cells[c + 9][r] = (byte) cell;
			cells[b + 18][indx[2][cell]] = (byte) cell;
		}
		for (int cell = 0; cell < 81; cell++) {
			int cnt = 0;
			for (int other = 0; other < 81; other++)
				if (other != cell && (coord[0][other] == coord[0][cell] || coord[1][other] == coord[1][cell]
						|| coord[2][other] == coord[2][cell]))
					neighbors[cell][cnt++] = (byte) other;
		}
		for (int mask = 1; mask < 512; mask++) {
			count_ones[mask] = (byte) (count_ones[mask >> 1] + (mask & 1));
			first_one[mask] = (short) (mask & -mask);
		}
		for (int digit = 0; digit < 9; digit++)
			mask_digit[1 << digit] = (byte) digit;
	}

	public static byte TRow(byte cell) { return coord[0][cell]; }
	public static byte TCol(byte cell) { return coord[1][cell]; }
	public static byte TBlock(byte cell) { return coord[2][cell]; }
	public static byte TRCToCell(byte row, byte col) { return (byte) (row * 9 + col); }
	public static byte TCountOnes(short mask) { return count_ones[mask & TPMapAll]; }
	public static short TFOneMask(short mask) { return first_one[mask & TPMapAll]; }
	public static byte TMaskToDigit(short mask) { return mask_digit[mask & TPMapAll]; }

	/**
	 * Counts the solutions of the clues exactly as Utility.RandomSolve does.
	 */
	public static int SnapCount(StringBuffer clues, StringBuffer result, boolean completeP) {
		return Utility.RandomSolve(clues, result, completeP);
	}
}
