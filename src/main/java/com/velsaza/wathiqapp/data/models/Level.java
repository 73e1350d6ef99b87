/*
 * Level is one study level from JSON, holding its id, Arabic and French titles, and an end date
 * kept as the received string. getLevelTittle returns the Arabic title only when the current
 * language equals "ar", ignoring case, and the French title otherwise.
 */
package com.velsaza.wathiqapp.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

public class Level {

    @Expose
    @SerializedName(value = "level_ID", alternate = {"level_id"})
    private String level_ID;

    private String level_title;
    private String level_title_fr;

    @Expose
    @SerializedName("end_date")
    private String end_date;

    public String getId() {
        return level_ID;
    }

    public void setId(String id) {
        this.level_ID = id;
    }

    public String getLvlTitle() {
        return level_title;
    }

    public void setLvlTitle(String lvlTitle) {
        this.level_title = lvlTitle;
    }

    public String getLevel_title_fr() {
        return level_title_fr;
    }

    public void setLevel_title_fr(String level_title_fr) {
        this.level_title_fr = level_title_fr;
    }

    public String getLevelTittle(LanguageRepo languageRepo){
       return languageRepo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? level_title:level_title_fr;
    }

    public String getEnd_date() {
        return end_date;
    }
}
