package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.LoginAPI;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.api.LogoutResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.LoginService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

/**
 * A single shared instance keeps one LoginAPI proxy for login, social check and logout.
 */
@ComponentScope(ComponentScope.Scope.SINGLETON)
public class LoginServiceImpl implements LoginService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase;

    LoginAPI loginAPI;

    /**
     * Spork.bind fills serviceBase; create cannot be called before it.
     */
    public LoginServiceImpl() {
        Spork.bind(this);
        loginAPI = serviceBase.getRetrofit().create(LoginAPI.class);
    }

    /**
     * Email and password go to the server unchanged; the result arrives later through the
     * callback.
     */
    @Override
    public void login(String email, String password, Callback<LoginResponse> callback) {
        loginAPI.loginUser(email, password).enqueue(callback);
    }

    /**
     * Checks the given social account's email against the server and answers with a
     * LoginResponse, like a normal login.
     */
    @Override
    public void checksocial(String email, Callback<LoginResponse> callback) {
        loginAPI.checksocial(email).enqueue(callback);
    }

    /**
     * Sends the user id to the server; this returns before the logout result reaches the callback.
     */
    @Override
    public void logOut(String userId, Callback<LogoutResponse> callback) {
        loginAPI.logOut(userId).enqueue(callback);
    }

}
