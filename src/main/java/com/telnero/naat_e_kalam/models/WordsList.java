/*
 * Groups WordsMeaning entries, held in a field named headings, under one first letter with a total
 * count. Its values are fixed at construction, and the list is returned as the same reference, so
 * callers share it.
 */
package com.telnero.naat_e_kalam.models;

import java.util.List;

public class WordsList {
    private int totalAshaar;
    private String firstLetter;
    private List<WordsMeaning> headings;

    public WordsList(int totalAshaar, String firstLetter, List<WordsMeaning> headings) {
        this.totalAshaar = totalAshaar;
        this.firstLetter = firstLetter;
        this.headings = headings;
    }

    public int getTotalAshaar() {
        return totalAshaar;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public List<WordsMeaning> getHeadings() {
        return headings;
    }


}
