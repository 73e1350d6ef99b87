/*
 * Push handling tests: two message broadcasts carrying a title and one registration broadcast
 * carrying a token are sent to the app's own package. The test waits for the backend to record the
 * token, then checks that the notification list shows both titles in the order they were sent.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velsaza.wathiqapp.ui.activity.NotificationsListActivity;

import org.junit.Test;

public class PushTest extends AppTestCase {

    private static void push(String action, String key, String value) {
        // setPackage limits delivery to this app's receivers.
        context().sendBroadcast(new Intent(action).setPackage(context().getPackageName()).putExtra(key, value));
    }

    @Test
    public void receivedPushesAreListedAndNewTokensReachTheServer() {
        push("com.google.android.c2dm.intent.RECEIVE", "title", "New course");
        push("com.google.android.c2dm.intent.RECEIVE", "title", "Exam tomorrow");
        push("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "token-20");
        // The token reaches the server asynchronously, so the test waits for the backend to record
        // it before opening the list.
        idleUntil(() -> backend.tokens.contains("token-20"));
        RecyclerView rows = start(NotificationsListActivity.class).findViewById(R.id.rv);
        assertEquals("New course", text(row(rows, 0), R.id.tv_text));
        assertEquals("Exam tomorrow", text(row(rows, 1), R.id.tv_text));
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
