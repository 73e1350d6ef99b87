/*
 * Sends a push registration token to the server and reports the outcome through the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.NotificationResponse;

import retrofit2.Callback;

public interface RegisterUserTokenService {
    void registerToken(String token, Callback<NotificationResponse> callback);
}
