/*
 * Fetches the full list of levels with one GET and no parameters.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.LevelsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LevelsAPI {
    @GET("levels")
    Call<LevelsResponse> getLevels();
}
