/*
 * Tests the code screen an unverified account reaches, which gets the account's email as an extra.
 * The code the backend mailed for that address decides the outcome. A right code opens Home and
 * stores the signed-in user, an empty or wrong code is refused, and a resend mails a code that
 * then works.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velsaza.wathiqapp.ui.activity.CodeVerficationActivity;
import com.velsaza.wathiqapp.ui.activity.HomeActivity;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import org.junit.Test;

public class CodeVerificationTest extends AppTestCase {

    /** The code screen as sign-in leaves it for an unverified account. */
    private static CodeVerficationActivity codeScreen(String email) {
        // false leaves the account unconfirmed, so the code mailed at sign-up is still unused.
        newUser(email, false);
        return start(CodeVerficationActivity.class, new Intent(context(), CodeVerficationActivity.class).putExtra("email", email));
    }

    private static CodeVerficationActivity verify(CodeVerficationActivity screen, String code) {
        return submit(screen, R.id.btn_verify_code, new int[] {R.id.mEditText_verify_code}, code);
    }

    @Test
    public void rightCodeSignsInAndOpensHome() {
        // The code comes from the backend's mail for this address.
        CodeVerficationActivity screen = verify(codeScreen("code@test.example"), backend.mailedSecret("code@test.example"));
        nextStarted(screen, HomeActivity.class);
        assertTrue(SharedPreferencesUtil.islogin(context()));
        assertEquals("code@test.example", SharedPreferencesUtil.getUser(context()).getEmail());
    }

    @Test
    public void emptyOrWrongCodeIsRefused() {
        // Two spaces count as empty, so the layout shows the requird error; the wrong code is then
        // tried on the same screen.
        CodeVerficationActivity screen = verify(codeScreen("badcode@test.example"), "  ");
        assertEquals(context().getString(R.string.requird), error(screen, R.id.edit_verify_code_layout));
        verify(screen, "wrong");
        assertEquals("wrong code", snackbar(screen.findViewById(R.id.content)));
    }

    @Test
    public void resendMailsNewCode() {
        CodeVerficationActivity screen = codeScreen("resend@test.example");
        // The address's stored mail is cleared first, so the code verified after the tap has to
        // come from the resend.
        backend.mailbox.remove("resend@test.example");
        click(screen, R.id.btn_resend_code);
        assertEquals(context().getString(R.string.verfication_text), snackbar(screen.findViewById(R.id.content)));
        verify(screen, backend.mailedSecret("resend@test.example"));
        nextStarted(screen, HomeActivity.class);
    }
}
