/*
 * Confirms the code sent for an email address and, on success, signs the user in. The email comes
 * from the launching intent and is used by both the verify and the resend request. verify clears
 * old errors, rejects an empty code, shows a progress dialog and calls startVerifyCode. A success
 * stores the login flag and the returned user in shared preferences and opens the home screen with
 * the task stack cleared. Resend only reports its outcome as a message.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.api.ResendCodeResponse;
import com.velsaza.wathiqapp.data.api.VerificationCodeResponse;
import com.velsaza.wathiqapp.service.VerificationCodeService;
import com.velsaza.wathiqapp.service.impl.VerificationCodeServiceImpl;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_code_verfication)
public class CodeVerficationActivity extends ParentActivity {

    @BindComponent(VerificationCodeServiceImpl.class)
    VerificationCodeService verificationCodeService;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_verify_code_layout)
    TextInputLayout verificationTextInputLayout;
    @BindView(R.id.mEditText_verify_code)
    EditText verificationEditText;
    @BindView(R.id.btn_verify_code)
    Button verifyButton;
    @BindView(R.id.btn_resend_code)
    TextView resendCodeButton;
    @BindView(R.id.content)
    View containtView;


    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        // getStringExtra gives null when the extra is absent, and that null is then passed to both
        // requests.
        email = getIntent().getStringExtra("email");
        setSupportActionBar(toolbar);
        setActionBarTitle(R.string.verfication);
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void startVerifyCode(String code) {
        // The progress dialog is shown by verify before this call, and each callback path hides
        // it.
        verificationCodeService.verifyCode(email, code, new Callback<VerificationCodeResponse>() {
            @Override
            public void onResponse(Call<VerificationCodeResponse> call, Response<VerificationCodeResponse> response) {
                hideProgressDialog();
                    if (response.isSuccessful()){
                        if (response.body().isSuccess()){
                            // Both values are written before HomeActivity is started.
                            SharedPreferencesUtil.setlogin(CodeVerficationActivity.this,true);
                            SharedPreferencesUtil.setUser(CodeVerficationActivity.this,response.body().getUser());
                            goToHome();
                            finishAffinity();
                        }else {
                            // The server rejected the code, and its own error text is shown.
                            showLongToast(containtView, response.body().getError());
                        }
                    }else {
                        // A non-2xx status gets the generic network message, the same as a failed
                        // call.
                        showLongToast(containtView, R.string.network_error);
                    }

            }

            @Override
            public void onFailure(Call<VerificationCodeResponse> call, Throwable t) {
                hideProgressDialog();
                showLongToast(containtView, R.string.network_error);
            }
        });
    }

    private void startResendCode() {
        verificationCodeService.resendCode(email, new Callback<ResendCodeResponse>() {
            @Override
            public void onResponse(Call<ResendCodeResponse> call, Response<ResendCodeResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // A successful resend shows a fixed message rather than anything from the
                        // response body.
                        showLongToast(containtView, R.string.verfication_text);
                    }
                    else
                    {
                        showLongToast(containtView, response.body().getError());

                    }
                }
                else
                {
                    showLongToast(containtView, R.string.network_error);

                }
            }

            @Override
            public void onFailure(Call<ResendCodeResponse> call, Throwable t) {
                hideProgressDialog();
                showLongToast(containtView, R.string.network_error);

            }
        });
    }

    @BindClick(R.id.btn_verify_code)
    void verify() {
        // Removes an error left by an earlier attempt before the new code is checked.
        clearErrors();
        // The typed code is trimmed, so a code of only spaces counts as empty.
        String code = verificationEditText.getText().toString().trim();
        if (validateCode(code)) {
            showProgressDialog(R.string.loading);
            startVerifyCode(code);
        }

    }
    @BindClick(R.id.btn_resend_code)
    void resendCode() {
        // Called straight from the click with no local check, and the email from the intent is
        // used as is.
        startResendCode();
    }


    private void setEmptyCode() {
        verificationTextInputLayout.setError(getResources().getString(R.string.requird));
        verificationTextInputLayout.setErrorEnabled(true);
    }

    private void clearErrors() {
        verificationTextInputLayout.setError(null);
        verificationTextInputLayout.setErrorEnabled(false);
    }

    /**
     * finishAffinity closes this activity and any below it in the same task, so going back from
     * home does not return here.
     */
    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }

    /**
     * Returns true for any non-empty code. An empty code is marked as required and false is
     * returned, so no request is sent.
     */
    private boolean validateCode(String code) {
        boolean valid = true;
        if (TextUtils.isEmpty(code)) {
            valid = false;
            setEmptyCode();
        }
        return valid;
    }
}
