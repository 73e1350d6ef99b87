/*
 * Lets the user request a password reset for an email address. The address may be prefilled from
 * the "mail" extra. When the intent carries extras, a reset also makes the app restart at the
 * login screen instead of just closing this one. On the button click the address is validated, an
 * optional logout is sent for the "id" extra, a progress dialog is shown, and the reset request
 * runs. Its callback hides the dialog and reports the outcome with a toast.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.api.LogoutResponse;
import com.velsaza.wathiqapp.data.api.ResetPasswordResponse;
import com.velsaza.wathiqapp.service.LoginService;
import com.velsaza.wathiqapp.service.ResetPasswordService;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.service.impl.ResetPasswordServiceImpl;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_reset_password)
public class ResetPasswordActivity extends ParentActivity {

    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.btn_reset_password)
    Button resetPasswordButton;
    @BindComponent(ResetPasswordServiceImpl.class)
    ResetPasswordService resetPasswordService;
    @BindComponent(LoginServiceImpl.class)
    LoginService loginService;
    @BindView(R.id.mEditText_email_reset_password)
    EditText resetPasswordMail;
    @BindView(R.id.edit_email_layout)
    TextInputLayout emailTextInputLayout;
    /**
     * Set true only when the intent carried extras in onCreate. goToLogin uses it to choose
     * between restarting at login and simply finishing.
     */
    private boolean check=false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        setSupportActionBar(toolbar);
        // With no extras, getExtras returns null and the call throws. The empty catch absorbs
        // that, which leaves check false.
        try {
            resetPasswordMail.setText(getIntent().getExtras().getString("mail"));
            check=true;
        }catch (Exception e){

        }
        setActionBarTitle(R.string.reset_password);
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void startResetPassword(String Mail) {
        resetPasswordService.resetPassword(Mail, new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                hideProgressDialog();
                // There are three outcomes. An HTTP success with a success body shows the
                // confirmation and leaves the screen. A body flagged as failed shows the server's
                // error text. Any HTTP error or transport failure shows the network error.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        showLongToast(contentView, R.string.password_changed);
                        goToLogin();
                    } else {
                        showLongToast(contentView, response.body().getError());
                    }
                } else {
                    showLongToast(contentView, R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                hideProgressDialog();
                showLongToast(contentView, R.string.network_error);
            }
        });

    }

    private boolean validateMail(String mail) {
        boolean isValid = false;
        // Empty text gets the required error, and text that the platform email pattern rejects
        // gets the invalid error. Only a matching address returns true, and at most one error is
        // set.
        if (TextUtils.isEmpty(mail)) {
            setEmptyMail();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            setInvalidMail();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @BindClick(R.id.btn_reset_password)
    void resetPassword() {
        clearErrors();
        // Leading and trailing spaces are trimmed before validation, so an address typed with a
        // trailing space still passes.
        String mail = resetPasswordMail.getText().toString().trim();
        if (validateMail(mail)) {
            try {

                // Any exception here is swallowed and the reset still proceeds; examples are
                // missing extras, a missing id, or a value that is not a String. An id of "0"
                // skips the logout.
                String user_id =  (String) getIntent().getExtras().get("id");
                if(!user_id.equals("0"))
                logout(""+user_id,false);
            }catch (Exception e){

            }
            showProgressDialog(R.string.loading);
            Log.d("sss",mail);
            startResetPassword(mail);

        }

    }

    private void setEmptyMail() {
        emailTextInputLayout.setError(getResources().getString(R.string.requird));
        emailTextInputLayout.setErrorEnabled(true);
    }

    private void setInvalidMail() {
        emailTextInputLayout.setError(getResources().getString(R.string.invalid_mail));
        emailTextInputLayout.setErrorEnabled(true);
    }

    private void clearErrors() {
        emailTextInputLayout.setError(null);
        emailTextInputLayout.setErrorEnabled(false);
    }

    /**
     * Sends a logout request for the given user id. The response is not acted on beyond hiding the
     * progress dialog, and a transport failure shows the network error toast.
     */
    private void logout(String user_id, boolean tem) {
        loginService.logOut(user_id, new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                    } else {

                    }
                } else {

                }

            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                showLongToast(contentView, R.string.network_error);
            }
        });
    }
    private void goToLogin() {
        // When check is true, LoginActivity starts and finishAffinity finishes this activity and
        // those below it in the task that share its affinity. Otherwise finish returns to
        // whichever screen opened this one.
        if (check) {

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finishAffinity();
        }else{
            finish();
        }
    }

}
