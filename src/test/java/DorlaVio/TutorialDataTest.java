package DorlaVio;

import static org.junit.Assert.*;

import org.junit.Test;

/* Tutorial's data as MenuControl and the Learn lists read it (plain JUnit, no Android). */
public class TutorialDataTest {

	@Test
	public void everyStoredBoardHasOneSolution() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < Tutorial.example_practice.length; i++) {
			Utility.AltExpandBoard(Tutorial.example_practice[i], b);
			assertEquals("entry " + i, 81, b.length());
			assertEquals("entry " + i, 1, Utility.RandomSolve(b, null, false));
			/* practice of Full House: full houses alone; of Hidden Single (block): with block singles */
			if (i >= 528 && i < 588)
				assertTrue("entry " + i, Utility.StepsUsing(b, i >= 558, false) < 88888);
		}
	}

	@Test
	public void everyIndexMenuControlReachesExists() {
		int rows = Tutorial.topics.length - 1;  /* Example list: row r is topic r+1 */
		assertEquals(44, rows);  /* dialog 11 clamps the topic to 0..44 */
		assertEquals(rows, Tutorial.techniques.length);
		assertEquals(rows * 12 + 3 * 30, Tutorial.example_practice.length);  /* examples, then practice of topics 1..3 */
		assertEquals(Tutorial.topics.length, Tutorial.urls.length);
		assertTrue(Tutorial.code.length >= Tutorial.topics.length);
		assertEquals(Tutorial.glossary.length, Tutorial.gcode.length);
	}
}
