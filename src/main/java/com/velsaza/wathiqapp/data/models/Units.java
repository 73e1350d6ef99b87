/*
 * Units is one unit of a course from JSON: Arabic and French titles, the video count as the server
 * sends it, and the unit's videos. getTittle follows the same "ar" rule as Course and Videos.
 */
package com.velsaza.wathiqapp.data.models;

import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.ArrayList;

public class Units {

    @SerializedName("unit_ID")
    private String id;

    private String unit_title;
    private String unit_title_fr;

    @SerializedName("unit_videos_count")
    private String unit_VideosCount;

    @SerializedName("videos")
    private ArrayList<Videos> videoList = new ArrayList<>();

    public String getUnit_title() {
        return unit_title;
    }

    public String getUnit_VideosCount() {
        return unit_VideosCount;
    }

    public ArrayList<Videos> getVideoList() {
        return videoList;
    }

    public String getTittle(LanguageRepo languageRepo) {
        return languageRepo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? unit_title : unit_title_fr;
    }
}
