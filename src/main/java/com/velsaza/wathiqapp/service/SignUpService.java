/*
 * Registers a new account from a name, an e-mail and a password, and answers on the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.SignUpResponse;

import retrofit2.Callback;

public interface SignUpService {
    void signUp(String name, String email, String password, Callback<SignUpResponse> callback);
}
