package com.velsaza.wathiqapp.service.impl;

import com.google.gson.GsonBuilder;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.service.BaseService;

import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton holding the one Retrofit instance on Constants.APP_BASE_URL that every service shares.
 * The date format is the one the server uses for the user's "subscribtion" date.
 */
@ComponentScope(ComponentScope.Scope.SINGLETON)
public class BaseServiceImpl implements BaseService {

    private Retrofit retrofit;

    public BaseServiceImpl() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APP_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd").create()))
                .build();
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
