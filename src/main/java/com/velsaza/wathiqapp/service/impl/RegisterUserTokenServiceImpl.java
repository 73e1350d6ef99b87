/*
 * Sends a token to the server asynchronously, using a Retrofit proxy that the constructor builds
 * from the injected base service.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.RegisterUserTokenAPI;
import com.velsaza.wathiqapp.data.api.NotificationResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.RegisterUserTokenService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class RegisterUserTokenServiceImpl implements RegisterUserTokenService
{
    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    RegisterUserTokenAPI registerUserTokenAPI;

    public RegisterUserTokenServiceImpl()
    {
       // Injection has to come first, because the next line reads serviceBase.
       Spork.bind(this);
       registerUserTokenAPI = serviceBase.getRetrofit().create(RegisterUserTokenAPI.class);
    }

    @Override
    public void registerToken(String token, Callback<NotificationResponse> callback)
    {
       // A new Call is made for each registration. The server's NotificationResponse or the
       // failure reaches only the callback, after this method has returned.
       registerUserTokenAPI.registerTokern(token).enqueue(callback);
    }
}
