/*
 * Account verification by e-mail: one call checks a code the user typed, and the other asks the
 * server to send the code again. Each reply comes on its own callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.ResendCodeResponse;
import com.velsaza.wathiqapp.data.api.VerificationCodeResponse;

import retrofit2.Callback;

public interface VerificationCodeService {
    void verifyCode(String email, String code, Callback<VerificationCodeResponse> callback);

    void resendCode(String email, Callback<ResendCodeResponse> callback);
}
