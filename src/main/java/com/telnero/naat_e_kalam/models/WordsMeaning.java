/*
 * A mutable record of id, first letter and words; only words has a getter, so it alone can be read
 * back.
 */
package com.telnero.naat_e_kalam.models;

/**
 * One row of word_meaning.
 */
public class WordsMeaning {

    private int id;
    private String firstLetter;
    private String words;

    public void setId(int id) {
        this.id = id;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
