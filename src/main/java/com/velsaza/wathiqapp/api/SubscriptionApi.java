/*
 * Subscribes a user to a level by posting a code together with the user id and level id. All three
 * are sent as strings in a form-encoded body, and the reply has only status and errors.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.SubscriptionApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SubscriptionApi {

    @FormUrlEncoded
    @POST("buylevel")
    Call<SubscriptionApiResponse> subscribe(@Field("code") String code,
                                            @Field("userid") String userid,
                                            @Field("levelid") String levelid);
}
