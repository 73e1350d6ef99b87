/*
 * Registers a new account by posting full name, email and password as form fields. The
 * SignUpResponse reply can carry the created user under its data key.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.SignUpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SignUpAPI {
    @FormUrlEncoded
    @POST("registerUser")
    Call<SignUpResponse> registerUser(@Field("full_name") String full_name,
                                      @Field("email") String email,
                                      @Field("password") String password);



}
