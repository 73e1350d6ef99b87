/*
 * Sends a subscription request with a token, a course id and a price, all as strings. The call is
 * asynchronous and goes through a Retrofit proxy created once in the constructor from the injected
 * base service.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.SubscriptionApi;
import com.velsaza.wathiqapp.data.api.SubscriptionApiResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.SubscriptionService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class SubscriptionServiceImpl implements SubscriptionService {
    @BindComponent(BaseServiceImpl.class)
    BaseService baseService;
    private SubscriptionApi subscriptionApi;

    public SubscriptionServiceImpl() {
        // Injects baseService before the next line reads it.
        Spork.bind(this);
        subscriptionApi = baseService.getRetrofit().create(SubscriptionApi.class);
    }

    @Override
    public void subscribe(String token, String courseId,String price, Callback<SubscriptionApiResponse> callback) {
        // Returns at once, and the result arrives in the callback.
        subscriptionApi.subscribe(token, courseId,price).enqueue(callback);
    }
}
