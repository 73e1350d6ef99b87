/*
 * Turns course queries into asynchronous Retrofit calls over one proxy, which the constructor
 * builds from the injected base service. Every paged listing sends the page size from
 * Constants.COURSE_LIMIT with the caller's page number, so only the page index changes between
 * calls. Results and failures go only to the supplied callback.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.CourseAPI;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.api.CourseDetailsResponse;
import com.velsaza.wathiqapp.data.api.CourseResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.CourseService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class CourseImpl implements CourseService
{
    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    CourseAPI courseAPI;

    public CourseImpl() {
        // Injects serviceBase, which the proxy creation on the next line depends on.
        Spork.bind(this);
        courseAPI = serviceBase.getRetrofit().create(CourseAPI.class);
    }

    @Override
    public void getcourses(int pageNumber, Callback<CourseResponse> callback)
    {
        // Each call builds a fresh Call object, which may be enqueued once. The method returns
        // before the response arrives.
        courseAPI.getCourses(pageNumber, Constants.COURSE_LIMIT).enqueue(callback);
    }

    @Override
    public void getCourseDetails(int courseId, Callback<CourseDetailsResponse> callback) {
        courseAPI.getCoursedetails(courseId).enqueue(callback);
    }

    @Override
    public void getCoursesBysubject(String subjectId,int pageNumber, Callback<CourseResponse> callback) {
        courseAPI.getCoursessBySubject(subjectId, pageNumber, Constants.COURSE_LIMIT).enqueue(callback);
    }

    @Override
    public void getFollowedCoursesbylvl(String userId,int pageNumber, Callback<CourseResponse> callback) {
        courseAPI.getFollowedCoursesbyLevel(userId, pageNumber, Constants.COURSE_LIMIT).enqueue(callback);
    }

    @Override
    public void getRecomendedCourses(String special,int pageNumber, Callback<CourseResponse> callback) {
        courseAPI.getRecommendedCourses(special, pageNumber, Constants.COURSE_LIMIT).enqueue(callback);
    }
}
