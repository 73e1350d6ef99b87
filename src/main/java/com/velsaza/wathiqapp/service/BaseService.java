/*
 * Supplies the Retrofit instance that service implementations build their calls on.
 */
package com.velsaza.wathiqapp.service;

import retrofit2.Retrofit;

public interface BaseService {
    Retrofit getRetrofit();
}
