/*
 * Opens AnnotationTool on three sentence pairs loaded through AlignmentUtil and works its
 * Alignment Tool and Navigation windows as a user would: navigation buttons, the go-to field,
 * saving, hovering, replacing the list, closing, and a separate run without the image files.
 * Windows are found by title and components by class and text, and cell states are read from the
 * ThreeStateButtons the table holds. Each test starts from the files written in start and ends
 * with every frame disposed.
 */
package com.zenvitec.eval.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvitec.eval.ProbableAlignment;
import com.zenvitec.util.sentence.AlignmentUtil;
import com.zenvitec.util.sentence.Sentence;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the tool's windows as a person would; needs a display (xvfb-run). */
public class AnnotationToolTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String alignmentFile;
    private AnnotationTool tool;
    private JFrame navigation;

    private String write(String name, String... lines) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file.getPath();
    }

    @Before
    public void start() throws Exception {
        String source = write("source.txt", "the house", "a dog", "good morning");
        String target = write("target.txt", "das Haus", "ein Hund", "guten Morgen");
        // Points are 1-based "pair source target tag": pair 1 has a sure point at (0, 0) and a
        // probable one at (1, 1), pair 3 a sure one at (1, 1), and pair 2 none.
        alignmentFile = write("alignments.txt", "1 1 1 S", "1 2 2 P", "3 2 2 S");
        tool = new AnnotationTool(AlignmentUtil.loadGoldStandardAlignments(source, target,
                                                                           alignmentFile),
                                  alignmentFile);
        navigation = (JFrame)frame("Navigation");
    }

    @After
    public void dispose() {
        // Every frame is disposed, not only the tool's, so a window from one test is not found by
        // title in the next.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }

    private static Frame frame(String title) {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            // Frames already disposed are not displayable and are skipped, so only a live window
            // with the title matches.
            if (frames[i].isDisplayable() && frames[i].getTitle().equals(title)) {
                return frames[i];
            }
        }
        throw new AssertionError("no window " + title);
    }

    /** Finds the first component of the class whose text starts with the given text. */
    private static Component find(Container parent, Class type, String text) {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            // Components other than buttons and labels count as having empty text, which a search
            // for "" matches; goToField relies on this to take the first JTextField.
            String childText = child instanceof AbstractButton ? ((AbstractButton)child).getText()
                : child instanceof JLabel ? ((JLabel)child).getText() : "";
            if (type.isInstance(child) && childText.startsWith(text)) {
                return child;
            }
            // The search is depth-first: a component is tested before its own children, and the
            // first match in that order wins.
            if (child instanceof Container) {
                Component found = find((Container)child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AbstractButton button(String text) {
        return (AbstractButton)find(navigation.getContentPane(), AbstractButton.class, text);
    }

    private JTextField goToField() {
        return (JTextField)find(navigation.getContentPane(), JTextField.class, "");
    }

    private String firstSourceWord() {
        // Column 0 holds the target words, so column 1 is named after the first source word of the
        // shown pair.
        return tool.alignmentTable.getColumnName(1);
    }

    private String state(int row, int col) {
        // The value of each cell's ThreeStateButton reads SURE, PROB or NONE.
        return ((ThreeStateButton)tool.alignmentTable.getValueAt(row, col)).getValue();
    }

    @Test
    public void startShowsTheFirstPair() {
        assertTrue(frame("Alignment Tool").isShowing());
        assertTrue(navigation.isShowing());
        assertEquals("the", firstSourceWord());
        assertEquals("house", tool.alignmentTable.getColumnName(2));
        assertEquals("Haus", tool.alignmentTable.getValueAt(1, 0));
        // Row 0, column 1 is target 0 and source 0, the sure point "1 1 1 S"; row 1, column 2 is
        // the probable "1 2 2 P".
        assertEquals("SURE", state(0, 1));
        assertEquals("PROB", state(1, 2));
        assertEquals("NONE", state(0, 2));
        // The renderer hands back the cell's own button rather than a separate component.
        assertTrue(tool.alignmentTable.prepareRenderer(tool.alignmentTable.getCellRenderer(0, 1),
                                                       0, 1) instanceof ThreeStateButton);
    }

    @Test
    public void nextAndBackMoveThroughThePairs() {
        assertFalse(button("<-- Back").isEnabled());
        button("Next").doClick();
        assertEquals("a", firstSourceWord());
        button("Next").doClick();
        assertEquals("good", firstSourceWord());
        // Pair 3 carries "3 2 2 S", so its cell for source 1 and target 1 is sure.
        assertEquals("SURE", state(1, 2));
        assertFalse(button("Next").isEnabled());
        assertTrue(button("<-- Back").isEnabled());
        button("<-- Back").doClick();
        assertEquals("a", firstSourceWord());
        // The go-to field follows the shown pair and holds its 1-based number.
        assertEquals("2", goToField().getText());
    }

    @Test
    public void goToShowsThePairOrTheCount() {
        // Zero, a non-number and one past the last pair are all refused: the first pair stays
        // shown and the field shows the pair count, 3.
        String[] wrong = {"0", "two", "4"};
        for (int i = 0; i < wrong.length; i++) {
            goToField().setText(wrong[i]);
            button("Go to").doClick();
            assertEquals("3", goToField().getText());
            assertEquals("the", firstSourceWord());
        }
        // Surrounding spaces are accepted, so pair 2 is shown and Back becomes enabled.
        goToField().setText(" 2 ");
        button("Go to").doClick();
        assertEquals("a", firstSourceWord());
        assertTrue(button("<-- Back").isEnabled());
    }

    @Test
    public void saveWritesEveryPair() throws Exception {
        // Cell (1, 1) is target 1 and source 0; one click from none makes it the sure point
        // written as "1 1 2 S".
        AlignmentJTableTest.click(tool.alignmentTable, 1, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is captured to check the save message, and restored in finally even if the
        // click throws.
        System.setOut(new PrintStream(out, true));
        try {
            button("Save").doClick();
        } finally {
            System.setOut(stdout);
        }
        assertEquals("Saved alignment changes to " + alignmentFile, out.toString().trim());
        // Lines come out in pair, source, target order, so the new point lands between the two of
        // pair 1, and pair 3's line is kept though that pair was never shown.
        assertEquals(Arrays.asList("1 1 1 S", "1 1 2 S", "1 2 2 P", "3 2 2 S"),
                     Files.readAllLines(new File(alignmentFile).toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void hoverShowsTheWordPair() {
        AlignmentJTable table = tool.alignmentTable;
        Rectangle cell = table.getCellRect(1, 2, false);
        // A move near the corner of row 1, column 2 sets the tooltip to the source word, then the
        // target word.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED,
                                           System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2,
                                           0, false));
        assertEquals("house - Haus", table.getToolTipText());
    }

    @Test
    public void setAlignmentsShowsTheNewListFromItsStart() throws Exception {
        // Moving off the first pair beforehand shows that setAlignments resets the position
        // instead of keeping it.
        button("Next").doClick();
        ProbableAlignment alignment = new ProbableAlignment(new Sentence("one two"),
                                                            new Sentence("eins zwei"));
        alignment.addProbablePoint(1, 0);
        ArrayList alignments = new ArrayList();
        alignments.add(alignment);
        tool.setAlignments(alignments);
        assertEquals("one", firstSourceWord());
        // Probable point (1, 0) is source 1 and target 0, so it shows at row 0, column 2.
        assertEquals("PROB", state(0, 2));
        assertEquals(" of 1", ((JLabel)find(navigation.getContentPane(), JLabel.class, " of"))
                     .getText());
        assertFalse(button("Next").isEnabled());
    }

    @Test
    public void closingKeepsTheWindowOpenWhenTheSaveFails() throws Exception {
        File file = new File(alignmentFile);
        // Replacing the alignment file with a directory of the same name makes writing to that
        // path fail.
        assertTrue(file.delete() && file.mkdir());
        JFrame gui = (JFrame)frame("Alignment Tool");
        gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
        // The test expects a close whose save fails to leave the main window showing.
        assertTrue(gui.isShowing());
    }

    @Test
    public void startWithoutTheIconsFails() throws Exception {
        Path classes = Paths.get(AnnotationTool.class.getProtectionDomain().getCodeSource()
                                 .getLocation().toURI());
        Path copy = folder.newFolder("classes").toPath();
        // The compiled classes are copied, leaving out every path that contains "images".
        Iterator paths = Files.walk(classes).iterator();
        while (paths.hasNext()) {
            Path path = (Path)paths.next();
            Path target = copy.resolve(classes.relativize(path));
            // Directories are not copied themselves; createDirectories builds each parent as the
            // files are copied.
            if (!target.toString().contains("images") && !Files.isDirectory(path)) {
                Files.createDirectories(target.getParent());
                Files.copy(path, target);
            }
        }
        // A fresh JVM runs AnnotationTool's main on the copy with a one-word source, a one-word
        // target and an empty alignment file.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", copy.toString(), AnnotationTool.class.getName(),
            write("s.txt", "a"), write("t.txt", "b"), write("a.txt")).inheritIO().start();
        // waitFor returns false if the process is still running after 60 seconds, which fails here
        // before exitValue is asked; the run must end with status 1.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, process.exitValue());
    }

}
