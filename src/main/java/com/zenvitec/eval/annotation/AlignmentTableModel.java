/*
 * Shows an alignment as a Swing table. Column 0 holds the target words as row labels, and each
 * further column stands for one source word. A cell shows a marker where the boolean grid built
 * from the alignment points is true.
 */
package com.zenvitec.eval.annotation;

import com.zenvitec.eval.ProbableAlignment;
import com.zenvitec.util.sentence.Word;

import javax.swing.table.AbstractTableModel;

public class AlignmentTableModel extends AbstractTableModel {

    private ProbableAlignment alignment;
    /**
     * The grid is indexed [source position][target position]. It is rebuilt from the alignment
     * points in the constructor and by both show methods.
     */
    private boolean[][] array;

    /** Creates a new instance of AlignmentTableModel */
    public AlignmentTableModel(ProbableAlignment alignment) {
        this.alignment = alignment;
        array = alignment.getAlignmentPoints().generateBooleanArray();
    }

    public void showSource() {
        array = alignment.getAlignmentPoints().generateBooleanArray();
        fireTableDataChanged();
    }

    public void showTarget() {
        array = alignment.getAlignmentPoints().generateBooleanArray();
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return array.length + 1;
    }

    public int getRowCount() {
        // The row count is read from the first source column, so the grid needs at least one
        // source entry.
        return array[0].length;
    }

    public String getColumnName(int col) {
        if (col == 0) {
            return "";
        } else {
            Word word = alignment.getSource().getWord(col-1);
            return word.toString();
        }
    }

    public Object getValueAt(int row, int col) {
        if (col == 0) {
            Word word = alignment.getTarget().getWord(row);
            return word.toString();
        } else {
            // The column is shifted by one to skip the label column. For example, col 3 and row 0
            // read array[2][0].
            if (array[col-1][row]) {
                return "######";
            } else {
                return "";
            }
        }
    }

    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        if (col < 2) {
            return false;
        } else {
            return true;
        }
    }

}
