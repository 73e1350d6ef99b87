package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.ResendCodeResponse;
import com.velsaza.wathiqapp.data.api.VerificationCodeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-up confirmation: the first parameter fills the email field despite its name.
 */
public interface VerificationCodeAPI {

    @FormUrlEncoded
    @POST("signup_confirmation")
    Call<VerificationCodeResponse> verifyCode(@Field("email") String full_name,
                                              @Field("code") String code);



    /**
     * Asks the server to send the verification code to the email again.
     */
    @FormUrlEncoded
    @POST("ResendCode")
    Call<ResendCodeResponse> resendyCode(@Field("email") String email);

}
