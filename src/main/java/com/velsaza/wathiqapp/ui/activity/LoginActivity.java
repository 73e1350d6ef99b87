/*
 * On a login click, clears old errors, trims both fields and validates them locally. Only valid
 * input shows the progress dialog and calls the server. The reply selects one of four outcomes.
 * Success stores the user in preferences and the cache, sets the login flag and opens home. An
 * inactive account goes to code verification. An already-logged-in account gets a dialog leading
 * to password reset. Any other error is shown in a snackbar. HTTP errors and failed calls show a
 * network error.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.service.LoginService;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.util.DialogUtil;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with e-mail and password; on success the user and the login flag are stored and home
 * opens in a fresh task.
 */
@BindLayout(R.layout.activity_login)
public class LoginActivity extends ParentActivity {

    @BindView(R.id.login_email)
    EditText loginEmail;
    @BindView(R.id.login_email_layout)
    TextInputLayout loginEmailLayout;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_password_layout)
    TextInputLayout loginPasswordLayout;
    /**
     * Anchor view for every snackbar on this screen.
     */
    @BindView(R.id.content)
    View contentView;
    @BindComponent(LoginServiceImpl.class)
    LoginService loginService;
    /**
     * Shared in-memory user, set on success alongside preferences.
     */
    @BindComponent
    Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views, click handlers and services. No field is usable before this.
        Spork.bind(this);
    }

    @BindClick(R.id.btn_login)
    void login() {
        // Clears both fields so only the error from this attempt shows.
        clearErrors();
        String mail = loginEmail.getText().toString().trim();
        // The password is trimmed like the e-mail, so leading and trailing spaces never reach the
        // server.
        String password = loginPassword.getText().toString().trim();
        // The dialog is shown only for input that passes local checks, so no request starts on
        // invalid input.
        if (validateData(mail, password)) {
            showProgressDialog(R.string.loading);
            startLogin(mail, password);
        }
    }

    /**
     * mail is final because the callback reuses it for verification and reset.
     */
    private void startLogin(final String mail, String password) {
        loginService.login(mail, password, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Hidden first on every path, so no branch leaves the dialog up.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        SharedPreferencesUtil.setUser(LoginActivity.this, response.body().getUser());
                        SharedPreferencesUtil.setlogin(LoginActivity.this, true);
                        // Both preferences and the cache get the same user before home opens.
                        cache.setUser(response.body().getUser());
                        // finishAffinity closes this screen and those below it, so Back from home
                        // does not return here.
                        goToHome();
                    } else if (response.body().isNotActive(response.body().getError())) {
                        goToVerification(mail);
                    } else if (response.body().isLogin(response.body().getError())) {
                        // Only the positive button acts. It opens reset with the typed e-mail
                        // filled in. The null listener lets the other choice just close the
                        // dialog.
                        DialogUtil.showconfirm2(LoginActivity.this, R.string.Error, R.string.already_loged_in, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToResetPassword(mail);
                            }
                        }, null);
                    } else {
                        showLongToast(contentView, response.body().getError());
                    }
                } else {
                    // A non-2xx status and a failed call both show the same network error.
                    showLongToast(contentView, R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                hideProgressDialog();
                showLongToast(contentView, R.string.network_error);
            }
        });
    }

    @BindClick(R.id.btn_sign_up)
    void goToSignUp() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    @BindClick(R.id.btn_forget_password)
    void forgetPassword() {
        // Opens reset without the "mail" extra that goToResetPassword adds, so the e-mail field
        // starts empty there.
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error. For
     * example, "a@b" fails the address pattern, which needs a dot in the domain, and "12345" with
     * a valid e-mail fails the six-character minimum.
     */
    private boolean validateData(String email, String password) {
        boolean isValid = false;
        if (email.isEmpty()) {
            loginEmailLayout.setError(getResources().getString(R.string.requird));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loginEmailLayout.setError(getResources().getString(R.string.invalid_mail));
        } else if (password.isEmpty()) {
            loginPasswordLayout.setError(getResources().getString(R.string.requird));
        } else if (password.length() < 6) {
            loginPasswordLayout.setError(getResources().getString(R.string.weak_password));
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void clearErrors() {
        // A null error removes the message under the field.
        loginEmailLayout.setError(null);
        loginPasswordLayout.setError(null);
    }

    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Closes this activity and every activity below it in the same task affinity.
        finishAffinity();
    }

    private void goToVerification(String email) {
        Intent intent = new Intent(this, CodeVerficationActivity.class);
        // The verification screen reads the key "email", while the reset screen reads "mail".
        intent.putExtra("email", email);
        startActivity(intent);
    }

    private void goToResetPassword(String email) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("mail", email);
        startActivity(intent);
    }
}
