package com.telnero.naat_e_kalam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "updates" object inside LatestUpdate: a heading and the lines describing the update.
 */
public class Updates {

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("description")
    @Expose
    private List<String> description;

    public String getHeading() {
        return heading;
    }

    public List<String> getDescription() {
        return description;
    }
}
