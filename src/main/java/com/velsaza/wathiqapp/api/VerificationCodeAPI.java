package com.velsaza.wathiqapp.api;

import com.velsaza.wathiqapp.data.api.ResendCodeResponse;
import com.velsaza.wathiqapp.data.api.VerificationCodeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-up confirmation of an email with the code sent to it, and resending that code.
 */
public interface VerificationCodeAPI {

    @FormUrlEncoded
    @POST("signup_confirmation")
    Call<VerificationCodeResponse> verifyCode(@Field("email") String email,
                                              @Field("code") String code);



    /**
     * Asks the server to send the verification code to the email again.
     */
    @FormUrlEncoded
    @POST("ResendCode")
    Call<ResendCodeResponse> resendyCode(@Field("email") String email);

}
