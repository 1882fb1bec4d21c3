package com.zenvitec.eval;

import com.zenvitec.util.sentence.AlignmentPoints;
import com.zenvitec.util.sentence.Sentence;

/**
 * A sentence pair with its "sure" and "probable" alignment points. Positions count from 0 and
 * the source position comes first; a point is either sure or probable, never both.
 */
public class ProbableAlignment {

    private Sentence source;
    private Sentence target;
    private boolean[][] sure;
    private boolean[][] probable;

    /** Creates a new instance of ProbableAlignment with no points. */
    public ProbableAlignment(Sentence source, Sentence target) {
        this.source = source;
        this.target = target;
        sure = new boolean[getSourceLength()][getTargetLength()];
        probable = new boolean[getSourceLength()][getTargetLength()];
    }

    public Sentence getSource() {
        return source;
    }

    public Sentence getTarget() {
        return target;
    }

    public int getSourceLength() {
        return source.getLength();
    }

    public int getTargetLength() {
        return target.getLength();
    }

    public boolean containsSureAt(int source, int target) {
        return sure[source][target];
    }

    public boolean containsProbableAt(int source, int target) {
        return probable[source][target];
    }

    /** Makes the point sure, replacing a probable one. */
    public void addSurePoint(int source, int target) {
        sure[source][target] = true;
        probable[source][target] = false;
    }

    /** Makes the point probable, replacing a sure one. */
    public void addProbablePoint(int source, int target) {
        probable[source][target] = true;
        sure[source][target] = false;
    }

    public void removePoint(int source, int target) {
        sure[source][target] = false;
        probable[source][target] = false;
    }

    /** Returns all points, sure and probable. */
    public AlignmentPoints getAlignmentPoints() {
        AlignmentPoints points = new AlignmentPoints(getSourceLength(), getTargetLength());
        for (int s = 0; s < getSourceLength(); s++) {
            for (int t = 0; t < getTargetLength(); t++) {
                if (sure[s][t] || probable[s][t]) {
                    points.addPoint(s, t);
                }
            }
        }
        return points;
    }

}
