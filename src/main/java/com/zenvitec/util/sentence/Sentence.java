package com.zenvitec.util.sentence;

import java.util.ArrayList;

/**
 * The words of one line of text, separated by white space.
 */
public class Sentence {

    private ArrayList words = new ArrayList();

    /** Creates a new instance of Sentence from one line of text. */
    public Sentence(String line) {
        String trimmed = line.trim();
        if (trimmed.length() > 0) {
            String[] tokens = trimmed.split("\\s+");
            for (int i = 0; i < tokens.length; i++) {
                words.add(new Word(tokens[i]));
            }
        }
    }

    /** Returns the word at the given position, counting from 0. */
    public Word getWord(int position) {
        return (Word)words.get(position);
    }

    /** Returns the number of words. */
    public int getLength() {
        return words.size();
    }

}
