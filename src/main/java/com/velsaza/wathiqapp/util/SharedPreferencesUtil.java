/*
 * Static accessors over one private preference file named by R.string.preference_file, the same
 * file LocaleHelper reads its language key from. Objects and lists are stored as Gson JSON strings
 * under keys taken from string resources, while flags and counters use plain boolean, int and long
 * entries. List readers fall back to an empty ArrayList and flag and counter readers to false or
 * 0, but getUser returns null when no user is stored. Some writers commit synchronously and others
 * apply asynchronously, even for the same key.
 */
package com.velsaza.wathiqapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.models.Notifications;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.models.Videos;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SharedPreferencesUtil {

    private SharedPreferencesUtil() {

    }

    /**
     * Removes every key in the file, including login, tutorial, the cached lists and the language
     * entry LocaleHelper reads.
     */
    public static void clear(Context context) {
        getSharedPreferences(context).edit().clear().commit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preference_file), Context.MODE_PRIVATE);
    }


    public static User getUser(Context context) {
        Gson gson = new Gson();
        // With no stored user the empty-string default makes Gson return null, so callers get null
        // until setUser or UpdateUser has run.
        String json = getSharedPreferences(context).getString(context.getString(R.string.user_id_preference), "");
        return gson.fromJson(json, User.class);
    }


    public static void setUser(Context context, User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // commit writes to disk before returning, whereas UpdateUser stores the same key with
        // apply.
        getSharedPreferences(context).edit().putString(context.getString(R.string.user_id_preference), json).commit();

    }

    public static void updateLibrary(Context context, ArrayList<Course> courses) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so the list is written as Course objects rather
        // than a raw list.
        Type type = new TypeToken<ArrayList<Course>>() {
        }.getType();
        String json = gson.toJson(courses, type);
        getSharedPreferences(context).edit().putString(context.getString(R.string.library_id_preference), json).commit();
    }

    public static ArrayList<Course> getLibrary(Context context) {
        Gson gson = new Gson();
        ArrayList<Course> library = new ArrayList<>();
        Type listType = new TypeToken<List<Course>>() {
        }.getType();
        String json = getSharedPreferences(context).getString(context.getString(R.string.library_id_preference), null);
        // When nothing is stored the null default makes Gson return null and the empty list is
        // kept; otherwise the JSON is parsed a second time and cast, which works because Gson
        // builds a List type as an ArrayList.
        if (gson.fromJson(json, listType) != null) {
            library = (ArrayList<Course>) gson.fromJson(json, listType);
        }
        return library;
    }

    public static void updateNotifications(Context context, List<Notifications> notifications) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Notifications>>() {
        }.getType();
        String json = gson.toJson(notifications, type);
        // Written with commit, so the list is on disk once this returns.
        getSharedPreferences(context).edit().putString(context.getString(R.string.NotificationS_Id_Pereferance), json).commit();
    }

    public static ArrayList<Notifications> getNotifications(Context context) {
        Gson gson = new Gson();
        ArrayList<Notifications> notifications = new ArrayList<>();
        Type listType = new TypeToken<List<Notifications>>() {
        }.getType();
        String json = getSharedPreferences(context).getString(context.getString(R.string.NotificationS_Id_Pereferance), null);
        // Same null-to-empty-list fallback and double parse as getLibrary.
        if (gson.fromJson(json, listType) != null) {
            notifications = (ArrayList<Notifications>) gson.fromJson(json, listType);
        }
        return notifications;
    }

    public static void UpdateUser(Context context, User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getUser already sees this user.
        getSharedPreferences(context).edit().putString(context.getString(R.string.user_id_preference), json).apply();

    }

    public static void removeUserId(Context context) {
        getSharedPreferences(context).edit().remove(context.getString(R.string.user_id_preference)).apply();
    }

    /**
     * False until setlogin stores true, and false again after removelogin or clear.
     */
    public static boolean islogin(Context context) {
        return getSharedPreferences(context).getBoolean(context.getString(R.string.login_preference), false);
    }

    public static void setlogin(Context context,boolean islogin) {
        getSharedPreferences(context).edit().putBoolean(context.getString(R.string.login_preference),islogin).apply();
    }

    public static void removelogin(Context context) {
        getSharedPreferences(context).edit().remove(context.getString(R.string.login_preference)).apply();
    }



    /**
     * False until setTutorial stores true, and again after removeTutorial or clear.
     */
    public static boolean isTutorial(Context context) {
        return getSharedPreferences(context).getBoolean(context.getString(R.string.tutorial_preference), false);
    }

    public static void setTutorial(Context context,boolean setTutorial) {
        getSharedPreferences(context).edit().putBoolean(context.getString(R.string.tutorial_preference),setTutorial).apply();

    }

    /**
     * The value is stored as given; any counting has to be done by the caller, and reads default
     * to 0.
     */
    public static void setSubscribtionInvalidCounter(Context context,int num) {
        getSharedPreferences(context).edit().putInt(context.getString(R.string.invalid_code_preference),num).apply();

    }
    public static int getSubscribtionInvalidCounter(Context context) {
        return getSharedPreferences(context).getInt(context.getString(R.string.invalid_code_preference),0);
    }

    public static void setSubscribtionInvalidDuration(Context context,Long num) {
        getSharedPreferences(context).edit().putLong(context.getString(R.string.invalid_code_duration_preference),num).apply();

    }
    /**
     * Returns 0 when no duration has been stored or after clear.
     */
    public static long getSubscribtionInvalidDuration(Context context) {
        return getSharedPreferences(context).getLong(context.getString(R.string.invalid_code_duration_preference),0);
    }

    public static void removeTutorial(Context context) {
        getSharedPreferences(context).edit().remove(context.getString(R.string.tutorial_preference)).apply();
    }

    public static void updateUserDownloadedVideos(Context context, List<Videos> videos) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Videos>>() {
        }.getType();
        String json = gson.toJson(videos, type);
        // Uses commit like the other list writers, unlike the flag and counter setters, which use
        // apply.
        getSharedPreferences(context).edit().putString(context.getString(R.string.down_preference), json).commit();
    }
    public static ArrayList<Videos> getUserDownloadedVideos(Context context) {
        Gson gson = new Gson();
        ArrayList<Videos> videos = new ArrayList<>();
        Type listType = new TypeToken<List<Videos>>() {
        }.getType();
        String json = getSharedPreferences(context).getString(context.getString(R.string.down_preference), null);
        // Same fallback as getLibrary: an empty list when the key is absent, otherwise the parsed
        // ArrayList of Videos.
        if (gson.fromJson(json, listType) != null) {
            videos = (ArrayList<Videos>) gson.fromJson(json, listType);
        }
        return videos;
    }
}
