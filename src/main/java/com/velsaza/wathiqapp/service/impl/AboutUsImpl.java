/*
 * Exposes the about-us request as an asynchronous call. The constructor injects the shared base
 * service and builds the Retrofit proxy once, and each request reuses that proxy.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.AboutUsAPI;
import com.velsaza.wathiqapp.data.api.AboutUsResponse;
import com.velsaza.wathiqapp.service.AboutUsService;
import com.velsaza.wathiqapp.service.BaseService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class AboutUsImpl implements AboutUsService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    AboutUsAPI aboutUsAPI;

    public AboutUsImpl() {
        // This must run before the next line, because it fills serviceBase, which would otherwise
        // still be null there.
        Spork.bind(this);
        aboutUsAPI = serviceBase.getRetrofit().create(AboutUsAPI.class);
    }

    @Override
    public void getAboutUs(Callback<AboutUsResponse> callback) {
        aboutUsAPI.getAboutUs().enqueue(callback);
    }
}
