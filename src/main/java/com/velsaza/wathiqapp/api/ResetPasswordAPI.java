/*
 * Requests a password reset for an email through one form-encoded POST. The reply holds only the
 * base status and error fields.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.ResetPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResetPasswordAPI {
    @FormUrlEncoded
    @POST("forgetPassowrd")
    Call<ResetPasswordResponse> resetPassword(@Field("email") String email);
}
