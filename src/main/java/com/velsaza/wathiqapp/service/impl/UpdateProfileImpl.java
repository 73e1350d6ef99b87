/*
 * Updates a user's profile by sending the user id, image, level id and email asynchronously,
 * through a Retrofit proxy built once from the injected base service.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.UpdateProfileAPI;
import com.velsaza.wathiqapp.data.api.UpdateUserResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.UpdateProfileService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class UpdateProfileImpl implements UpdateProfileService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    UpdateProfileAPI updateProfileAPI;

    public UpdateProfileImpl() {
        // Fills serviceBase, which the proxy creation below requires.
        Spork.bind(this);
        updateProfileAPI = serviceBase.getRetrofit().create(UpdateProfileAPI.class);
    }

    @Override
    public void updateUser(String userId, String image, String levelId, String email, Callback<UpdateUserResponse> callback) {
        // All four strings go to the server as passed, with no checks here, and the result reaches
        // only the callback.
        updateProfileAPI.updateUser(userId, image, levelId, email).enqueue(callback);
    }
}
