/*
 * Handles two kinds of broadcast in onReceive, chosen only by the intent's action. A registration
 * broadcast binds the service field and posts the token, and the reply is only logged. Any other
 * action is read as a message: the stored list is loaded, the title is appended, and the whole
 * list is written back.
 */
package com.velsaza.wathiqapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsaza.wathiqapp.data.api.NotificationResponse;
import com.velsaza.wathiqapp.data.models.Notifications;
import com.velsaza.wathiqapp.service.RegisterUserTokenService;
import com.velsaza.wathiqapp.service.impl.RegisterUserTokenServiceImpl;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives push broadcasts: a message's title is added to the stored notifications, and a new push
 * token is sent to the server.
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Action of the cloud messaging registration broadcast; every other action takes the message
     * branch.
     */
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    @BindComponent(RegisterUserTokenServiceImpl.class)
    RegisterUserTokenService registerUserTokenService;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REGISTRATION.equals(intent.getAction())) {
            // Injects registerUserTokenService, which stays null until this runs, so it must come
            // before the call below.
            Spork.bind(this);
            // The token is the "registration_id" extra, passed on as read, or null if that extra
            // is absent.
            registerUserTokenService.registerToken(intent.getStringExtra("registration_id"), new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    // Retrofit calls onResponse for any HTTP reply, error statuses included, and
                    // the status is not checked here.
                    Log.d("push", "token sent");
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    Log.d("push", "token not sent");
                }
            });
        } else {
            // Read, append, write back: the stored list is replaced as a whole, so the new title
            // ends up last. A missing "title" extra stores null.
            ArrayList<Notifications> notifications = SharedPreferencesUtil.getNotifications(context);
            notifications.add(new Notifications(intent.getStringExtra("title")));
            SharedPreferencesUtil.updateNotifications(context, notifications);
        }
    }
}
