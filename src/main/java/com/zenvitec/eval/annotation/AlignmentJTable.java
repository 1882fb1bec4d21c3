package com.zenvitec.eval.annotation;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The table of alignment points: target words down column 0, and in each other cell the
 * ThreeStateButton of one source and target word, which a click cycles and stores in the model.
 */
public class AlignmentJTable extends JTable {

    /** Creates a new instance of AlignmentJTable over the given model. */
    public AlignmentJTable(AnnotationDataModel model) {
        super(model);

        // The renderers and editors are kept per class, so they outlast each setModel.
        setDefaultRenderer(ThreeStateButton.class, new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                return (ThreeStateButton)value;
            }
        });
        setDefaultEditor(ThreeStateButton.class, new ThreeStateButtonEditor());

        // Editing starts only on the click, so the press and release leave the cell to the
        // table; the click goes on to the cell's button, whose own listener cycles the state,
        // and the button is then stored in the model.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int col = columnAtPoint(e.getPoint());
                if (editCellAt(row, col, e)) {
                    Component button = getEditorComponent();
                    button.dispatchEvent(SwingUtilities.convertMouseEvent(AlignmentJTable.this,
                                                                          e, button));
                    getCellEditor().stopCellEditing();
                }
            }
        });
    }

    /**
     * Returns the source and the target word of an alignment cell, e.g. "house - Haus".
     */
    public String getWordPair(int row, int col) {
        AnnotationDataModel model = (AnnotationDataModel)getModel();
        return model.getColumnName(col) + " - " + model.getRowName(row);
    }

    /**
     * Edits a cell with the ThreeStateButton that the model gives for it.
     */
    class ThreeStateButtonEditor extends AbstractCellEditor implements TableCellEditor {
        private ThreeStateButton button;

        public boolean isCellEditable(EventObject e) {
            return e instanceof MouseEvent && ((MouseEvent)e).getID() == MouseEvent.MOUSE_CLICKED;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            button = (ThreeStateButton)value;
            return button;
        }

        public Object getCellEditorValue() {
            return button;
        }
    }

}
