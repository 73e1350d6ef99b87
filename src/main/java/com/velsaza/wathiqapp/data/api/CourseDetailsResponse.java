package com.velsaza.wathiqapp.data.api;

import com.velsaza.wathiqapp.data.models.Course;

/**
 * The data field is the course itself, with its units and their videos.
 */
public class CourseDetailsResponse extends BaseResponse {

    private Course data;

    public Course getData() {
        return data;
    }
}
