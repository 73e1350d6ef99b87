/*
 * Declares two form-encoded POST calls on a user's profile: one updates image, level and email,
 * the other changes the password.
 */
package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.ChangePasswordResponse;
import com.velsaza.wathiqapp.data.api.UpdateUserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateProfileAPI {
    /**
     * Every field is sent as a String, the level id included. The keys image, level_id and email
     * are the names the server reads.
     */
    @FormUrlEncoded
    @POST("updateUserProfile")
    Call<UpdateUserResponse> updateUser(@Field("userid") String userid,
                                        @Field("image") String image,
                                        @Field("level_id") String level_id,
                                        @Field("email") String Email);


    /**
     * Sends the current password and the new one under the keys current and new. The parameter is
     * spelled New because new is a Java keyword.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Call<ChangePasswordResponse> ChangePassword(@Field("userid") String userid,
                                                @Field("current") String current,
                                                @Field("new") String New);
}
