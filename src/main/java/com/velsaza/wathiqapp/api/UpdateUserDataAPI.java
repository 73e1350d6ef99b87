/*
 * Reloads a user's data by email through a POST to userLevels. The reply is parsed as a
 * LoginResponse, so the user arrives under the data key.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateUserDataAPI {

    @FormUrlEncoded
    @POST("userLevels")
    Call<LoginResponse> getUserData(@Field("email") String email);

}
