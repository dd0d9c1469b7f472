package DorlaVio;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's tables, through the first commit's code that reads them. */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {
  static final String PUZZLE = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";

  @Test
  public void solutionsAreCountedOverRowsColumnsAndBlocks() {
    StringBuffer result = new StringBuffer();
    assertEquals(1, Tables.SnapCount(new StringBuffer(PUZZLE), result, false));
    assertEquals("534678912672195348198342567859761423426853791713924856961537284287419635345286179", result.toString());
    assertEquals(2, Tables.SnapCount(new StringBuffer(".".repeat(81)), null, false));
    // two 5s in block 1 that share no row or column
    assertEquals(0, Tables.SnapCount(new StringBuffer("5" + ".".repeat(9) + "5" + ".".repeat(70)), null, false));
  }

  @Test
  public void pencilMarksLeaveOutRowColumnAndBlockDigits() {
    PF.LoadBoard(PUZZLE);
    PF.CalcPencil();
    assertEquals(0x00b, PF.PencilMarks((byte) 2));    // 1, 2, 4
    assertEquals(0x010, PF.PencilMarks((byte) 40));   // 5
  }

  @Test
  public void aClashInABlockIsMarked() {
    Settings.show_mistakes = 1;
    PF.LoadBoard(PUZZLE);
    PF.pf[2] = PF.pf[10] = (short) (1 << 11);          // two 2s in block 1, R1C3 and R2C2
    PF.pf[11] = (short) (3 << 11);                     // a 4 beside them that clashes with nothing
    PF.RebuildMistaken();
    assertTrue(PF.IsMistaken((byte) 2));
    assertTrue(PF.IsMistaken((byte) 10));
    assertFalse(PF.IsMistaken((byte) 11));
  }
}
