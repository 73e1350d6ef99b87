/*
 * Switches the app between Arabic and English and mirrors the choice in resources and layout
 * direction. setLocale stores the choice through the bound LanguageRepo, then rewrites the default
 * Locale and resource configuration, so later lookups and isRTL follow it. The static ChangeDesign
 * methods read a language code from the app preference file and flip an activity's direction only
 * when it disagrees.
 */
package com.velsaza.wathiqapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Key read by both ChangeDesign methods; only the values "ar" and "en" lead to a direction
     * change.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private Context context;

    /**
     * Filled by Spork.bind in the constructor, so it is set before any method uses it.
     */
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo lan;


    /**
     * Later calls ignore their argument and return the helper built with the first Context.
     */
    public static LocaleHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleHelper(context);
            return instance;
        }
        return instance;
    }

    private static LocaleHelper instance;

    private LocaleHelper(Context context) {
        Spork.bind(this);
        this.context = context;
    }

    public String getLanguage() {
        return lan.getCurrentLanguage();
    }

    /**
     * Any code other than "ar" is stored as English, yet updateResources gets the raw argument:
     * setLocale("fr") saves en/EG but applies a French locale.
     */
    public void setLocale(String componnt) {
        if (componnt.equals("ar"))
            lan.changeLanguage("ar", "EG");
        else
            lan.changeLanguage("en", "EG");
        updateResources(componnt);
    }


    private void updateResources(String language) {
        Locale locale = new Locale(language);
        // Changing the JVM default is what lets isRTL() and the layout direction below see the new
        // locale.
        Locale.setDefault(locale);
        Resources ress = context.getResources();
        Configuration config = ress.getConfiguration();
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(Locale.getDefault());
        }
        ress.updateConfiguration(config, ress.getDisplayMetrics());
    }

    public static void ChangeDesignToRTL(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.preference_file), Context.MODE_PRIVATE);
        String lang = prefs.getString(SELECTED_LANGUAGE, null);
        // Needs a stored "ar", API 17 or higher and a view still left-to-right; a missing key
        // leaves the layout as it is.
        if (lang != null && lang.equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public static void ChangeDesignToLTR(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.preference_file), Context.MODE_PRIVATE);
        String lang = prefs.getString(SELECTED_LANGUAGE, null);
        if (lang != null && lang.equals("en") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

    }

    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    private static boolean isRTL(Locale locale) {
        // The display name is rendered in the default locale, so for Arabic it starts with an
        // Arabic letter (RIGHT_TO_LEFT_ARABIC, true), while "English" starts with 'E' and gives
        // false.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
}
