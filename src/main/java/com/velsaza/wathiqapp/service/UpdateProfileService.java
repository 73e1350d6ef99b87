package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.UpdateUserResponse;

import retrofit2.Callback;

public interface UpdateProfileService {
    void updateUser(String token, String name, String email, String phone, Callback<UpdateUserResponse> callback);
}
