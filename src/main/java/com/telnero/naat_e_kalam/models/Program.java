/*
 * Envelope for one server reply: a numeric status, response and message strings, a list of media
 * items, and language and category sections kept as raw strings. Gson fills it and callers read it
 * through the getters.
 */
package com.telnero.naat_e_kalam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Program {

    /**
     * The field is a primitive int while its getter and setter use Integer, so a missing key reads
     * as 0 and setStatus(null) throws NullPointerException when it unboxes.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as a String, so Gson maps it only when the JSON value is a string or primitive and
     * fails on an object or array.
     */
    @SerializedName("languageTotalResponses")
    @Expose
    private String languageTotalResponses;
    /**
     * Stays null when the reply lacks this key, so callers must check for null before iterating.
     */
    @SerializedName("appListMediaResponses")
    @Expose
    private List<AppListMediaResponse> appListMediaResponses = null;

    /**
     * Held as a raw string in the same way as the language section, and the caller parses it
     * further if needed.
     */
    @SerializedName("categoryResponses")
    @Expose
    private String categoryResponses;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCategoryResponses() {
        return categoryResponses;
    }

    public void setCategoryResponses(String categoryResponses) {
        this.categoryResponses = categoryResponses;
    }

    public String getLanguageTotalResponses() {
        return languageTotalResponses;
    }

    public void setLanguageTotalResponses(String languageTotalResponses) {
        this.languageTotalResponses = languageTotalResponses;
    }

    public List<AppListMediaResponse> getAppListMediaResponses() {
        return appListMediaResponses;
    }

    public void setAppListMediaResponses(List<AppListMediaResponse> appListMediaResponses) {
        this.appListMediaResponses = appListMediaResponses;
    }

}
