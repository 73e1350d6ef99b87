/*
 * Asks the server to change a user's password from the old one to the new one, and reports through
 * the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.ChangePasswordResponse;

import retrofit2.Callback;

public interface ChangePasswordService {
    void ChangePassword(String userId, String oldPassword, String newPassword, Callback<ChangePasswordResponse> callback);
}
