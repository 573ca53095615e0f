/*
 * Serves both as a kalam row, built with the five-argument constructor, and as a process-wide
 * holder. getInstance lazily makes one empty instance, whose completeModel list one screen sets
 * and another reads. The check flag marks a book as selected and starts false.
 */
package com.telnero.naat_e_kalam.models;

import java.util.List;

/**
 * One kalam (book) row. The shared instance carries the list of books from Books_list to
 * Search_Advance.
 */
public class Book_Model {

    private int id;
    private String title;
    private int isEnable;
    private String authorName;
    private String publisherName;
    private boolean check;

    /**
     * Created on the first getInstance call; synchronized so two threads cannot each make one.
     */
    private static Book_Model instance = null;
    /**
     * Null until setCompleteModel is called; it holds the caller's list itself.
     */
    List<Book_Model> completeModel;

    public Book_Model() {
    }

    public Book_Model(int id, String title, int isEnable, String authorName, String publisherName) {
        this.id = id;
        this.title = title;
        this.isEnable = isEnable;
        this.authorName = authorName;
        this.publisherName = publisherName;
    }

    public static synchronized Book_Model getInstance() {
        if (instance == null) {
            instance = new Book_Model();
        }
        return instance;
    }

    public void setCompleteModel(List<Book_Model> completeModel) {
        this.completeModel = completeModel;
    }

    public List<Book_Model> getCompleteModel() {
        return completeModel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
