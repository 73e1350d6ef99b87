/*
 * Fetches the subjects of one level by its numeric id, through the callback.
 */
package com.velsaza.wathiqapp.service;

import com.velsaza.wathiqapp.data.api.SubjectResponse;

import retrofit2.Callback;

public interface SubjectService {
    void getSubjects(int level_id, Callback<SubjectResponse> callback);
}
