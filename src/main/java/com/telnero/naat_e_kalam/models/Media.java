/*
 * A mutable record of one media item, filled through setters. headingId, locale, showOrder and
 * isEnable can be set but have no getter here. type takes the MediaType codes, 1 audio and 2
 * video, and stays 0 until set.
 */
package com.telnero.naat_e_kalam.models;

/**
 * One row of media: an audio or video item of a heading (type is a MediaType value).
 */
public class Media {

    private int id;
    private int headingId;
    private int vocalId;
    private String locale;
    private String title;
    private String thumbnail;
    private String link;
    private String name;
    private int showOrder;
    private int type;
    private int isEnable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHeadingId(int headingId) {
        this.headingId = headingId;
    }

    public int getVocalId() {
        return vocalId;
    }

    public void setVocalId(int vocalId) {
        this.vocalId = vocalId;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
