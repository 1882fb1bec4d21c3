package com.zenvitec.util.sentence;

/**
 * One token of a sentence.
 */
public class Word {

    private String text;

    /** Creates a new instance of Word */
    public Word(String text) {
        this.text = text;
    }

    /** Returns the text of the word. */
    public String toString() {
        return text;
    }

}
