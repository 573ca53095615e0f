/*
 * Two search modes, each carrying a fixed int code that getValue returns.
 */
package com.telnero.naat_e_kalam.enums;

public enum SearchType {
    TITLE(1),
    TEXT(0);
    private int value;

    private SearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
