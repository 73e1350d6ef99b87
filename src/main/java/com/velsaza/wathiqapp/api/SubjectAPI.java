/*
 * Fetches the subjects of one level, sending the level id as the levelid query parameter.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.SubjectResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SubjectAPI {
    @GET("subjects")
    Call<SubjectResponse> getSubjects(@Query("levelid") int level_id);
}
