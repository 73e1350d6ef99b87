/*
 * Decides the first screen at launch. A logged-in user is refreshed from the server by the stored
 * email. If the server's password differs from the stored one, the login and user id are removed
 * and the app restarts at login; otherwise the stored and cached user are updated and home opens.
 * Any other server result, or a failed call, still opens home with the stored data. Without a
 * login, the tutorial flag picks between the tutorial and login.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.service.UpdateUserDataService;
import com.velsaza.wathiqapp.service.impl.UpdateUserDataServiceImpl;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends ParentActivity {
    @BindComponent
    Cache cache;

    @BindComponent(UpdateUserDataServiceImpl.class)
    UpdateUserDataService updateUserDataService;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly because this activity has no BindLayout annotation.
        setContentView(R.layout.activity_splash);

        Spork.bind(this);
        if (SharedPreferencesUtil.islogin(SplashActivity.this)) {
            user = SharedPreferencesUtil.getUser(SplashActivity.this);
            getUserData(user.getEmail());

        } else {
            if (!SharedPreferencesUtil.isTutorial(this)) {
                goToTutorial();
            } else {
                goToLogin();
            }

        }

    }

    private void goToTutorial() {
        Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike goToLogin, finishAffinity also finishes the activities below this one that share its
     * affinity. It is used when the stored session is dropped.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    private void getUserData(String email) {

        updateUserDataService.getUserData(email, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        hideProgressDialog();
                        // Compares the password returned by the server with the one saved in
                        // preferences. A mismatch is handled as a signed-out session.
                        if (!response.body().getUser().getPassword().equals(user.getPassword())) {
                            SharedPreferencesUtil.removelogin(SplashActivity.this);
                            SharedPreferencesUtil.removeUserId(SplashActivity.this);
                            gotoLogin();
                        } else {
                            // The fresh user replaces both the stored copy and the in-memory cache
                            // before home opens.
                            SharedPreferencesUtil.UpdateUser(SplashActivity.this, response.body().getUser());
                            cache.setUser(response.body().getUser());
                            goToHome();
                        }

                    } else {
                        // A body flagged as failed, an HTTP error, and a transport failure (below)
                        // all keep the existing session and open home.
                        goToHome();
                    }
                } else {
                    goToHome();
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                goToHome();
                Log.d("sss","Failure");

            }
        });
    }
}
