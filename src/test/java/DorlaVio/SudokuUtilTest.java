package DorlaVio;

import static org.junit.Assert.*;

import org.junit.Test;

/* Rules of the engine stand-in that the hint jobs rest on (plain JUnit, no Android). */
public class SudokuUtilTest {
	static final SudokuUtil su = new SudokuUtil();

	/* A solved grid as clues, with the given cells left empty. */
	static String Clues(int... empty) {
		StringBuffer b = new StringBuffer();
		for (int cell = 0; cell < 81; cell++)
			b.append((char) ('1' + (cell / 9 * 3 + cell / 27 + cell % 9) % 9));
		for (int cell : empty)
			b.setCharAt(cell, '.');
		return b.toString();
	}

	static short[] Pf(String clues) {
		short pf[] = new short[81];
		for (int cell = 0; cell < 81; cell++)
			pf[cell] = clues.charAt(cell) == '.' ? (short) 0xc000 : (short) (((clues.charAt(cell) - '1') << 11) | 0x200);
		return pf;
	}

	@Test
	public void wrongPlacedDigitComesBeforeAnySingle() {
		String clues = Clues(0, 40);
		short pf[] = Pf(clues);
		pf[0] = (short) (1 << 11);  /* a 2 where the solution has a 1; R5C5 stays a full house */
		String hint = su.GetHint(clues, pf);
		assertTrue(hint, hint.startsWith("eHRO00"));
		assertFalse(hint, hint.contains("S"));
		pf[0] = 0;  /* the right digit: now the full house is the hint */
		assertTrue(su.GetHint(clues, pf).contains("S409"));
	}

	@Test
	public void noUniqueSolutionGivesEmpty() {
		String clues = ".".repeat(18) + Clues().substring(18);  /* rows 1 and 2 may swap */
		assertEquals("", su.GetHint(clues, Pf(clues)));
		assertEquals("eT'The clues do not have a single solution.'", su.GetCheckEntries(clues, Pf(clues)));
	}
}
