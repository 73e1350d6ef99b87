/*
 * Loads the subjects for one level asynchronously, through a Retrofit proxy built once from the
 * injected base service.
 */
package com.velsaza.wathiqapp.service.impl;

import com.velsaza.wathiqapp.api.SubjectAPI;
import com.velsaza.wathiqapp.data.api.SubjectResponse;
import com.velsaza.wathiqapp.service.BaseService;
import com.velsaza.wathiqapp.service.SubjectService;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import retrofit2.Callback;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class SubjectServiceImpl implements SubjectService {

    @BindComponent(BaseServiceImpl.class)
    BaseService serviceBase ;
    SubjectAPI subjectAPI;

    public SubjectServiceImpl() {
        // Must come before the next line, which reads serviceBase.
        Spork.bind(this);
        subjectAPI = serviceBase.getRetrofit().create(SubjectAPI.class);
    }
    @Override
    public void getSubjects(int level_id, Callback<SubjectResponse> callback) {
        // The level id is sent as given, and the subject list or failure is delivered later to the
        // callback.
        subjectAPI.getSubjects(level_id).enqueue(callback);
    }
}
