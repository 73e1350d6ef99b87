/*
 * Fetches the about-us text asynchronously and reports through the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.AboutUsResponse;

import retrofit2.Callback;

public interface AboutUsService {
    void getAboutUs(Callback<AboutUsResponse> callback);
}
