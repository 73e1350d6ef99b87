/*
 * Videos is one video entry from JSON, holding an id, a path, a time_created string and titles in
 * two languages. getTittle returns the Arabic title when the current language equals "ar",
 * ignoring case, and the French title otherwise. Under the "en" default it therefore shows
 * video_title_fr.
 */
package com.velsaza.wathiqapp.data.models;

import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

public class Videos {

    @SerializedName("video_ID")
    private String id;

    @SerializedName("video_title")
    private String videoTitlte;

    @SerializedName("video_title_fr")
    private String video_title_fr;

    /**
     * Holds the "videoPath" value exactly as received; nothing here checks it or joins it to a
     * base.
     */
    @SerializedName("videoPath")
    private String video_Url;

    /**
     * Holds the "time_created" text, not a computed length.
     */
    @SerializedName("time_created")
    private String videoDuration;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_Url() {
        return video_Url;
    }

    public void setVideo_Url(String video_Url) {
        this.video_Url = video_Url;
    }

    public String getVideoTitlte() {
        return videoTitlte;
    }

    public void setVideoTitlte(String videoTitlte) {
        this.videoTitlte = videoTitlte;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTittle(LanguageRepo languageRepo){
     return languageRepo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? videoTitlte:video_title_fr;
    }
}
