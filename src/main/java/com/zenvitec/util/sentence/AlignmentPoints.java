package com.zenvitec.util.sentence;

import java.util.ArrayList;

/**
 * The (source, target) alignment points of one sentence pair, positions counting from 0.
 */
public class AlignmentPoints {

    private int sourceLength;
    private int targetLength;
    private ArrayList points = new ArrayList();

    /** Creates a new, empty instance of AlignmentPoints for a pair of the given lengths. */
    public AlignmentPoints(int sourceLength, int targetLength) {
        this.sourceLength = sourceLength;
        this.targetLength = targetLength;
    }

    /** Adds the point between a source and a target position. */
    public void addPoint(int source, int target) {
        points.add(new int[] {source, target});
    }

    /**
     * Returns an array indexed [source][target] that is true where a point stands.
     */
    public boolean[][] generateBooleanArray() {
        boolean[][] array = new boolean[sourceLength][targetLength];
        for (int i = 0; i < points.size(); i++) {
            int[] point = (int[])points.get(i);
            array[point[0]][point[1]] = true;
        }
        return array;
    }

}
