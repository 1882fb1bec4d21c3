/*
 * Loads gold-standard alignments from three file paths and opens two windows: a table for editing
 * the current alignment through an AnnotationDataModel, and a navigation window with back, next,
 * go-to and save controls. currAlignment indexes the shared list. Each navigation path changes it
 * and then calls updateWindows, which swaps in a fresh model and brings the buttons and go-to
 * field back in line. The constructor must call createComponents before setActions and
 * layoutContents, because those two wire up and place the components it creates. Saving writes the
 * whole list to the file it was loaded from.
 */
package com.zenvitec.eval.annotation;

import com.zenvitec.eval.ProbableAlignment;
import com.zenvitec.util.sentence.AlignmentUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The Swing GUI framework for the annotation tool.
 */
public class AnnotationTool {

    protected static double FONT_SCALE = 1;

    /** The GUI window for the alignment annotation. */
    private JFrame GUI;


    /** The swing table corresponding to the interface. */
    AlignmentJTable alignmentTable;

    private JFrame navigationWindow;
    private JButton nextButton, backButton;
    private JButton goToButton;
    private JLabel numAlignmentsLabel;
    private JButton saveButton;

    private JTextField goToField;

    /** The alignments we're looking at. */
    private ArrayList alignments;

    /** The alignment we're currently on. */
    private int currAlignment = 0;

    /**
     * This is the alignment file path passed to main, and the file that every save writes to.
     */
    protected String alignmentFilename;


    /**
     * Build and display the complete annotation tool interface for a
     * list of probable alignments.
     *
     * @param alignments The alignments to be viewed and edited.
     */
    public AnnotationTool(ArrayList alignments, String alignmentFilename) {
        this.alignments = alignments;
        this.alignmentFilename = alignmentFilename;

        // createComponents also reads currAlignment and the list size to set the initial enabled
        // state of Back and Next.
        createComponents();
        setActions();

        GUI.setContentPane(layoutContents());
        GUI.pack();

        // Both the table window and the navigation window are shown, as separate frames.
        GUI.setVisible(true);

        navigationWindow.setVisible(true);
    }


    /**
     * Starts again from the first alignment. updateWindows replaces the table model only when the
     * new list is non-empty.
     */
    public void setAlignments(ArrayList alignments) {
        currAlignment = 0;
        this.alignments = alignments;
        numAlignmentsLabel.setText(" of " + Integer.toString(alignments.size()));
        updateWindows();
    }

