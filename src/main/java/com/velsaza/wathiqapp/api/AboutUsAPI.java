/*
 * Declares one Retrofit GET to the aboutus path, whose body is parsed as an AboutUsResponse.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.AboutUsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AboutUsAPI {
    @GET("aboutus")
    Call<AboutUsResponse> getAboutUs();
}
