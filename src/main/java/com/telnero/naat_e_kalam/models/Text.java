/*
 * Plain bean for one text record: ids for itself, its kalam and its heading, a category string,
 * enable and first-last flags as ints, a display order, the plain and HTML forms of the text, a
 * locale and a creation date. It is built either empty or with just an id and text, and the rest
 * is filled through setters.
 */
package com.telnero.naat_e_kalam.models;

public class Text {

    private int id;
    private int kalamId;
    private String kalam_category;
    private int isEnable;
    private int headingId;
    /**
     * Stored as a bare int whose meaning is set by whoever writes it, and nothing here checks its
     * range.
     */
    private int firstLast;
    private int showOrder;
    private String text;
    /**
     * The HTML form is kept apart from the plain text, and the two are set independently, so one
     * can be null while the other is filled.
     */
    private String textHtml;
    private String locale;
    private String createdDate;

    /**
     * Leaves every field at 0 or null, to be filled through the setters.
     */
    public Text() {
    }

    public String getKalam_category() {
        return kalam_category;
    }

    public void setKalam_category(String kalam_category) {
        this.kalam_category = kalam_category;
    }

    /**
     * Sets only the id and text, so heading, kalam, order and flags stay 0 and the strings other
     * than text stay null.
     */
    public Text(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getKalamId() {
        return kalamId;
    }

    public void setKalamId(int kalamId) {
        this.kalamId = kalamId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeadingId() {
        return headingId;
    }

    public void setHeadingId(int headingId) {
        this.headingId = headingId;
    }

    public int getFirstLast() {
        return firstLast;
    }

    public void setFirstLast(int firstLast) {
        this.firstLast = firstLast;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
