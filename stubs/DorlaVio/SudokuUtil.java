package DorlaVio;

/*
 * STAND-IN for the native engine (a JNI library) that Native calls; the library cannot be had.
 * It computes its answers from its input with the project's own Utility and Tables: uniqueness
 * and solutions by Utility.RandomSolve, hints from the singles only (full house, hidden single,
 * naked single), and a simple time model for the percentiles. When the clues have no single
 * solution, GetHint returns "" (PlayControl then asks the server) and GetCheckEntries says so in
 * a text.
 */
public class SudokuUtil {

	/* 48 clues at level 0 down to 26 at level 11; levels up to 5 must be solvable by singles. */
	public String GenPuzzle(int difficulty) {
		StringBuffer board = new StringBuffer();
		Utility.GenSolved(board);
		int clues = 81, order[] = new int[81];
		for (int n = 0; n < 81; n++) {  /* the cells in random order */
			int r = Utility.RandomN(n + 1);
			order[n] = order[r];
			order[r] = n;
		}
		for (int n = 0; n < 81 && clues > 48 - 2 * difficulty; n++) {
			int cell = order[n];
			char c = board.charAt(cell);
			board.setCharAt(cell, '.');
			if (Utility.RandomSolve(board, null, false) != 1
					|| (difficulty < 6 && Utility.StepsUsing(board, true, true) >= 88888))
				board.setCharAt(cell, c);
			else
				clues--;
		}
		return board.toString();
	}

	public String GetHint(String clues, short[] pf) {
		String sol = Solve(clues);
		if (sol == null)
			return "";
		byte b[] = new byte[81];
		int cell;
		for (cell = 0; cell < 81; cell++) {
			if (pf[cell] < 0)
				continue;
			b[cell] = (byte) (((pf[cell] >> 11) & 0xf) + 1);
			if ((pf[cell] & 0x200) == 0 && b[cell] != sol.charAt(cell) - '0')
				return "eHRO" + Cell(cell) + "T'The #" + b[cell] + " in " + Name(cell)
						+ " is wrong: it does not fit the solution.'";
		}
		int s[] = FindSingle(b, 4);
		if (s == null) {
			for (cell = 0; cell < 81 && b[cell] != 0; cell++) {
			}
			if (cell == 81)
				return "eT'The puzzle is solved.'";
			return "eHYO" + Cell(cell) + "T'No single is left. " + Name(cell) + " is #"
					+ sol.charAt(cell) + ".'S" + Cell(cell) + sol.charAt(cell);
		}
		cell = s[1];
		String house = s[3] < 0 ? "" : "HG" + "RCB".charAt(s[3] / 9) + (s[3] % 9);
		String name = s[3] < 0 ? "" : new String[]{"row ", "column ", "block "}[s[3] / 9] + (s[3] % 9 + 1);
		String text;
		if (s[0] == 1)
			text = "Full House: " + Name(cell) + " is the only empty cell in " + name + ", so it must be #" + s[2] + ".";
		else if (s[0] < 4)
			text = "Hidden Single: in " + name + ", #" + s[2] + " fits only in " + Name(cell) + ".";
		else
			text = "Naked Single: #" + s[2] + " is the only digit that " + Name(cell) + " can hold.";
		return "e" + (s[0] == 2 || s[0] == 3 ? "D" + (s[2] - 1) : "") + house + "HYO" + Cell(cell)
				+ "T'" + text + "'MS" + Cell(cell) + s[2] + "T'" + Name(cell) + " is #" + s[2] + ".'";
	}

	public String GetCheckEntries(String clues, short[] pf) {
		String sol = Solve(clues);
		if (sol == null)
			return "eT'The clues do not have a single solution.'";
		String marks = "";
		int cnt = 0;
		for (int cell = 0; cell < 81; cell++)
			if (pf[cell] >= 0 && (pf[cell] & 0x200) == 0 && ((pf[cell] >> 11) & 0xf) + '1' != sol.charAt(cell)) {
				marks += "O" + Cell(cell);
				cnt++;
			}
		if (cnt == 0)
			return "eT'All of your entries are correct.'";
		return "eHR" + marks + "T'" + cnt + (cnt == 1 ? " entry is" : " entries are") + " wrong (marked).'";
	}

