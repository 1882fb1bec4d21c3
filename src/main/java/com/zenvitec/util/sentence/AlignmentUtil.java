package com.zenvitec.util.sentence;

import com.zenvitec.eval.ProbableAlignment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes gold-standard alignments. The source and target files hold one sentence a
 * line; the alignment file holds one point a line, "SENTENCE SOURCE TARGET TAG", numbered from 1,
 * with S for a sure point and P for a probable one (a line without the tag is sure).
 */
public class AlignmentUtil {

    /**
     * Loads one ProbableAlignment per line pair of the source and target files, with the points
     * of the alignment file.
     */
    public static ArrayList loadGoldStandardAlignments(String sourceFile, String targetFile,
                                                       String alignmentFile) throws IOException {
        List sourceLines = readLines(sourceFile);
        List targetLines = readLines(targetFile);
        ArrayList alignments = new ArrayList();
        for (int i = 0; i < sourceLines.size(); i++) {
            alignments.add(new ProbableAlignment(new Sentence((String)sourceLines.get(i)),
                                                 new Sentence((String)targetLines.get(i))));
        }

        List pointLines = readLines(alignmentFile);
        for (int i = 0; i < pointLines.size(); i++) {
            String[] fields = ((String)pointLines.get(i)).trim().split("\\s+");
            if (fields.length < 3) {
                continue;
            }
            ProbableAlignment alignment =
                (ProbableAlignment)alignments.get(Integer.parseInt(fields[0]) - 1);
            int source = Integer.parseInt(fields[1]) - 1;
            int target = Integer.parseInt(fields[2]) - 1;
            if (fields.length > 3 && fields[3].equals("P")) {
                alignment.addProbablePoint(source, target);
            } else {
                alignment.addSurePoint(source, target);
            }
        }
        return alignments;
    }

    /**
     * Writes every point of every alignment to the file, replacing its contents.
     */
    public static void writeGoldStandardAlignmentPoints(ArrayList alignments, String alignmentFile)
        throws IOException {
        ArrayList lines = new ArrayList();
        for (int i = 0; i < alignments.size(); i++) {
            ProbableAlignment alignment = (ProbableAlignment)alignments.get(i);
            for (int s = 0; s < alignment.getSourceLength(); s++) {
                for (int t = 0; t < alignment.getTargetLength(); t++) {
                    String point = (i + 1) + " " + (s + 1) + " " + (t + 1);
                    if (alignment.containsSureAt(s, t)) {
                        lines.add(point + " S");
                    } else if (alignment.containsProbableAt(s, t)) {
                        lines.add(point + " P");
                    }
                }
            }
        }
        Files.write(Paths.get(alignmentFile), lines, StandardCharsets.UTF_8);
    }

    private static List readLines(String file) throws IOException {
        return Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
    }

}
