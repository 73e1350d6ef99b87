/*
 * Collects server base URLs, size values, and the string keys used to pass values between screens.
 */
package com.velsaza.wathiqapp.app;

public class Constants {
    /**
     * Ends with a slash, which Retrofit requires of a base URL it resolves relative paths against.
     * This field and the four after it are not final, so any code can reassign them at runtime.
     */
    public static String APP_BASE_URL = "https://app-host.example/Enjoylearning/index.php/Services/";
    public static String IMAGE_Course_BASE_URL = "https://app-host.example/Enjoylearning/uploads/courses/";
    public static String IMAGE_USER_BASE_URL = "";
    public static String Videos_BASE_URL = "";
    public static int LIBRARY_SIZE = 6;


    /**
     * Fixed at compile time, unlike the mutable fields above.
     */
    public static final int COURSE_LIMIT = 10;
    /**
     * These keys name extras. The sender and the reader must use the same string value, so the
     * text matters more than the constant's name.
     */
    public static final String COURSE_TYPE = "couse_type";
    public static final String VIDEO_URL_EXTRA = "VideoUrl";
    public static final String VIDEO_PATH_EXTRS = "VideoPath";
    public static final String VIDEO_Tittle_EXTRA = "name";
    public static final String VIDEO_ID_EXTRA = "Videoid";
    public static final String COURSE_Level_fr = "course_level_fr";
    public static final String COURSE_Level_ar = "course_level_ar";
    public static final String COURSE_ID = "course_id";
    public static final String SUBJECT_TYPE = "subjects";
    public static final String LEVELS_TYPE = "levels";
    public static final String SUBJECT_ID = "subject_id";
    public static final String LEVEL_ID = "level_id";
    public static final String EMAIL = "email";

}
