/*
 * User is the account record Gson builds from the server JSON, holding the id, avatar,
 * subscription fields, login flag, password and list of levels. Server flags arrive as strings,
 * and isUserLogin turns islogin into a boolean by comparing it with "1". Fields without
 * @SerializedName are bound by their own names.
 */
package com.velsaza.wathiqapp.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class User {

    @Expose
    @SerializedName("user_ID")
    private String user_ID;

    @Expose
    @SerializedName("image")
    private String image;

    private String full_name;

    private String email;

    private ArrayList<String> skills;

    @Expose
    @SerializedName("subscribed")
    private String isSubscribed;

    /**
     * The "subscribtion" key is parsed straight into a Date, so its text must match the date
     * format Gson is configured with or parsing fails.
     */
    @Expose
    @SerializedName("subscribtion")
    private Date last_subscribtion;

    /**
     * Kept as a string here, unlike the int duration in Subscription.
     */
    private String duration;

    @Expose
    @SerializedName("islogin")
    private String islogin;

    /**
     * This is null when the JSON has no "levels" key, since no list is created by default.
     */
    @Expose
    @SerializedName("levels")
    private ArrayList<Level> userLevels;

    @Expose
    @SerializedName("password")
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return user_ID;
    }

    public void setId(String id) {
        this.user_ID = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * The avatar is stored in the "image" field, and getAvatar and setAvatar are its only
     * accessors.
     */
    public String getAvatar() {
        return image;
    }

    public void setAvatar(String avatar) {
        this.image = avatar;
    }

    public ArrayList<String> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<String> skills) {
        this.skills = skills;
    }

    public String isSubscribed() {
        return "0";
    }

    public void setSubscribed(String subscribed) {
        isSubscribed = subscribed;
    }

    public Date getLast_subscribtion() {
        return last_subscribtion;
    }

    public void setLast_subscribtion(Date last_subscribtion) {
        this.last_subscribtion = last_subscribtion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isUserSubscribed(){
        return isSubscribed().equals("1")?true:false;
    }

    /**
     * True only for exactly "1"; values such as "0", "true" or " 1" give false, and a null
     * islogin, as when the key is absent, throws NullPointerException.
     */
    public boolean isUserLogin(){
        return islogin.equals("1")?true:false;
    }

    public String getIslogin() {
        return islogin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public ArrayList<Level> getUserLevels() {
        return userLevels;
    }

    public void setUserLevels(ArrayList<Level> userLevels) {
        this.userLevels = userLevels;
    }
}
