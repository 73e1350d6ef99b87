/*
 * Lets the user redeem a subscription code for the level passed in the "level_id" extra, with a
 * local lockout after repeated wrong codes. A button click validates the code, checks the lockout
 * end time kept through SharedPreferencesUtil, then calls SubscriptionService. A success clears
 * the failure counter and lockout and shows a confirmation with a date; after the user confirms,
 * the user is reloaded by email into both preferences and Cache before RESULT_OK is returned. A
 * rejected code bumps the stored counter, and back navigation returns RESULT_CANCELED.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.api.SubscriptionApiResponse;
import com.velsaza.wathiqapp.service.SubscriptionService;
import com.velsaza.wathiqapp.service.UpdateUserDataService;
import com.velsaza.wathiqapp.service.impl.SubscriptionServiceImpl;
import com.velsaza.wathiqapp.service.impl.UpdateUserDataServiceImpl;
import com.velsaza.wathiqapp.util.DialogUtil;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_subscription_code)
public class SubscriptionCodeActivity extends ParentActivity {

    @BindView(R.id.mEditText_subscripe_code)
    EditText subscripeCode;
    @BindView(R.id.edit_subscripe_code_layout)
    TextInputLayout subscripeCodeLayout;
    @BindView(R.id.btn_subscribe)
    Button subscribe;
    @BindComponent(SubscriptionServiceImpl.class)
    SubscriptionService subscriptionService;
    @BindComponent(UpdateUserDataServiceImpl.class)
    UpdateUserDataService updateUserDataService;
    @BindComponent
    Cache cache;
    @BindView(R.id.content)
    View contentView;
    private String levelId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);

        setSupportActionBar(toolbar);
        setActionBarTitle(R.string.subscripe);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        createOptionsMenu(R.menu.home_menu);
        // levelId is null if the caller did not send "level_id".
        levelId = getIntent().getStringExtra("level_id");
    }

    @BindClick(R.id.btn_subscribe)
    void subcsribee() {
        // Clears any error left from an earlier empty submit before validating again.
        hideError();
        String code = subscripeCode.getText().toString();
        if (validate(code)) {
            // The stored value is the time in milliseconds when the lockout ends, and the request
            // is not sent while that time is at or after now. A stored 0, which is written after a
            // success, is always in the past, so it never blocks.
            if (SharedPreferencesUtil.getSubscribtionInvalidDuration(SubscriptionCodeActivity.this) >= System.currentTimeMillis())

                showLongToast(contentView, "You are Not allowed to subscribe for 24 Hours");

            else startSubscripe(cache.getUser().getId(), levelId, code);
        }
    }

    private void startSubscripe(String id, String levelId, String code) {
        showProgressDialog(R.string.loading);
        subscriptionService.subscribe(code, id, levelId, new Callback<SubscriptionApiResponse>() {
            @Override
            public void onResponse(Call<SubscriptionApiResponse> call, Response<SubscriptionApiResponse> response) {
                // A non-2xx HTTP answer is reported as a network error. Only a 2xx body with
                // isSuccess false counts as a wrong code toward the lockout.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        SharedPreferencesUtil.setSubscribtionInvalidCounter(SubscriptionCodeActivity.this, 0);
                        SharedPreferencesUtil.setSubscribtionInvalidDuration(SubscriptionCodeActivity.this, 0L);
                        // Builds day 30 of Calendar month 8 (months are zero-based, so September)
                        // in the current year. Formatted as dd/MM/yyyy, it gives 30/09 followed by
                        // the year, and that string is appended to the success message.
                        Calendar cal = Calendar.getInstance();
                        cal.set(cal.get(Calendar.YEAR), 8, 30);
                        System.out.println("Current time => " + cal.getTime());
                        String dateMonthYearOut = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

                        // The progress dialog stays up here; it is hidden only when getUserData
                        // gets a successful reply.
                        DialogUtil.showconfirm(SubscriptionCodeActivity.this, R.string.subscripe, getString(R.string.Subscribtion_success) + " " + dateMonthYearOut, false, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUserData(cache.getUser().getEmail());
                                dialog.dismiss();
                            }
                        });

                    } else {
                        hideProgressDialog();
                        response.body().getError();
                        showLongToast(contentView, R.string.invalid_code);
                        // For example, a stored counter of 4 becomes 5, which reaches the
                        // threshold, so the lockout end is set to now plus 50000 ms (50 seconds).
                        // The counter is not reset when the lockout starts, so every further wrong
                        // code restarts the window.
                        int counter = SharedPreferencesUtil.getSubscribtionInvalidCounter(SubscriptionCodeActivity.this);
                        int counter1 = counter + 1;
                        SharedPreferencesUtil.setSubscribtionInvalidCounter(SubscriptionCodeActivity.this, counter1);
                        if (counter1 >= 5) {
                            long InvalidDuration = System.currentTimeMillis() + 50000L;
                            SharedPreferencesUtil.setSubscribtionInvalidDuration(SubscriptionCodeActivity.this, InvalidDuration);
                            Log.d("ssss", "me heere" + InvalidDuration);
                        }
                    }


                } else {
                    hideProgressDialog();
                    showLongToast(contentView, R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<SubscriptionApiResponse> call, Throwable t) {
                Log.d("ssss", "me heereee");

                hideProgressDialog();
                showLongToast(contentView, R.string.network_error);
            }
        });
    }

    /**
     * Only an empty code is rejected, shown as a required-field error on the TextInputLayout.
     */
    private boolean validate(String code) {
        boolean isOk = true;
        if (TextUtils.isEmpty(code)) {
            subscripeCodeLayout.setErrorEnabled(true);
            subscripeCodeLayout.setError(getResources().getString(R.string.requird));
            isOk = false;
        }
        return isOk;
    }

    private void hideError() {
        subscripeCodeLayout.setErrorEnabled(false);
        subscripeCodeLayout.setError(null);
    }

    private void getUserData(String email) {
        // A successful reply stores the new user in both preferences and Cache, so screens that
        // read Cache on resume see the new levels. getBack runs after any HTTP response,
        // successful or not.
        updateUserDataService.getUserData(email, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        hideProgressDialog();
                        SharedPreferencesUtil.UpdateUser(SubscriptionCodeActivity.this, response.body().getUser());
                        cache.setUser(response.body().getUser());

                    }
                }
                getBack();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d("sss", "Failure");
            }
        });
    }

    private void getBack() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled so the caller can tell a back press from a completed
        // subscription.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finishAffinity needs API 16 (JELLY_BEAN), so on older devices the home item gets only
        // the superclass handling.
        if (item.getItemId() == R.id.action_home)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                goToHome();
            }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts HomeActivity, then finishes this activity and those below it in the task, so back
     * from home does not lead here.
     */
    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }
}
