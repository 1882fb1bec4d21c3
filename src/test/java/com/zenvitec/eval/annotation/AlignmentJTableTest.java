/*
 * Drives AlignmentJTable with synthetic mouse events and checks that repeated clicks on one cell
 * cycle its point through sure, probable and none in the ProbableAlignment behind the model.
 */
package com.zenvitec.eval.annotation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvitec.eval.ProbableAlignment;
import com.zenvitec.util.sentence.Sentence;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class AlignmentJTableTest {

    /** Sends the press, release and click of one left click on the centre of a cell. */
    static void click(AlignmentJTable table, int row, int col) {
        // The events aim at the cell centre, so rowAtPoint and columnAtPoint in the table's
        // listener resolve to this cell.
        Rectangle cell = table.getCellRect(row, col, false);
        int x = (int)cell.getCenterX();
        int y = (int)cell.getCenterY();
        // All three events are sent because the table starts editing only on the click; the press
        // and release pass to the table without opening the editor.
        int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
        for (int i = 0; i < ids.length; i++) {
            table.dispatchEvent(new MouseEvent(table, ids[i], System.currentTimeMillis(),
                                               InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                                               MouseEvent.BUTTON1));
        }
    }

    @Test
    public void clickCyclesAndStoresThePoint() {
        ProbableAlignment first = new ProbableAlignment(new Sentence("a"), new Sentence("ein"));
        ProbableAlignment alignment = new ProbableAlignment(new Sentence("the house"),
                                                            new Sentence("das Haus"));
        AlignmentJTable table = new AlignmentJTable(new AnnotationDataModel(first));
        // Replacing the first model checks that clicks still reach the cell's button after
        // setModel.
        table.setModel(new AnnotationDataModel(alignment));

        // Column 0 holds target words, so row 1 is "Haus" and column 2 is "house", which makes
        // this cell point (1, 1).
        click(table, 1, 2);
        assertTrue(alignment.containsSureAt(1, 1));
        assertFalse(alignment.containsProbableAt(1, 1));
        click(table, 1, 2);
        assertTrue(alignment.containsProbableAt(1, 1));
        assertFalse(alignment.containsSureAt(1, 1));
        click(table, 1, 2);
        assertFalse(alignment.containsProbableAt(1, 1));
        assertFalse(alignment.containsSureAt(1, 1));
        // The untouched point (0, 0) stays unset, so each click changed only its own cell.
        assertFalse(alignment.containsSureAt(0, 0));
    }

}
