/*
 * Password reset tests: reset fills the single email field and taps the reset button. A successful
 * reset shows a snackbar, finishes the screen and lets the mailed password sign in. When the
 * screen is opened with a mail extra, it needs no typing and leads back to sign-in. Local field
 * errors and the server's unknown-email message are also checked.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.ui.activity.LoginActivity;
import com.velsaza.wathiqapp.ui.activity.ResetPasswordActivity;

import org.junit.Test;

public class ResetPasswordTest extends AppTestCase {

    private static ResetPasswordActivity reset(ResetPasswordActivity screen, String email) {
        return submit(screen, R.id.btn_reset_password, new int[] {R.id.mEditText_email_reset_password}, email);
    }

    @Test
    public void resetMailsPasswordThatSignsIn() {
        signedOutUser("forgot@test.example");
        ResetPasswordActivity screen = reset(start(ResetPasswordActivity.class), "forgot@test.example");
        assertEquals(context().getString(R.string.password_changed), snackbar(screen.findViewById(R.id.content)));
        assertTrue(screen.isFinishing());
        // mailedSecret gives the password the test backend mailed; a successful sign-in with it
        // proves the reset replaced the stored password.
        String password = backend.mailedSecret("forgot@test.example");
        LoginResponse login = answer(call -> new LoginServiceImpl().login("forgot@test.example", password, call));
        assertTrue(login.isSuccess());
    }

    @Test
    public void resetFromSignInDialogReturnsToSignIn() {
        newUser("again@test.example", true);
        Intent intent = new Intent(context(), ResetPasswordActivity.class).putExtra("mail", "again@test.example");
        ResetPasswordActivity screen = start(ResetPasswordActivity.class, intent);
        // No field is filled, because the email comes from the mail extra, and success must start
        // LoginActivity.
        click(screen, R.id.btn_reset_password);
        nextStarted(screen, LoginActivity.class);
    }

    @Test
    public void mailErrors() {
        ResetPasswordActivity screen = reset(start(ResetPasswordActivity.class), "");
        assertEquals(context().getString(R.string.requird), error(screen, R.id.edit_email_layout));
        reset(screen, "not-a-mail");
        assertEquals(context().getString(R.string.invalid_mail), error(screen, R.id.edit_email_layout));
        // A well-formed mail passes the local checks, so the refusal comes from the server and
        // appears in the snackbar instead of under the field.
        reset(screen, "unknown@test.example");
        assertEquals("unknown email", snackbar(screen.findViewById(R.id.content)));
    }
}
