/*
 * Immutable pair that links a heading id to a category id, fixed by the constructor and read
 * through getters only.
 */
package com.telnero.naat_e_kalam.models;

public class HeadingCategory {

    private int headingId;
    private int categoryId;

    public HeadingCategory(int headingId, int categoryId) {
        this.headingId = headingId;
        this.categoryId = categoryId;
    }

    public int getHeadingId() {
        return headingId;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
