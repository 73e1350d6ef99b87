/*
 * Changes a user's password by sending the user id, the old password and the new password
 * asynchronously. It uses the same UpdateProfileAPI interface as the profile update service, but
 * builds its own proxy.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.UpdateProfileAPI;
import com.velsaza.wathiqapp.data.api.ChangePasswordResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.ChangePasswordService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class changePasswordServiceImpl implements ChangePasswordService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    UpdateProfileAPI updateProfileAPI;

    public changePasswordServiceImpl() {
        // Fills serviceBase before the next line reads it.
        Spork.bind(this);
        updateProfileAPI = serviceBase.getRetrofit().create(UpdateProfileAPI.class);
    }

    @Override
    public void ChangePassword(String userId, String oldPassword, String newPassword, Callback<ChangePasswordResponse> callback) {
        // The server's ChangePasswordResponse, or the failure, reaches only the callback.
        updateProfileAPI.ChangePassword(userId, oldPassword, newPassword).enqueue(callback);
    }
}
