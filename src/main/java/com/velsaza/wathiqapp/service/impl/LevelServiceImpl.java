/*
 * Fetches the list of levels asynchronously through a Retrofit proxy that is created once from the
 * injected base service.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.LevelsAPI;
import com.velsaza.wathiqapp.data.api.LevelsResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.LevelService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class LevelServiceImpl implements LevelService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    LevelsAPI levelsAPI;

    public LevelServiceImpl() {
        // Fills serviceBase through Spork; without this, the next line throws a
        // NullPointerException.
        Spork.bind(this);
        levelsAPI = serviceBase.getRetrofit().create(LevelsAPI.class);
    }

    @Override
    public void getLevels(Callback<LevelsResponse> callback) {
        // Returns at once, and the result or failure arrives only through the callback.
        levelsAPI.getLevels().enqueue(callback);
    }
}
