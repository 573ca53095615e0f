/*
 * Mutable holder for one letter entry: its position, its text and an active flag, all public and
 * set together by the constructor.
 */
package com.telnero.naat_e_kalam.models;

public class AlphabetItem {
    public int position;
    public String word;
    public boolean isActive;

    public AlphabetItem(int pos, String word, boolean isActive) {
        position = pos;
        this.word = word;
        this.isActive = isActive;
    }
}
