/*
 * Stores the language choice in the "languagePref" SharedPreferences file and reads it back on
 * every call, so all instances see the same values. changeLanguage writes both codes and sets the
 * change flag. clear removes all three entries, after which the getters fall back to "en" and "EG"
 * and changeMadeBefore returns false.
 */
package com.velsaza.wathiqapp.data.repos;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsaza.wathiqapp.data.injictor.ApplicationContextInjector;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.ComponentScope;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class LanguageRepoPreferencesImpl implements LanguageRepo{


    private Context mContext;

    public static final String PREFERENCES_NAME="languagePref";
    public static final String LANGUAGE_KEY="languageKey";
    public static final String LANGUAGE_COUNTRY_KEY="languageCountryKey";
    public static final String CHANGE_MADE_KEY="changeMadeKey";

    /**
     * Spork.bind runs first, and then the application context is taken from
     * ApplicationContextInjector. Every method needs that context to be set, or it throws
     * NullPointerException.
     */
    public LanguageRepoPreferencesImpl() {
       Spork.bind(this);
        this.mContext= ApplicationContextInjector.getApplicationContext();
    }

    @Override
    public void changeLanguage(String language,String country) {
       SharedPreferences sharedPreferences=mContext.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
       SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(LANGUAGE_KEY,language);
        editor.putString(LANGUAGE_COUNTRY_KEY,country);
        editor.putBoolean(CHANGE_MADE_KEY,true);
        // commit writes synchronously, so a getCurrentLanguage call made right after sees the new
        // value.
        editor.commit();
    }

    @Override
    public boolean changeMadeBefore() {
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
        boolean isChanged = sharedPreferences.getBoolean(CHANGE_MADE_KEY,false);
        return isChanged;
    }

    @Override
    public String getCurrentLanguage() {
       SharedPreferences sharedPreferences=mContext.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
        // Defaults to "en", which the models treat as non-Arabic, so they show French text.
        String currentLanguage=sharedPreferences.getString(LANGUAGE_KEY,ENGLISH_LANGUAGE_KEY);
        return currentLanguage;
    }

    @Override
    public String getCurrentCountryLanguage(){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
        String currentLanguageCountry=sharedPreferences.getString(LANGUAGE_COUNTRY_KEY,EG_COUNTRY_KEY);
        return currentLanguageCountry;
    }

    @Override
    public void clear() {
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }
}
