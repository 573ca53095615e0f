/*
 * Groups headings under one first letter together with a total count. The values are fixed at
 * construction, and the list reference is returned exactly as stored, so callers share it and can
 * change it.
 */
package com.telnero.naat_e_kalam.models;

import java.util.List;

public class KalamList {

    private int totalAshaar;
    private String firstLetter;
    private List<Heading> headings;

    public KalamList(int totalAshaar, String firstLetter, List<Heading> headings) {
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

    public List<Heading> getHeadings() {
        return headings;
    }


}
