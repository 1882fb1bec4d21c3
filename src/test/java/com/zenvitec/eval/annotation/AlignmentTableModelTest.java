/*
 * Checks the grid that AlignmentTableModel builds from a ProbableAlignment: a column per source
 * word after the target-word column, and a row per target word.
 */
package com.zenvitec.eval.annotation;

import static org.junit.Assert.assertEquals;

import com.zenvitec.eval.ProbableAlignment;
import com.zenvitec.util.sentence.Sentence;

import org.junit.Test;

public class AlignmentTableModelTest {

    @Test
    public void gridMarksEachPoint() {
        ProbableAlignment alignment = new ProbableAlignment(new Sentence("the house is"),
                                                            new Sentence("das Haus"));
        alignment.addSurePoint(1, 1);
        alignment.addProbablePoint(2, 0);
        AlignmentTableModel model = new AlignmentTableModel(alignment);

        assertEquals(4, model.getColumnCount());
        assertEquals(2, model.getRowCount());
        assertEquals("house", model.getColumnName(2));
        assertEquals("Haus", model.getValueAt(1, 0));
        // Sure (1, 1) shows at row 1, column 2 and probable (2, 0) at row 0, column 3; both read
        // the same mark, and a cell without a point is empty.
        assertEquals("######", model.getValueAt(1, 2));
        assertEquals("######", model.getValueAt(0, 3));
        assertEquals("", model.getValueAt(0, 2));
    }

}
