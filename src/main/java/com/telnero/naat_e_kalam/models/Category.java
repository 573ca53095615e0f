/*
 * Holds a home tile. The two-argument constructor fills only title and image, leaving id, locale
 * and showOrder at 0 or null until their setters run.
 */
package com.telnero.naat_e_kalam.models;

/**
 * A category tile: a title and a drawable id.
 */
public class Category {

    private int id;
    private String locale;
    private String title;
    private int showOrder;
    /**
     * A drawable resource id, which HomeRecyclerViewAdapter passes to setImageResource.
     */
    private int image;

    public Category() {
    }

    public Category(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
