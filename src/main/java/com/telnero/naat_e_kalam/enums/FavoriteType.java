package com.telnero.naat_e_kalam.enums;

public enum FavoriteType {
    /**
     * ASHAAR shares AUDIO's value (1): MyCollectionActivity compares the two to pick its first tab.
     */
    ASHAAR(1),
    KALAM(2);
    private int value;

    private FavoriteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
