/*
 * Course holds one course as Gson parses it from JSON, with Arabic and French versions of its
 * title, description, author, level and department text, plus its list of units. The
 * get...(LanguageRepo) methods ask the repo for the current language on every call. They pick the
 * Arabic field only when that language equals "ar", ignoring case. Any other value picks the
 * French field, including the "en" default that the preferences implementation returns.
 */
package com.velsaza.wathiqapp.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.ArrayList;

public class Course {

    @SerializedName("course_ID")
    private String id;
    @SerializedName("course_name")
    private String ar_tittle;
    @SerializedName("course_name_fr")
    private String fr_title;
    @SerializedName("course_desc_fr")
    private String fr_description;
    @SerializedName("course_desc")
    private String ar_description;
    private String auther_fr;
    @Expose
    @SerializedName("auther")
    private String auther;
    @SerializedName("Image_banner")
    private String image;
    /**
     * Holds the raw "total_hours" string, and nothing here parses it.
     */
    @SerializedName("total_hours")
    private String videosCount;
    @Expose
    @SerializedName(value = "level_ID", alternate = {"levelid"})
    private String level_ID;
    private String level_title;
    private String level_title_fr;

    private String dept_title;
    private String dept_title_fr;
    /**
     * The list starts empty, so a course whose JSON has no "units" key still returns a non-null
     * list from getUnits.
     */
    private ArrayList<Units> units=new ArrayList<Units>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAr_tittle() {
        return ar_tittle;
    }

    public void setAr_tittle(String ar_tittle) {
        this.ar_tittle = ar_tittle;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAr_description() {
        return ar_description;
    }

    public void setAr_description(String description) {
        this.ar_description = description;
    }

    public String getVideosCount() {
        return videosCount;
    }

    public void setVideosCount(String videosCount) {
        this.videosCount = videosCount;
    }

    public ArrayList<Units> getUnits() {
        return units;
    }

    /**
     * The caller's list reference is stored as it is, so later changes to that list show through
     * getUnits.
     */
    public void setUnits(ArrayList<Units> units) {
        this.units = units;
    }

    public String getFr_description() {
        return fr_description;
    }

    public void setFr_description(String fr_description) {
        this.fr_description = fr_description;
    }

    public String getFr_title() {
        return fr_title;
    }

    public void setFr_title(String fr_title) {
        this.fr_title = fr_title;
    }

    public String getLevel_ID() {
        return level_ID;
    }

    public void setLevel_ID(String level_ID) {
        this.level_ID = level_ID;
    }

    public String getLevels_title() {
        return level_title;
    }

    public void setLevels_title(String title) {
        this.level_title = title;
    }

    public String getLevel_title_fr() {
        return level_title_fr;
    }

    public void setLevel_title_fr(String level_title_fr) {
        this.level_title_fr = level_title_fr;
    }

    public String getDept_title() {
        return dept_title;
    }

    public void setDept_title(String dept_title) {
        this.dept_title = dept_title;
    }

    public String getDept_title_fr() {
        return dept_title_fr;
    }

    public void setDept_title_fr(String dept_title_fr) {
        this.dept_title_fr = dept_title_fr;
    }

    /**
     * For example, a current language of "AR" returns ar_tittle, while "fr" or "en" returns
     * fr_title.
     */
    public String getCourseTittle(LanguageRepo repo){
       return repo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? ar_tittle:fr_title;
    }

    public String getCourseDescription(LanguageRepo repo){
        return repo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? ar_description:fr_description;
    }

    public String getCourseLevel(LanguageRepo repo){
        return repo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? level_title:level_title_fr;
    }

    public String getCourseSubject(LanguageRepo repo){
        return repo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? dept_title:dept_title_fr;
    }

    /**
     * The French author comes from auther_fr, which stays null unless the JSON carries a key bound
     * to that field, even when "auther" is present.
     */
    public String getCourseAuther(LanguageRepo repo){
        return repo.getCurrentLanguage().equalsIgnoreCase(LanguageRepo.ARABIC_LANGUAGE_KEY) ? auther:auther_fr;
    }
}
