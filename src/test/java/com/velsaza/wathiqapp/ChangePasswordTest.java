/*
 * Drives the change-password screen through its form. Each test puts a freshly created account in
 * the Spork-bound Cache, starts the screen, fills the three fields in FORM order and taps the
 * button. Results are read from the confirmation dialog followed by a sign-in with the new
 * password, from the error on each input layout, and from the server's message in a snackbar.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.ui.activity.ChangePasswordActivity;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import org.junit.Test;

public class ChangePasswordTest extends AppTestCase {

    @BindComponent
    Cache cache;

    /** The screen as the profile opens it: the signed-in user in the Cache. */
    private ChangePasswordActivity screen(String email) {
        // AppTestCase clears Spork's singletons before each test, so binding here, inside the
        // test, yields the Cache made after that reset.
        Spork.bind(this);
        // newUser creates the account with the password secret1, and the account is signed out on
        // the server before the screen opens.
        cache.setUser(signedOutUser(email));
        return start(ChangePasswordActivity.class);
    }

    private static final int[] FORM = {R.id.chagnePassword_current_editText, R.id.changePassword_New_editText, R.id.changePassword_confirm_editText};

    private static ChangePasswordActivity change(ChangePasswordActivity screen, String... texts) {
        return submit(screen, R.id.btn_change_password, FORM, texts);
    }

    @Test
    public void changedPasswordSignsIn() {
        // The first field is the current password, then the new one, then its confirmation.
        ChangePasswordActivity screen = change(screen("change@test.example"), "secret1", "newpass1", "newpass1");
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals(context().getString(R.string.profile_password_update), message.getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(screen::isFinishing);
        // Signing in with newpass1 shows the server stored the change, not only that the dialog
        // appeared.
        LoginResponse login = answer(call -> new LoginServiceImpl().login("change@test.example", "newpass1", call));
        assertTrue(login.isSuccess());
    }

    @Test
    public void fieldErrors() {
        String required = context().getString(R.string.requird);
        // The same screen takes four submits, each breaking one field in turn: empty current,
        // empty new, empty confirmation, then a confirmation differing from the new password.
        ChangePasswordActivity screen = change(screen("fields@test.example"), "", "newpass1", "newpass1");
        assertEquals(required, error(screen, R.id.changePassword_Current_layout));
        change(screen, "secret1", "", "newpass1");
        assertEquals(required, error(screen, R.id.changePassword_New_layout));
        change(screen, "secret1", "newpass1", "");
        assertEquals(required, error(screen, R.id.changePassword_confrim_layout));
        change(screen, "secret1", "newpass1", "newpass2");
        assertEquals(context().getString(R.string.invalid_match_password), error(screen, R.id.changePassword_confrim_layout));
    }

    @Test
    public void wrongCurrentPasswordShowsServerError() {
        // secret9 is not the account's password, secret1, so the server refuses, and its message
        // text reaches the snackbar as sent.
        ChangePasswordActivity screen = change(screen("current@test.example"), "secret9", "newpass1", "newpass1");
        assertEquals("wrong current password", snackbar(screen.findViewById(R.id.content)));
    }
}
