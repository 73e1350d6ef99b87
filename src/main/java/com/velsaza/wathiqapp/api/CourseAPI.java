/*
 * Declares the Retrofit calls that fetch course lists and one course's details. Each list call
 * pages with a start offset and a limit, both sent as query parameters. The variants filter by a
 * user id, by subject, or by a special value. The details call takes a numeric course id.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.CourseDetailsResponse;
import com.velsaza.wathiqapp.data.api.CourseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseAPI {
    //RecentCourses?start&limit
    @GET("RecentCourses")
    Call<CourseResponse> getCourses(@Query("start") int startIndex, @Query("limit") int limit);

    //followedCourses/?userid&start&limit
    @GET("followedCourses/?userid")
    Call<CourseResponse> getFollowedCoursesbyLevel(@Query("userid") String user_id,
                                                   @Query("start") int startIndex, @Query("limit") int limit);

    //RecentCourses/?subjectid&start&limit
    @GET("RecentCourses/?subjectid")
    Call<CourseResponse> getCoursessBySubject(@Query("subjectid") String subject_id,
                                              @Query("start") int startIndex, @Query("limit") int limit);

    //RecentCourses/?special&start&limit
    @GET("RecentCourses/?special")
    Call<CourseResponse> getRecommendedCourses(@Query("special") String  special,
                                               @Query("start") int startIndex, @Query("limit") int limit);

    //courseDetails/?course_ID
    @GET("courseDetails/?course_ID")
    Call<CourseDetailsResponse> getCoursedetails(@Query("course_ID") int course_id);

}
