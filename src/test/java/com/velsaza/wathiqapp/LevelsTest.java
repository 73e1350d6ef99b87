/*
 * UI tests for the level list, the subject list and the course list. Each list is awaited until
 * its adapter holds the expected number of rows, then the tests check row labels, the subscribe
 * icon on each level, and which screen each tap starts with which id extra. The first test signs
 * in a user who owns one level. The second test follows the intent that the subject list produces
 * into the course list. The Cache component is bound by Spork only in the test that needs it.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.ui.activity.CourseActivity;
import com.velsaza.wathiqapp.ui.activity.LevelsActivity;
import com.velsaza.wathiqapp.ui.activity.SubjectActivity;
import com.velsaza.wathiqapp.ui.activity.SubscriptionCodeActivity;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import org.junit.Test;

public class LevelsTest extends AppTestCase {

    @BindComponent
    Cache cache;

    /**
     * Returns the activity's list only after idleUntil sees its adapter report exactly count rows,
     * so assertions read rows that arrive after the screen starts instead of an empty adapter.
     */
    private static RecyclerView list(android.app.Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rv);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void levelsMarkTheOwnedOnesAndOpenSubjectsOrTheCodeScreen() {
        // Binding must come before cache is used, because until then the field is null.
        Spork.bind(this);
        // The user owns level "2" only, so row 1 must show the listed icon and row 2, level "3",
        // must not.
        cache.setUser(ownLevel(signedIn("levels.owner@test.example"), "2"));
        LevelsActivity levels = start(LevelsActivity.class, new Intent(context(), LevelsActivity.class).putExtra("levels", true));
        RecyclerView list = list(levels, 3);
        assertEquals("1ère année collège", text(row(list, 0), R.id.tv_text));
        ImageButton owned = row(list, 1).findViewById(R.id.btn_subscribe);
        assertEquals(R.drawable.ic_shopping_listed_black, shadowOf(owned.getDrawable()).getCreatedFromResId());
        assertFalse(R.drawable.ic_shopping_listed_black == shadowOf(((ImageButton) row(list, 2).findViewById(R.id.btn_subscribe)).getDrawable()).getCreatedFromResId());
        // A tap on the subscribe button of a level the user already owns starts no screen.
        owned.performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        // An unowned level opens code entry and passes its own id, "3" here.
        row(list, 2).findViewById(R.id.btn_subscribe).performClick();
        assertEquals("3", nextStarted(levels, SubscriptionCodeActivity.class).getStringExtra("level_id"));
        // A tap on the row itself, not its button, opens the subjects of that level.
        row(list, 0).performClick();
        assertEquals("1", nextStarted(levels, SubjectActivity.class).getStringExtra("level_id"));
    }

    @Test
    public void subjectsOfALevelOpenTheirCourses() {
        SubjectActivity subjects = start(SubjectActivity.class, new Intent(context(), SubjectActivity.class).putExtra("level_id", "1"));
        RecyclerView list = list(subjects, 3);
        assertEquals("Physique", text(row(list, 1), R.id.tv_text));
        row(list, 0).performClick();
        Intent intent = nextStarted(subjects, CourseActivity.class);
        assertFalse(intent.getBooleanExtra("subjects", true));
        assertEquals("1", intent.getStringExtra("subject_id"));
        // The course list is started with the exact intent the subject screen built, so it sees
        // the app's own extras: subjects false and subject_id "1". It must hold 10 rows, the last
        // being Fractions under Mathématiques.
        RecyclerView courses = list(start(CourseActivity.class, intent), 10);
        View last = row(courses, 9);
        assertEquals("Fractions", text(last, R.id.tv_course_tittle));
        assertEquals("Mathématiques", text(last, R.id.tv_course_subject));
    }
}
