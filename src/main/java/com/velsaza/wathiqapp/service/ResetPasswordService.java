/*
 * Requests a password reset for an e-mail address and reports through the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.ResetPasswordResponse;

import retrofit2.Callback;

public interface ResetPasswordService {
    void resetPassword(String email, Callback<ResetPasswordResponse> callback);
}
