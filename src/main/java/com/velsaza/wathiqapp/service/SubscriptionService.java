/*
 * Subscribes to a course with a token and a price, both passed as strings, and reports the
 * server's reply on the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.SubscriptionApiResponse;

import retrofit2.Callback;

public interface SubscriptionService {
    void subscribe(String token, String courseId, String price, Callback<SubscriptionApiResponse> callback);
}