    /** Initialise the various window contents. */
    private void createComponents() {

        GUI = new JFrame("Alignment Tool");

        ProbableAlignment alignment = getCurrentAlignment();
        alignmentTable = new AlignmentJTable(new AnnotationDataModel(alignment));

        // With auto-resize off, columns keep their widths and a wide sentence scrolls horizontally
        // inside the scroll pane.
        alignmentTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        alignmentTable.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent me) {
                int row = alignmentTable.rowAtPoint(me.getPoint());
                int col = alignmentTable.columnAtPoint(me.getPoint());
                String toolTip;
                // Tooltips appear only over alignment cells. Column 0 holds the target labels, and
                // positions off the table give -1, so both cases clear the tooltip with null.
                if (row>=0 && col>=1) {
                    toolTip = alignmentTable.getWordPair(row,col);
                } else {
                    toolTip = null;
                }
                alignmentTable.setToolTipText(toolTip);
            }
        });

        // Navigation window
                navigationWindow = new JFrame("Navigation");

        // Navigation.
        nextButton = new JButton("Next -->");
        // Next is enabled only when a later alignment exists, so with a single alignment both Back
        // and Next start disabled.
        nextButton.setEnabled(currAlignment < alignments.size() - 1);
        backButton = new JButton("<-- Back");
        backButton.setEnabled(currAlignment > 0);
        saveButton = new JButton("Save");

        // The padding widens the field's preferred width, and the go-to handler trims the text
        // before parsing it.
        goToField = new JTextField("1     ");
        goToButton = new JButton("Go to");
        numAlignmentsLabel = new JLabel(" of " + Integer.toString(alignments.size()));



    }

    private void setActions() {

        // The window stays open until a save on closing succeeds.
        GUI.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        GUI.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window writes every alignment to the file; the process exits only
                // if that write succeeded.
                if (saveChanges()) {
                    System.exit(0);
                }
            }
        });

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveChanges();
            }
        });

        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The index stays in range because updateWindows disables Back at index 0 and Next
                // at the last index.
                currAlignment--;
                updateWindows();
            }
        });

        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currAlignment++;
                updateWindows();
            }
        });

        goToButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The field is 1-based: entering 5 selects index 4. Zero, a number above the
                    // list size, or non-numeric text instead sets the field to the list size
                    // without navigating.
                    int goToNum = Integer.parseInt(goToField.getText().trim());
                    if (goToNum > 0 && goToNum <= alignments.size()) {
                        currAlignment = goToNum - 1;
                        updateWindows();
                    } else {
                        goToField.setText(Integer.toString(alignments.size()));
                    }
                } catch (NumberFormatException nfe) {
                    goToField.setText(Integer.toString(alignments.size()));
                }
            }

        });

        // Listeners belong to a model, so updateWindows attaches a new one each time it installs a
        // model.
        addTableListener();
    }

    private JPanel layoutContents () {
        JScrollPane tableScrollPane = new JScrollPane(alignmentTable);

        JPanel saveButtonPanel = new JPanel();
        saveButtonPanel.add(saveButton, BorderLayout.CENTER);

        JPanel arrowPanel = new JPanel();
        // These panels keep their default flow layout, so Back and Next appear left to right in
        // the order they are added.
        arrowPanel.add(backButton, BorderLayout.WEST);
        arrowPanel.add(nextButton, BorderLayout.EAST);

        JPanel gotoPanel = new JPanel();
        gotoPanel.add(goToButton, BorderLayout.WEST);
        gotoPanel.add(goToField, BorderLayout.CENTER);
        gotoPanel.add(numAlignmentsLabel, BorderLayout.EAST);

        JPanel navPanel = new JPanel();
        // One column with as many rows as needed, so the four added components stack vertically.
        navPanel.setLayout(new GridLayout(0,1));



        navPanel.add(gotoPanel);
        navPanel.add(arrowPanel);
        navPanel.add(new JSeparator());
        // A Swing component has only one parent, so adding the save button here removes it from
        // saveButtonPanel.
        navPanel.add(saveButton);

        // The navigation window gets its content and size here. The table panel is returned so the
        // constructor can put it in the main frame.
        navigationWindow.setContentPane(navPanel);
        navigationWindow.pack();

        JPanel contents = new JPanel();
        contents.setLayout(new BorderLayout());

        contents.add(tableScrollPane, BorderLayout.CENTER);

        return contents;
    }

    /**
     * Returns whether the write succeeded, which is what the close handler checks before it exits.
     */
    final boolean saveChanges() {
        try {
            // Writes the whole list, not just the current alignment. A failed write is printed
            // and reported as false, so closing does not exit.
            AlignmentUtil.writeGoldStandardAlignmentPoints(alignments, alignmentFilename);
            System.out.println("Saved alignment changes to " + alignmentFilename);
            return true;
        } catch (IOException e) {
            System.out.println("FAILED TO SAVE ALIGNMENTS: " + e);
            return false;
        }
    }

    /**
     * When the list is empty, the table keeps its current model, and only the buttons and labels
     * are updated.
     */
    private void updateWindows() {
        ProbableAlignment alignment = getCurrentAlignment();
        if (alignment != null) {
            alignmentTable.setModel(new AnnotationDataModel(alignment));
            addTableListener();
        }

        backButton.setEnabled(currAlignment > 0);
        nextButton.setEnabled(currAlignment < alignments.size()-1);
        // Shows the 1-based position, matching what the go-to handler expects.
        goToField .setText(Integer.toString(currAlignment+1));
        numAlignmentsLabel.setText(" of " + Integer.toString(alignments.size()));
    }

    private ProbableAlignment getCurrentAlignment() {
        // This is the only empty-list guard. Otherwise currAlignment must already be a valid
        // index.
        if (alignments.size() == 0) return null;
        return (ProbableAlignment)alignments.get(currAlignment);
    }

    private void addTableListener() {
        alignmentTable.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
            }

        });
    }





    public static Font increaseFontSize(Font font, double scale) {
        String fontName = font.getFontName();
        int style = font.getStyle();
        // The scaled size is truncated to an int. For example, 12 × 1.5 gives 18, and 11 × 1.5
        // gives 16.5, which becomes 16.
        int size = (int)(font.getSize() * scale);
        return new Font(fontName, style, size);
    }


        /**
         * Arguments are the source file, target file and alignment file, in that order. The
         * alignment file is both read here and used as the save target.
         */
        public static void main (String[] args) throws Exception {
            String sourceFile = args[0];
            String targetFile = args[1];
            String alignmentFile = args[2];
            ArrayList alignments = AlignmentUtil.loadGoldStandardAlignments(sourceFile, targetFile, alignmentFile);
            new AnnotationTool(alignments, alignmentFile);
    }


}
