/*
 * Defines the contract for storing the chosen language and country codes, reporting whether a
 * choice was ever made, and wiping that state.
 */
package com.velsaza.wathiqapp.data.repos;

public interface LanguageRepo {

    public static final String ARABIC_LANGUAGE_KEY = "ar";
    public static final String ENGLISH_LANGUAGE_KEY = "en";

    public  static  final String EG_COUNTRY_KEY="EG";
    public  static  final String US_COUNTRY_KEY="US";

    public void changeLanguage(String language,String country);

    public boolean changeMadeBefore();

    public String getCurrentLanguage();

    public String getCurrentCountryLanguage();

    public void clear();
}
