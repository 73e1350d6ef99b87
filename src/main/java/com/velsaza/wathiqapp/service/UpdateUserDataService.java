/*
 * Fetches a user's data by e-mail, and the reply comes back as a login response on the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.LoginResponse;

import retrofit2.Callback;

public interface UpdateUserDataService {
    void getUserData(String email, Callback<LoginResponse> callback);
}
