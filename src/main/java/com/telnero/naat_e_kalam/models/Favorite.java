/*
 * A mutable record filled field by field through its setters; with no argument constructor, fields
 * not set stay 0 or null. A kalam favourite leaves text and show_order unset, and a verse
 * favourite leaves kalam_title unset. Code reading the other kind's fields therefore gets null or
 * 0.
 */
package com.telnero.naat_e_kalam.models;

/**
 * One favourite: a kalam (favorite_kalam, with kalam_title) or a verse (favorite_ashaar, with
 * text and show_order).
 */
public class Favorite {

    private int id;
    private int categoryId;
    private int headingId;
    private String kalam_title;
    private String locale;
    private int is_enable;
    private int status;
    private String created_date;
    private int kalamId;
    private String kalam_category;
    private String text;
    /**
     * The verse's position for ordering; 0 on a kalam favourite.
     */
    private int show_order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getHeadingId() {
        return headingId;
    }

    public void setHeadingId(int headingId) {
        this.headingId = headingId;
    }

    public String getKalam_title() {
        return kalam_title;
    }

    public void setKalam_title(String kalam_title) {
        this.kalam_title = kalam_title;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getKalamId() {
        return kalamId;
    }

    public void setKalamId(int kalamId) {
        this.kalamId = kalamId;
    }

    public String getKalam_category() {
        return kalam_category;
    }

    public void setKalam_category(String kalam_category) {
        this.kalam_category = kalam_category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShow_order() {
        return show_order;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }
}
