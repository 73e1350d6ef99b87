/*
 * AboutUs is the about-us text from JSON in Arabic and French; getTittle picks the Arabic text only
 * when the current language equals "ar".
 */
package com.velsaza.wathiqapp.data.models;

import com.velsaza.wathiqapp.data.repos.LanguageRepo;

public class AboutUs {

    private String about_text;
    private String about_text_fr;

    public String getTittle(LanguageRepo languageRepo) {
        return languageRepo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? about_text : about_text_fr;
    }
}
