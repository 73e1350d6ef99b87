package com.velsaza.wathiqapp.data.api;

import com.velsaza.wathiqapp.data.models.Course;

import java.util.ArrayList;

/**
 * One page of courses, held in the "courses" array of the data object.
 */
public class CourseResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Course> courses;

        public ArrayList<Course> getCourses() {
            return courses;
        }
    }
}
