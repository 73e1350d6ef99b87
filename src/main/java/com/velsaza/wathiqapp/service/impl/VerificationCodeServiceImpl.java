/*
 * Handles email verification codes: it checks a code the user entered and asks the server to
 * resend a code. Both are asynchronous calls over one Retrofit proxy built in the constructor.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.VerificationCodeAPI;
import com.velsaza.wathiqapp.data.api.ResendCodeResponse;
import com.velsaza.wathiqapp.data.api.VerificationCodeResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.VerificationCodeService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class VerificationCodeServiceImpl implements VerificationCodeService {

    @BindComponent(BaseServiceImpl.class)
    BaseService baseService ;
    VerificationCodeAPI verificationCodeAPI;

    public VerificationCodeServiceImpl()
    {
        // Must run first, so that baseService is set when the next line reads it.
        Spork.bind(this);
        verificationCodeAPI = baseService.getRetrofit().create(VerificationCodeAPI.class);
    }

    @Override
    public void verifyCode(String email, String code, Callback<VerificationCodeResponse> callback) {
        // The email and the code are sent together, and the verdict comes back in the callback.
        verificationCodeAPI.verifyCode(email, code).enqueue(callback);
    }

    @Override
    public void resendCode(String email, Callback<ResendCodeResponse> callback) {
         // A resend request sends only the email.
         verificationCodeAPI.resendyCode(email).enqueue(callback);
    }
}
