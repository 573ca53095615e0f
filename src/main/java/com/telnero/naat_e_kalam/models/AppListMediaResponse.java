/*
 * Holds one media item that Gson maps from JSON keys of the same names, with ids, names, links,
 * type, size and detail exposed through plain getters and setters. The class also serves as a
 * shared holder: a lazily created static instance carries one chosen item in model and a whole
 * list in completeModel. Any code that fetches the shared instance reads whatever was last set on
 * it, so setters and readers must agree on the order of calls.
 */
package com.telnero.naat_e_kalam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListMediaResponse {


    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nameInNative")
    @Expose
    private String nameInNative;
    @SerializedName("nameInRoman")
    @Expose
    private String nameInRoman;
    @SerializedName("shortUrl")
    @Expose
    private String shortUrl;
    /**
     * This is a boxed Boolean, so it stays null when the key is absent, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("featured")
    @Expose
    private Boolean featured;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("mediaType")
    @Expose
    private String mediaType;
    /**
     * Duration and file size are kept as the strings received, so callers must parse them before
     * doing any arithmetic.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("fileType")
    @Expose
    private String fileType;
    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;
    @SerializedName("audioUrl")
    @Expose
    private String audioUrl;
    @SerializedName("fileSize")
    @Expose
    private String fileSize;
    @SerializedName("mediaDetail")
    @Expose
    private String mediaDetail;


    AppListMediaResponse model;
    /**
     * Static fields are left out by Gson's default settings, so the shared instance is never
     * written to or read from JSON.
     */
    private static AppListMediaResponse instance = null;


    /**
     * The class lock makes concurrent first calls create only one object, and later calls return
     * that object until setInstance replaces it.
     */
    public static synchronized AppListMediaResponse getInstance() {
        if (instance == null) {
            instance = new AppListMediaResponse();
        }
        return instance;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getCompleteModel.
     */
    public void setCompleteModel(List<AppListMediaResponse> completeModel) {
        this.completeModel = completeModel;
    }

    public List<AppListMediaResponse> getCompleteModel() {
        return completeModel;
    }

    List<AppListMediaResponse> completeModel;

    /**
     * This setter is not synchronized, and after setting null the next getInstance call builds a
     * fresh empty object.
     */
    public static void setInstance(AppListMediaResponse instance) {
        AppListMediaResponse.instance = instance;
    }

    public AppListMediaResponse getModel() {
        return model;
    }

    public void setModel(AppListMediaResponse model) {
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameInNative() {
        return nameInNative;
    }

    public void setNameInNative(String nameInNative) {
        this.nameInNative = nameInNative;
    }

    public String getNameInRoman() {
        return nameInRoman;
    }

    public void setNameInRoman(String nameInRoman) {
        this.nameInRoman = nameInRoman;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getMediaDetail() {
        return mediaDetail;
    }

    public void setMediaDetail(String mediaDetail) {
        this.mediaDetail = mediaDetail;
    }


}
