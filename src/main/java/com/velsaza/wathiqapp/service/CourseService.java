/*
 * Asynchronous course queries: a paged list of all courses, one course's details by numeric id,
 * and paged lists by subject, by the courses a user follows, and by a recommendation key. Each
 * reply arrives on its own callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.CourseDetailsResponse;
import com.velsaza.wathiqapp.data.api.CourseResponse;

import retrofit2.Callback;

public interface CourseService {
    void getcourses(int pageNumber, Callback<CourseResponse> callback);

    void getCourseDetails(int courseId, Callback<CourseDetailsResponse> callback);

    void getCoursesBysubject(String subjectId, int pageNumber, Callback<CourseResponse> callback);

    void getFollowedCoursesbylvl(String userId, int pageNumber, Callback<CourseResponse> callback);

    void getRecomendedCourses(String special, int pageNumber, Callback<CourseResponse> callback);
}
