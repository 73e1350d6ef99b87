/*
 * Registers a new account with name, email and password. onCreate may prefill the name and email
 * from the cached SignUpAutoFill. The sign-up click clears old errors, validates the four fields
 * in a fixed order, shows a progress dialog and sends the request. On success the returned user
 * and a logged-in flag are stored in shared preferences, and the app jumps to home, dropping the
 * earlier screens.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.SignUpResponse;
import com.velsaza.wathiqapp.data.models.SignUpAutoFill;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.service.SignUpService;
import com.velsaza.wathiqapp.service.impl.SignUpServiceImpl;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_signup)
public class SignupActivity extends ParentActivity {

    @BindView(R.id.signup_fullname)
    EditText signUpFullname;
    @BindView(R.id.signup_fullname_layout)
    TextInputLayout signUpFullnamelayout;
    @BindView(R.id.signup_email)
    EditText signUpEmail;
    @BindView(R.id.signup_email_layout)
    TextInputLayout signUpEmaillayout;
    @BindView(R.id.signup_password)
    EditText signUpPassword;
    @BindView(R.id.signup_password_layout)
    TextInputLayout signUpPasswordlayout;
    @BindView(R.id.signup_confirmpassword)
    EditText signUpConfirmPassword;
    @BindView(R.id.signup_confirmpassword_layout)
    TextInputLayout signUpConfirmPasswordlayout;
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.button_sign_up)
    Button signUp;
    @BindComponent(SignUpServiceImpl.class)
    SignUpService signUpService;
    @BindView(R.id.btn_sign_in)
    TextView signin;
    /**
     * Injected user object. On a successful sign-up its email and full name are set from the
     * submitted values.
     */
    @BindComponent
    User user;
    /**
     * Set by fillData whenever autofill data from the cache is applied.
     */
    private boolean isSocial = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindComponent
    Cache cache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        setSupportActionBar(toolbar);
        setActionBarTitle(R.string.signup_action);
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The autofill is applied only when the cached object is non-null. The fields inside it
        // are checked separately in fillData.
        if (cache.getSignUpAutoFill() != null) {
            fillData(cache.getSignUpAutoFill());
        }
    }

    private void registeruser(String name, String email, String password) {
        signUpService.signUp(name, email, password, new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // HTTP success plus a success body stores the server's user and marks the
                    // session as logged in before leaving. A body flagged as failed shows its
                    // error text. An HTTP error or a transport failure shows the network error.
                    if (response.body().isSuccess()) {
                        user.setEmail(email);
                        user.setFull_name(name);
                        // The stored user is the one from the response, not the injected user
                        // object updated just above.
                        SharedPreferencesUtil.setUser(SignupActivity.this, response.body().getUser());
                        SharedPreferencesUtil.setlogin(SignupActivity.this, true);
                        goToHome();
                    } else {
                        showLongToast(contentView, response.body().getError());
                    }

                } else {
                    showLongToast(contentView, R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                hideProgressDialog();
                showLongToast(contentView, R.string.network_error);
            }
        });
    }

    private void socialRegisteruser(String name, String email, String phone, String password) {

    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finishAffinity also finishes the screens below this one in the task that share its
        // affinity, so pressing back from home does not return here.
        finishAffinity();
    }

    @BindClick(R.id.button_sign_up)
    void emailLogin() {
        clearErrors();

        // The full name is not trimmed, so a name made only of spaces passes the empty check. The
        // email and both passwords are trimmed before validation.
        String fullName = signUpFullname.getText().toString();
        String mail = signUpEmail.getText().toString().trim();
        String password = signUpPassword.getText().toString().trim();
        String confirmPassword = signUpConfirmPassword.getText().toString().trim();

        // The progress dialog is shown only for input that passes every check, and the callback in
        // registeruser hides it.
        if (validateDate(fullName, mail, password, confirmPassword)) {
            showProgressDialog(R.string.loading);
            if (!isSocial) {
                registeruser(fullName, mail, password);
            } else {
                registeruser(fullName, mail, password);

            }
        }

    }

    @BindClick(R.id.btn_sign_in)
    void goToLogin() {
        // Finishing returns to the screen that opened sign-up rather than starting a new login
        // screen.
        finish();
    }

    private void fillData(SignUpAutoFill data) {
        // Null fields in the autofill leave the matching inputs unchanged.
        if (data.getFullName() != null) {
            signUpFullname.setText(data.getFullName());
        }
        if (data.getMail() != null) {
            signUpEmail.setText(data.getMail());
        }
        isSocial = true;
    }

    /**
     * The checks run in order and stop at the first failure, so only one field shows an error per
     * attempt. The order is name, then email empty and format, then password empty and length,
     * then confirmation empty and match. For example, "abc12" has 5 characters and gets the
     * weak-password error, while "abc123" has 6 and moves on to the confirmation check.
     */
    private boolean validateDate(String fullName, String email, String password, String confirmPassword) {
        boolean isValid = false;
        if (fullName.isEmpty()) {
            setEmptyName();
        } else if (email.isEmpty()) {
            setEmptyMail();
        } else if (!isEmailValid(email)) {
            setInvalidMail();
        } else if (password.isEmpty()) {
            setEmptyPassword();
        } else if (password.length() < 6) {
            setweakPasword();
        } else if (confirmPassword.isEmpty()) {
            setEmptyConfirmPassword();
        } else if (!password.equals(confirmPassword)) {
            setPasswordInvalidMatch();

        } else {
            isValid = true;
        }

        return isValid;
    }

    private boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void setEmptyMail() {
        signUpEmaillayout.setError(getResources().getString(R.string.requird));
    }


    private void setInvalidMail() {
        signUpEmaillayout.setError(getResources().getString(R.string.invalid_mail));
    }

    private void setEmptyName() {
        signUpFullnamelayout.setError(getResources().getString(R.string.requird));
    }

    private void setEmptyPassword() {
        signUpPasswordlayout.setError(getResources().getString(R.string.requird));
    }

    private void setEmptyConfirmPassword() {
        signUpConfirmPasswordlayout.setError(getResources().getString(R.string.requird));
    }

    private void setweakPasword() {
        signUpPasswordlayout.setError(getResources().getString(R.string.weak_password));
    }

    private void setPasswordInvalidMatch() {
        signUpConfirmPasswordlayout.setError(getResources().getString(R.string.invalid_match_password));
    }

    /**
     * Clears the error text on all four layouts, so only the error from the current attempt
     * remains visible.
     */
    private void clearErrors() {
        signUpEmaillayout.setError(null);
        signUpFullnamelayout.setError(null);
        signUpPasswordlayout.setError(null);
        signUpConfirmPasswordlayout.setError(null);
    }

    private void goToVerification(String email) {
        Intent intent = new Intent(this, CodeVerficationActivity.class);
        intent.putExtra("email", email);
        startActivity(intent);
    }
}
