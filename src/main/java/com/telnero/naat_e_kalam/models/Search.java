/*
 * One search result row: heading and text ids, a numeric search type, the matched text, an order
 * number, and a kalam id and name. Each constructor that takes text puts five spaces in front of
 * it, and any field a constructor leaves out keeps its default of 0 or null.
 */
package com.telnero.naat_e_kalam.models;

public class Search {

    private int headingId;
    private int textId;
    private int searchType;
    private String searchText;
    private int orderNo;
    private int kalam_id;


    /**
     * Package-private, unlike the other fields, but also reachable through its getter and setter.
     */
    String kalamName;

    public Search(int headingId, int textId, int searchType, String searchText, int orderNo, String kalamName,
                  int kalam_id) {
        this.headingId = headingId;
        this.kalam_id=kalam_id;
        this.kalamName=kalamName;
        this.textId = textId;
        this.searchType = searchType;
        // The prefix is joined by string concatenation, so "abc" becomes "     abc" and a null
        // argument becomes "     null".
        this.searchText = "     "+searchText;
        this.orderNo = orderNo;
    }
    /**
     * Sets only the name, so every id and number reads 0 and getSearchText returns null.
     */
    public Search(String kalamName) {
        this.kalamName=kalamName;
    }

    /**
     * Takes no kalam id, so getKalam_id returns 0 unless setKalam_id is called afterwards.
     */
    public Search(int headingId, int textId, int searchType, String searchText, int orderNo) {
        this.headingId = headingId;
        this.textId = textId;
        this.searchType = searchType;
        this.searchText = "     "+searchText;
        this.orderNo = orderNo;
        this.kalamName=kalamName;
    }
    public Search(int headingId, int textId, int searchType, String searchText, int orderNo, int kalam_id) {
        this.headingId = headingId;
        this.textId = textId;
        this.searchType = searchType;
        this.searchText = "     "+searchText;
        this.orderNo = orderNo;
        this.kalam_id =kalam_id;
        this.kalamName=kalamName;
    }

    /**
     * Every field keeps its default, and only the kalam id and name can be changed later through
     * setters.
     */
    public Search() {

    }

    public int getKalam_id() {
        return kalam_id;
    }

    public void setKalam_id(int kalam_id) {
        this.kalam_id = kalam_id;
    }

    public String getKalamName() {
        return kalamName;
    }

    public void setKalamName(String kalamName) {
        this.kalamName = kalamName;
    }

    public int getHeadingId() {
        return headingId;
    }

    public int getTextId() {
        return textId;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getOrderNo() {
        return orderNo;
    }
}
