/*
 * Sends a user's new image, level and e-mail, keyed by user id. The updated user comes back on the
 * callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.UpdateUserResponse;

import retrofit2.Callback;

public interface UpdateProfileService {
    void updateUser(String userId, String image, String levelId, String email, Callback<UpdateUserResponse> callback);
}
