/*
 * Fetches the list of levels asynchronously and reports through the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.LevelsResponse;

import retrofit2.Callback;

public interface LevelService {
    void getLevels(Callback<LevelsResponse> callback);
}
