package com.zenvitec.eval.annotation;

import com.zenvitec.eval.ProbableAlignment;
import com.zenvitec.util.sentence.Word;

import javax.swing.table.AbstractTableModel;

/**
 * The model that represents the source and target entries, and the
 * alignment points between those words.
 *
 * <h3>Use of three-state buttons for the cells</h3>
 * This renders the alignment points with three state buttons which can
 * be clicked to cycle between no point, a "sure" point and a "probable"
 * point.
 */
public class AnnotationDataModel  extends AbstractTableModel {

    private ProbableAlignment alignment;

    /** Creates a new instance of AnnotationDataModel */
    public AnnotationDataModel(ProbableAlignment alignment) {
        this.alignment = alignment;
    }


    public int getColumnCount() {
        // One column per source word, plus the leading column of target words.
        return alignment.getSourceLength()+1;
    }

    public int getRowCount() {
        return alignment.getTargetLength();
    }

    public String getColumnName(int col) {
        if (col == 0) {
            return " ";
        } else {
            return alignment.getSource().getWord(col-1).toString();
        }
    }

    public String getRowName(int row) {
        Word word = alignment.getTarget().getWord(row);
        return word.toString();
    }

    /**
     * {@inheritDoc}
     *
     * The first column holds the word for the target sentence, the
     * others are instances of the ThreeStateButton class.
     */
    public Object getValueAt(int row, int col) {
        if (col == 0) {
            return alignment.getTarget().getWord(row).toString();
        } else {
            ThreeStateButton button;
            // Column minus one is the source position and the row is the target position. Sure is
            // tested first, so a cell that is both sure and probable shows as sure.
            if (alignment.containsSureAt(col-1, row)) {
                button = new ThreeStateButton(ThreeStateButton.SURE);
            } else if (alignment.containsProbableAt(col-1, row)) {
                button = new ThreeStateButton(ThreeStateButton.PROB);
            } else {
                button = new ThreeStateButton(ThreeStateButton.NONE);
            }
            return button;
        }
    }


    public Class getColumnClass(int c) {
        if (c > 0) {
            return ThreeStateButton.class;
        } else {
            return String.class;
        }
    }



    /**
     * {@inheritDoc}
     *
     * All cells are editable except those in the first column.
     */
    public boolean isCellEditable(int row, int col) {
        if (col > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setValueAt (Object value, int row, int col) {
        // The cast comes before the column test, so every value passed in must be a
        // ThreeStateButton.
        ThreeStateButton button = (ThreeStateButton)value;
        if (col > 0) {
            // The state is read from the button's action command; any other string leaves the
            // alignment unchanged.
            String buttonValue = button.getValue();
            if (buttonValue.equals(ThreeStateButton.PROB)) {
                alignment.addProbablePoint(col-1,row);
            } else if (buttonValue.equals(ThreeStateButton.SURE)) {
                alignment.addSurePoint(col-1, row);
            } else if (buttonValue.equals(ThreeStateButton.NONE)) {
                alignment.removePoint(col-1, row);
            }
        }
        // Repainting rebuilds the cell from the model, so the new button reflects the point just
        // stored.
        fireTableCellUpdated(row, col);
    }


    public static void main(String[] args) {

    }

}
