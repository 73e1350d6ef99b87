/*
 * Sign-up screen tests: attempt fills name, email, password and confirmation in FORM order, then
 * taps sign up. Success stores the session and the user and opens home. Local field errors are
 * checked one field at a time on the same screen. A mail already in use yields the server's error
 * in a snackbar and no session.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velsaza.wathiqapp.ui.activity.HomeActivity;
import com.velsaza.wathiqapp.ui.activity.SignupActivity;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import org.junit.Test;

public class SignupTest extends AppTestCase {

    /**
     * The order must match the order of the texts passed to attempt.
     */
    private static final int[] FORM = {R.id.signup_fullname, R.id.signup_email, R.id.signup_password, R.id.signup_confirmpassword};

    private static SignupActivity attempt(SignupActivity signup, String... texts) {
        return submit(signup, R.id.button_sign_up, FORM, texts);
    }

    @Test
    public void signUpStoresUserAndOpensHome() {
        SignupActivity signup = attempt(start(SignupActivity.class), "New User", "new@test.example", "secret1", "secret1");
        nextStarted(signup, HomeActivity.class);
        assertTrue(SharedPreferencesUtil.islogin(context()));
        assertEquals("new@test.example", SharedPreferencesUtil.getUser(context()).getEmail());
        assertEquals("New User", SharedPreferencesUtil.getUser(context()).getFull_name());
    }

    @Test
    public void fieldErrors() {
        // Each attempt fixes the previous fault and breaks the next field, so one new error is
        // expected per step. "a@test" is refused as a mail, "12345" as too weak, and "secret1"
        // against "secret2" as a mismatch.
        String required = context().getString(R.string.requird);
        SignupActivity signup = attempt(start(SignupActivity.class), "", "a@test.example", "secret1", "secret1");
        assertEquals(required, error(signup, R.id.signup_fullname_layout));
        attempt(signup, "Name", "", "secret1", "secret1");
        // The name error must clear once a name is given.
        assertNull(error(signup, R.id.signup_fullname_layout));
        assertEquals(required, error(signup, R.id.signup_email_layout));
        attempt(signup, "Name", "a@test", "secret1", "secret1");
        assertEquals(context().getString(R.string.invalid_mail), error(signup, R.id.signup_email_layout));
        attempt(signup, "Name", "a@test.example", "", "secret1");
        assertEquals(required, error(signup, R.id.signup_password_layout));
        attempt(signup, "Name", "a@test.example", "12345", "12345");
        assertEquals(context().getString(R.string.weak_password), error(signup, R.id.signup_password_layout));
        attempt(signup, "Name", "a@test.example", "secret1", "");
        assertEquals(required, error(signup, R.id.signup_confirmpassword_layout));
        attempt(signup, "Name", "a@test.example", "secret1", "secret2");
        assertEquals(context().getString(R.string.invalid_match_password), error(signup, R.id.signup_confirmpassword_layout));
    }

    @Test
    public void duplicateMailShowsServerError() {
        // The account exists but is unverified; its mail still counts as taken.
        newUser("taken@test.example", false);
        SignupActivity signup = attempt(start(SignupActivity.class), "Other", "taken@test.example", "secret1", "secret1");
        assertEquals("email already used", snackbar(signup.findViewById(R.id.content)));
        assertFalse(SharedPreferencesUtil.islogin(context()));
    }
}
