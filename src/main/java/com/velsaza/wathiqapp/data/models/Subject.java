/*
 * Subject is one subject (department) of a level from JSON, with Arabic and French titles.
 * getSubjectTittle returns the Arabic title only when the current language equals "ar".
 */
package com.velsaza.wathiqapp.data.models;

import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

public class Subject {

    @SerializedName("dept_ID")
    private int id;

    @SerializedName("dept_title")
    private String tittle;

    @SerializedName("dept_title_fr")
    private String tittle_fr;

    public int getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getSubjectTittle(LanguageRepo languageRepo) {
        return languageRepo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? tittle : tittle_fr;
    }
}