	public short[] PrepExample(String clues, int technique) {
		byte b[] = new byte[81];
		short res[] = new short[81];
		int s[];
		for (int cell = 0; cell < 81; cell++) {
			char c = clues.charAt(cell);
			b[cell] = (byte) (c >= '1' && c <= '9' ? c - '0' : 0);
		}
		while ((s = FindSingle(b, technique - 1)) != null)
			b[s[1]] = (byte) s[2];
		for (int cell = 0; cell < 81; cell++)
			res[cell] = b[cell] != 0 ? (short) (1 << (b[cell] - 1)) : (short) (Cand(b, cell) | 0xffffc000);
		return res;
	}

	/* Share 0..100 of players slower than time, from a log-logistic curve around a median time
	   per level (90 s at level -3, 30% more per level), shifted for autopencil, hints and pure play. */
	public int GetDiffAPPercentile(int diff, int ap, int hints, int pure, int time) {
		if (diff < -3 || diff > 11)
			return -1;
		double median = 90 * Math.pow(1.3, diff + 3) * (ap != 0 ? 0.8 : 1) * (hints != 0 ? 1.5 : 1) * (pure != 0 ? 1.25 : 1);
		return (int) Math.round(100 / (1 + Math.pow(time / median, 3)));
	}

	static String Solve(String clues) {
		StringBuffer result = new StringBuffer();
		if (clues.length() < 81 || Utility.RandomSolve(new StringBuffer(clues), result, false) != 1)
			return null;
		return result.toString();
	}

	static String Cell(int cell) {
		return (cell < 10 ? "0" : "") + cell;
	}

	static String Name(int cell) {
		return "R" + (cell / 9 + 1) + "C" + (cell % 9 + 1);
	}

	/* Candidates of a cell from the digits of its peers. */
	static short Cand(byte b[], int cell) {
		short mask = 0;
		for (int i = 0; i < 20; i++) {
			int d = b[Tables.neighbors[cell][i]];
			if (d != 0)
				mask |= 1 << (d - 1);
		}
		return (short) (mask ^ 0x1ff);
	}

	/* The easiest single of topics 1..last (1 full house, 2 hidden single in a block, 3 in a row or
	   column, 4 naked single) as {topic, cell, digit, house or -1}, or null. */
	static int[] FindSingle(byte b[], int last) {
		for (int t = 1; t <= last && t <= 4; t++) {
			if (t == 4) {
				for (int cell = 0; cell < 81; cell++)
					if (b[cell] == 0 && Tables.count_ones[Cand(b, cell)] == 1)
						return new int[]{4, cell, Tables.mask_digit[Cand(b, cell)] + 1, -1};
				break;
			}
			for (int h = (t == 2 ? 18 : 0); h < (t == 3 ? 18 : 27); h++) {
				int empty = 0, at = 0;
				short seen = 0;
				for (int j = 0; j < 9; j++) {
					int cell = Tables.cells[h][j];
					if (b[cell] == 0) {
						empty++;
						at = cell;
					} else
						seen |= 1 << (b[cell] - 1);
				}
				if (t == 1) {
					if (empty == 1)
						return new int[]{1, at, Tables.mask_digit[seen ^ 0x1ff] + 1, h};
					continue;
				}
				for (int d = 0; d < 9; d++) {
					if ((seen & (1 << d)) != 0)
						continue;
					int cnt = 0;
					for (int j = 0; j < 9; j++) {
						int cell = Tables.cells[h][j];
						if (b[cell] == 0 && (Cand(b, cell) & (1 << d)) != 0) {
							cnt++;
							at = cell;
						}
					}
					if (cnt == 1)
						return new int[]{t, at, d + 1, h};
				}
			}
		}
		return null;
	}
}
