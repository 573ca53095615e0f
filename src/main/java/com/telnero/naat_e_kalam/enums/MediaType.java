/*
 * Media kinds and their int codes: AUDIO 1, VIDEO 2.
 */
package com.telnero.naat_e_kalam.enums;

public enum MediaType {
    AUDIO(1),
    VIDEO(2);
    private int value;

    private MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
