/*
 * Posts a single form field, the push token, to registerToken. The reply carries only the
 * inherited status and errors fields.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.NotificationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterUserTokenAPI {
    @FormUrlEncoded
    @POST("registerToken")
    Call<NotificationResponse> registerTokern(@Field("token") String token);
}
