/*
 * A mutable record with setters for all fourteen fields but getters only for thumbnail,
 * kalamTittle, vocalName, type, path and kalam_category. No constructor fills anything, so each
 * column is set one setter at a time, and fields not set stay 0 or null.
 */
package com.telnero.naat_e_kalam.models;

/**
 * One row of downloads: a downloaded audio or video (type is a MediaType value).
 */
public class Downloads {

    private int id;
    private int mediaId;
    private int categoryId;
    private int heading_id;
    private String thumbnail;
    private String kalamTittle;
    private int vocalId;
    private String vocalName;
    /**
     * 1 for audio and 2 for video, the MediaType codes; 0 until setType runs.
     */
    private int type;
    private String locale;
    private int isEnable;
    private String path;
    private String createdDate;
    private String kalam_category;

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setHeading_id(int heading_id) {
        this.heading_id = heading_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getKalamTittle() {
        return kalamTittle;
    }

    public void setKalamTittle(String kalamTittle) {
        this.kalamTittle = kalamTittle;
    }

    public void setVocalId(int vocalId) {
        this.vocalId = vocalId;
    }

    public String getVocalName() {
        return vocalName;
    }

    public void setVocalName(String vocalName) {
        this.vocalName = vocalName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getKalam_category() {
        return kalam_category;
    }

    public void setKalam_category(String kalam_category) {
        this.kalam_category = kalam_category;
    }
}
