/*
 * Plain mutable bean for one heading record: its own id, links to a kalam and a category, an
 * enable flag, a display order, the heading text with its radif and first letter, and its locale,
 * creation date and count. Fields start as 0 or null and are filled only through the setters.
 */
package com.telnero.naat_e_kalam.models;

public class Heading {


    private int id;
    private int kalamId;
    /**
     * The category is held twice, as the string kalam_category and as the int cateId, and the two
     * are set independently with nothing keeping them in step.
     */
    private String kalam_category;
    private int type;
    /**
     * The enable flag is an int rather than a boolean, so callers compare it against whatever
     * number the data uses.
     */
    private int isEnable;
    /**
     * The display order is stored only, and any sorting by it is done by the caller.
     */
    private int showOrder;
    private String headingText;
    private String radif;
    private String firstLetter;
    private String locale;
    /**
     * The creation date is kept as an unparsed string.
     */
    private String createdDate;
    private int cateId;
    /**
     * The count is stored as given and is never worked out from other fields here.
     */
    private int totalAshaar;

    public int getKalamId() {
        return kalamId;
    }

    public String getKalam_category() {
        return kalam_category;
    }

    public void setKalam_category(String kalam_category) {
        this.kalam_category = kalam_category;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getHeadingText() {
        return headingText;
    }

    public void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public String getRadif() {
        return radif;
    }

    public void setRadif(String radif) {
        this.radif = radif;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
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

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getTotalAshaar() {
        return totalAshaar;
    }

    public void setTotalAshaar(int totalAshaar) {
        this.totalAshaar = totalAshaar;
    }
}
