/*
 * Registers a new user from a name, email and password, sending them asynchronously through a
 * Retrofit proxy created once in the constructor.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.SignUpAPI;
import com.velsaza.wathiqapp.data.api.SignUpResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.SignUpService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class SignUpServiceImpl implements SignUpService
{

    @BindComponent(BaseServiceImpl.class)
    BaseService baseService;
    SignUpAPI signUpAPI;

    public SignUpServiceImpl()
    {
        // Fills baseService, which the proxy creation on the next line needs.
        Spork.bind(this);
        signUpAPI = baseService.getRetrofit().create(SignUpAPI.class);
    }

    @Override
    public void signUp(String name, String email, String password, Callback<SignUpResponse> callback)
    {
        // The arguments are passed in the order the API method declares them, and the response
        // reaches only the callback.
        signUpAPI.registerUser(name, email, password).enqueue(callback);
    }
}
