/*
 * Drives the subscription screens under Robolectric against the test backend. It covers a paid
 * code bought on the code screen, the required-field error, refused codes counted up to a lockout,
 * and the list of owned levels with its menu entry to the level picker. Each test binds the Cache
 * field with Spork before setting the signed-in user, so the activity it then starts sees that
 * user.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.models.Level;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.ui.activity.LevelsActivity;
import com.velsaza.wathiqapp.ui.activity.SubscribtionListActivity;
import com.velsaza.wathiqapp.ui.activity.SubscriptionCodeActivity;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import org.junit.Test;

public class SubscriptionTest extends AppTestCase {

    /**
     * Filled by Spork.bind(this) and null until then, so every test binds before touching it.
     */
    @BindComponent
    Cache cache;

    /**
     * Signs in a fresh user for the given address, then opens the code screen for level "2".
     */
    private SubscriptionCodeActivity codeScreen(String email) {
        Spork.bind(this);
        cache.setUser(signedIn(email));
        return start(SubscriptionCodeActivity.class,
                new Intent(context(), SubscriptionCodeActivity.class).putExtra("level_id", "2"));
    }

    @Test
    public void acceptedCodeAddsTheLevelAndRefreshesTheUser() {
        SubscriptionCodeActivity screen = codeScreen("paid@sub.example");
        // Adding the code to paidCodes before pressing subscribe is what lets this purchase
        // succeed.
        backend.paidCodes.add("CODE-2");
        type(screen, R.id.mEditText_subscripe_code, "CODE-2");
        click(screen, R.id.btn_subscribe);
        AlertDialog dialog = dialog();
        // startsWith lets the dialog message carry more text after the Subscribtion_success
        // string.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith(screen.getString(R.string.Subscribtion_success)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The bought level must show up both in the cached user and in the user saved to
        // SharedPreferences, so both copies are checked.
        for (User user : new User[]{cache.getUser(), SharedPreferencesUtil.getUser(context())}) {
            Level level = user.getUserLevels().get(0);
            assertEquals("2", level.getId());
            // The end date is in dd/MM/yyyy form and always falls on 30 September, so only the
            // year is left open as four digits.
            assertTrue(level.getEnd_date().matches("30/09/\\d{4}"));
        }
    }

    @Test
    public void emptyAndRefusedCodesThenLockout() {
        SubscriptionCodeActivity screen = codeScreen("refused@sub.example");
        // With the field still empty, the click only sets the required error on the input layout.
        click(screen, R.id.btn_subscribe);
        assertEquals(screen.getString(R.string.requird), error(screen, R.id.edit_subscripe_code_layout));
        type(screen, R.id.mEditText_subscripe_code, "WRONG");
        // Waiting for the stored counter to reach i after each click keeps one attempt from
        // overlapping the next, so the counter climbs 1, 2, 3, 4, 5.
        for (int i = 1; i <= 5; i++) {
            int count = i;
            click(screen, R.id.btn_subscribe);
            idleUntil(() -> SharedPreferencesUtil.getSubscribtionInvalidCounter(screen) == count);
        }
        assertEquals(screen.getString(R.string.invalid_code), snackbar(screen.findViewById(R.id.content)));
        // The same code would now be accepted, yet the sixth attempt must show the 24-hour lockout
        // message instead.
        backend.paidCodes.add("WRONG");
        click(screen, R.id.btn_subscribe);
        idleUntil(() -> shows(screen.getWindow().getDecorView(), "You are Not allowed to subscribe for 24 Hours"));
        // remove returning true proves the code was never spent, so the blocked attempt bought
        // nothing, and the counter stays at 5.
        assertTrue(backend.paidCodes.remove("WRONG"));
        assertEquals(5, SharedPreferencesUtil.getSubscribtionInvalidCounter(screen));
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals text exactly, which
     * finds the lockout message anywhere in the window.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void subscriptionsListTheLevelsAndAddOpensTheLevelPicker() {
        Spork.bind(this);
        // The user already owns level "3" before the list opens, so that level fills row 0.
        cache.setUser(ownLevel(signedIn("list@sub.example"), "3"));
        SubscribtionListActivity list = start(SubscribtionListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals("3ème année collège", text(row(rows, 0), R.id.tv_text));
        // The date row is the expire_at string, one space, then the level's end date.
        assertEquals(list.getString(R.string.expire_at) + " " + cache.getUser().getUserLevels().get(0).getEnd_date(),
                text(row(rows, 0), R.id.tv_date));
        shadowOf(list).clickMenuItem(R.id.action_subscribe);
        // The default of true in getBooleanExtra means a missing "levels" extra fails the check
        // too.
        assertFalse(nextStarted(list, LevelsActivity.class).getBooleanExtra("levels", true));
    }
}
