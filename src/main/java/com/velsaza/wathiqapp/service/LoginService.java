/*
 * Session calls: sign-in with e-mail and password, a lookup by e-mail alone that returns a login
 * reply, and sign-out by user id. Each reply arrives on its callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.api.LogoutResponse;

import retrofit2.Callback;

public interface LoginService {
    void login(String email, String password, Callback<LoginResponse> callback);

    void checksocial(String email, Callback<LoginResponse> callback);

    void logOut(String userId, Callback<LogoutResponse> callback);
}
