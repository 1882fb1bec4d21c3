/*
 * Loads a two-pair gold standard through AlignmentUtil, checks its words and point types, writes
 * it back and loads the written file again.
 */
package com.zenvitec.util.sentence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvitec.eval.ProbableAlignment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlignmentUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String... lines) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file.getPath();
    }

    @Test
    public void loadThenWriteKeepsSureAndProbablePoints() throws Exception {
        String source = write("source.txt", "the house", "a dog");
        String target = write("target.txt", "das Haus", "ein Hund");
        // The points come out of order, with a blank line, which is skipped for having fewer than
        // three fields, and an untagged line, which loads as sure.
        String points = write("alignments.txt", "2 2 2 P", "1 1 1 S", "", "1 2 2");

        ArrayList alignments = AlignmentUtil.loadGoldStandardAlignments(source, target, points);
        assertEquals(2, alignments.size());
        ProbableAlignment first = (ProbableAlignment)alignments.get(0);
        assertEquals("house", first.getSource().getWord(1).toString());
        assertEquals("Haus", first.getTarget().getWord(1).toString());
        // "1 2 2" is pair 1, source 1, target 1, with no tag.
        assertTrue(first.containsSureAt(1, 1));
        assertTrue(((ProbableAlignment)alignments.get(1)).containsProbableAt(1, 1));

        String saved = folder.newFile("saved.txt").getPath();
        AlignmentUtil.writeGoldStandardAlignmentPoints(alignments, saved);
        // Writing orders lines by pair, then source, then target, and tags every line, so the
        // untagged point gains " S" and "2 2 2 P" moves last.
        assertEquals(Arrays.asList("1 1 1 S", "1 2 2 S", "2 2 2 P"),
                     Files.readAllLines(new File(saved).toPath(), StandardCharsets.UTF_8));
        // Reloading the written file gives back the same sure and probable points.
        ArrayList again = AlignmentUtil.loadGoldStandardAlignments(source, target, saved);
        assertTrue(((ProbableAlignment)again.get(1)).containsProbableAt(1, 1));
        assertTrue(((ProbableAlignment)again.get(0)).containsSureAt(0, 0));
    }

}
