/*
 * Sign-in screen tests run against the test backend. Accounts are seeded with signedOutUser or
 * newUser, then signIn fills the email and password fields and taps login. Assertions check the
 * started screen, the session kept by SharedPreferencesUtil and the user held by Cache. The tests
 * cover local field checks, server errors shown in a snackbar, the unverified-account path, a
 * second sign-in of the same account, and checksocial called with no screen.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.ui.activity.CodeVerficationActivity;
import com.velsaza.wathiqapp.ui.activity.HomeActivity;
import com.velsaza.wathiqapp.ui.activity.LoginActivity;
import com.velsaza.wathiqapp.ui.activity.ResetPasswordActivity;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @BindComponent
    Cache cache;

    /**
     * Field ids in the order submit fills them, matching the email-then-password order of signIn's
     * arguments.
     */
    private static final int[] FORM = {R.id.login_email, R.id.login_password};

    /**
     * Starts a fresh LoginActivity on each call; fieldErrors calls submit directly instead, so
     * that every attempt reuses one screen.
     */
    private static LoginActivity signIn(String email, String password) {
        return submit(start(LoginActivity.class), R.id.btn_login, FORM, email, password);
    }

    @Test
    public void signInStoresUserAndOpensHome() {
        signedOutUser("in@test.example");
        LoginActivity login = signIn("in@test.example", "secret1");
        nextStarted(login, HomeActivity.class);
        // After opening home, the sign-in screen has to be finishing.
        assertTrue(login.isFinishing());
        assertTrue(SharedPreferencesUtil.islogin(context()));
        assertEquals("in@test.example", SharedPreferencesUtil.getUser(context()).getEmail());
        // Cache is bound only after sign-in, and it must hold the same user that was written to
        // preferences.
        Spork.bind(this);
        assertEquals("in@test.example", cache.getUser().getEmail());
    }

    @Test
    public void fieldErrors() {
        // The steps are cumulative: each submit fixes the previous field's fault, so the email
        // error becomes null once a valid mail is given. "12345" then trips weak_password, while
        // "secret1" passes.
        String required = context().getString(R.string.requird);
        LoginActivity login = signIn("", "secret1");
        assertEquals(required, error(login, R.id.login_email_layout));
        submit(login, R.id.btn_login, FORM, "not-a-mail", "secret1");
        assertEquals(context().getString(R.string.invalid_mail), error(login, R.id.login_email_layout));
        submit(login, R.id.btn_login, FORM, "a@test.example", "");
        assertNull(error(login, R.id.login_email_layout));
        assertEquals(required, error(login, R.id.login_password_layout));
        submit(login, R.id.btn_login, FORM, "a@test.example", "12345");
        assertEquals(context().getString(R.string.weak_password), error(login, R.id.login_password_layout));
    }

    @Test
    public void wrongPasswordShowsServerError() {
        // A verified account is created here, and "secret2" is not the password that passes
        // sign-in elsewhere, so the server's message is shown and no session is stored.
        newUser("wrong@test.example", true);
        LoginActivity login = signIn("wrong@test.example", "secret2");
        assertEquals("wrong email or password", snackbar(login.findViewById(R.id.content)));
        assertFalse(SharedPreferencesUtil.islogin(context()));
    }

    @Test
    public void unverifiedAccountOpensCodeScreen() {
        // An unverified account with the right password goes to code verification and carries its
        // email there; no session is stored.
        newUser("unverified@test.example", false);
        LoginActivity login = signIn("unverified@test.example", "secret1");
        assertEquals("unverified@test.example", nextStarted(login, CodeVerficationActivity.class).getStringExtra("email"));
        assertFalse(SharedPreferencesUtil.islogin(context()));
    }

    @Test
    public void signedInElsewhereOffersPasswordReset() {
        // The first sign-in succeeds. A second sign-in of the same account is refused with the
        // already_loged_in dialog, whose positive button opens password reset with the mail extra.
        signedOutUser("twice@test.example");
        nextStarted(signIn("twice@test.example", "secret1"), HomeActivity.class);
        LoginActivity login = signIn("twice@test.example", "secret1");
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals(context().getString(R.string.already_loged_in), message.getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("twice@test.example", nextStarted(login, ResetPasswordActivity.class).getStringExtra("mail"));
    }

    @Test
    public void checkMailAnswersKnownAccountsOnly() {
        newUser("known@test.example", false);
        // The service is called with no screen involved: a known mail returns its user, and an
        // unknown one fails with the server's error text.
        LoginResponse known = answer(call -> new LoginServiceImpl().checksocial("known@test.example", call));
        assertEquals("known@test.example", known.getUser().getEmail());
        LoginResponse unknown = answer(call -> new LoginServiceImpl().checksocial("nobody@test.example", call));
        assertFalse(unknown.isSuccess());
        assertEquals("unknown email", unknown.getError());
    }
}
