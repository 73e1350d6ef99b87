/*
 * Declares form-encoded POST calls for signing in with an email and password, checking an email on
 * its own, and logging a user out by id.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.api.LogoutResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginAPI {
    @FormUrlEncoded
    @POST("logout")
    Call<LogoutResponse> logOut(@Field("userid") String userId);


    @FormUrlEncoded
    @POST("loginUser")
    Call<LoginResponse> loginUser(@Field("email") String email,
                                 @Field("password") String password);


    /**
     * Sends only the email. Its reply is parsed as a LoginResponse, the same type a password login
     * returns.
     */
    @FormUrlEncoded
    @POST("CheckMail")
    Call<LoginResponse> checksocial(@Field("email") String email);

}
