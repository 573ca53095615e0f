package com.telnero.naat_e_kalam.models;

/**
 * A drawer menu entry: a title and an icon drawable id.
 */
public class Menu {

    private String title;
    private int icon;

    public Menu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
