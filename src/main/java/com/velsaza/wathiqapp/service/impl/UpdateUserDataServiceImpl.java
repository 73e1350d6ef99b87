/*
 * Fetches a user's data again by email, asynchronously. The answer uses the same LoginResponse
 * type that the login calls use.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.UpdateUserDataAPI;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.UpdateUserDataService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class UpdateUserDataServiceImpl implements UpdateUserDataService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    UpdateUserDataAPI updateUserDataAPI;

    public UpdateUserDataServiceImpl() {
        // Binds serviceBase before the proxy is created from it on the next line.
        Spork.bind(this);
        updateUserDataAPI = serviceBase.getRetrofit().create(UpdateUserDataAPI.class);
    }

    @Override
    public void getUserData(String email, Callback<LoginResponse> callback) {
            // Returns before the response arrives, and results and failures go to the callback.
            updateUserDataAPI.getUserData(email).enqueue(callback);
    }
}
