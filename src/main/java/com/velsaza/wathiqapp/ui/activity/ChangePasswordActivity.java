/*
 * Lets the signed-in user change their password. The user is read from the cache once in onCreate.
 * The button click runs getdata, which reads the three fields and validates them, and only then
 * sends the current and new passwords with the user's id. A progress dialog is shown while the
 * request runs. Success opens a confirm dialog whose button closes the screen, and any failure is
 * shown as a long message on the content view.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.ChangePasswordResponse;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.service.ChangePasswordService;
import com.velsaza.wathiqapp.service.impl.changePasswordServiceImpl;
import com.velsaza.wathiqapp.util.DialogUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_change_password)
public class ChangePasswordActivity extends ParentActivity {
    @BindView(R.id.changePassword_confirm_editText)
    EditText ConfirmPasswordEditText;
    @BindView(R.id.chagnePassword_current_editText)
    EditText currentPasswordEditText;
    @BindView(R.id.changePassword_New_editText)
    EditText NewPasswordEditText;
    @BindView(R.id.changePassword_confrim_layout)
    TextInputLayout ConfirmPasswordLayout;
    @BindView(R.id.changePassword_Current_layout)
    TextInputLayout currentPasswordLayout;
    @BindView(R.id.changePassword_New_layout)
    TextInputLayout NewPasswordLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindComponent
    Cache cache;
    @BindView(R.id.content)
    View contentView;
    /**
     * Filled from the text fields on each click and read only within that same call.
     */
    private String currentPassword,NewPassword,ConfirmPassword;
    private User user;
    @BindComponent(changePasswordServiceImpl.class)
    ChangePasswordService changePasswordService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        // Read once here, and its id is sent with every change request, so a user must be cached
        // before this screen opens.
        user = cache.getUser();
        setActionBarTitle(R.string.changePassword);
        setSupportActionBar(toolbar);
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @BindClick(R.id.btn_change_password)
    void update() {
        getdata();
    }
    /**
     * The checks form an else-if chain, so only the first problem is marked: with both the current
     * and new fields empty, only the current-password field gets the required error.
     */
    private void getdata() {

        currentPassword = currentPasswordEditText.getText().toString();
        NewPassword = NewPasswordEditText.getText().toString();
        ConfirmPassword = ConfirmPasswordEditText.getText().toString();

        if (currentPassword.equals("")) {
            currentPasswordLayout.setError(getResources().getString(R.string.requird));
            currentPasswordLayout.setErrorEnabled(true);
        }
        else if (NewPassword.equals("")) {
            NewPasswordLayout.setError(getResources().getString(R.string.requird));
            NewPasswordLayout.setErrorEnabled(true);
        }
        else if (ConfirmPassword.equals("")) {
            ConfirmPasswordLayout.setError(getResources().getString(R.string.requird));
            ConfirmPasswordLayout.setErrorEnabled(true);
        }
        else if (!NewPassword.equals(ConfirmPassword)) {
            ConfirmPasswordLayout.setError(getResources().getString(R.string.invalid_match_password));
            ConfirmPasswordLayout.setErrorEnabled(true);
        }else
        {
            // Reached only when all three fields are filled and the new and confirm values agree.
            showProgressDialog(R.string.loading);
            changePasswordService.ChangePassword(user.getId(), currentPassword, NewPassword, new Callback<ChangePasswordResponse>() {
                @Override
                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                    hideProgressDialog();
                   if (response.isSuccessful()){
                       if (response.body().isSuccess()){
                           // The dialog button dismisses the dialog and finishes the activity, so
                           // the screen closes only after the user confirms.
                           DialogUtil.showconfirm(ChangePasswordActivity.this, R.string.changePassword, R.string.profile_password_update, false, null, new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                   finish();
                               }
                           });
                       }
                       else
                       {
                           // The server answered but refused the change, and its error text is
                           // shown as is.
                           showLongToast(contentView,response.body().getError());
                       }

                   }
                   else
                   {
                       // A non-2xx HTTP status is reported with the same generic network message
                       // as a failed call.
                       showLongToast(contentView,R.string.network_error);
                   }
                }

                @Override
                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                    hideProgressDialog();
                    showLongToast(contentView,R.string.network_error);

                }
            });
        }
    }
}
