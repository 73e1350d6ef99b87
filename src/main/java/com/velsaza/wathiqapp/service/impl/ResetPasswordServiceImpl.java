/*
 * Requests a password reset for an email address asynchronously, through a Retrofit proxy built
 * once from the injected base service.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.ResetPasswordAPI;
import com.velsaza.wathiqapp.data.api.ResetPasswordResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.ResetPasswordService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class ResetPasswordServiceImpl implements ResetPasswordService {

    @BindComponent(BaseServiceImpl.class)
    BaseService baseService ;
    ResetPasswordAPI resetPasswordAPI;

    public ResetPasswordServiceImpl()
    {
        // Binds baseService before it is used on the next line; swapping these two lines gives a
        // NullPointerException.
        Spork.bind(this);
        resetPasswordAPI = baseService.getRetrofit().create(ResetPasswordAPI.class);
    }

    @Override
    public void resetPassword(String email, Callback<ResetPasswordResponse> callback) {
        // Nothing is checked here. The email goes to the server as passed, and the outcome arrives
        // in the callback.
        resetPasswordAPI.resetPassword(email).enqueue(callback);
    }
}
