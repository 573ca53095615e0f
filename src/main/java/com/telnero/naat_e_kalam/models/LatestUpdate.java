/*
 * Gson model of update information: a version string, an app URL and a nested Updates object, each
 * with a plain getter and setter.
 */
package com.telnero.naat_e_kalam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestUpdate {

    /**
     * The JSON key is spelled "curent_version", and the mapping only works while this annotation
     * matches the key in the payload.
     */
    @SerializedName("curent_version")
    @Expose
    private String curentVersion;
    @SerializedName("app_url")
    @Expose
    private String appUrl;
    @SerializedName("updates")
    @Expose
    private Updates updates;

    public String getCurentVersion() {
        return curentVersion;
    }

    public void setCurentVersion(String curentVersion) {
        this.curentVersion = curentVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Updates getUpdates() {
        return updates;
    }

    public void setUpdates(Updates updates) {
        this.updates = updates;
    }

}
