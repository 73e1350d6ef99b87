/*
 * Exercises the course list, course details and the local library against the backend's course
 * data, each test under its own newly signed-in account held in the Spork-bound Cache. list starts
 * CourseActivity for a type (0, 1 or 2, as Home's rows pass them) and waits for an exact row
 * count. details taps a row, takes the intent that tap started and starts the details screen from
 * it by hand, since Robolectric records started intents without launching them. The assertions
 * rest on the fixed titles, ids and counts the backend serves.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.ui.activity.CourseActivity;
import com.velsaza.wathiqapp.ui.activity.CourseDetailsActivity;
import com.velsaza.wathiqapp.ui.activity.MyLibraryActivity;
import com.velsaza.wathiqapp.ui.activity.SubscriptionCodeActivity;
import com.velsaza.wathiqapp.ui.activity.VideoStreamActivity;
import com.velsaza.wathiqapp.ui.adapter.ParentRecyclerAdapter;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoursesTest extends AppTestCase {

    /**
     * Counts sign-ins across the class so each test uses a new email (courses1.list, courses2.list
     * and so on), because the backend and its accounts live for the whole JVM.
     */
    private static int accounts;
    @BindComponent
    Cache cache;

    @Before
    public void signIn() {
        Spork.bind(this);
        // The Cache gets the same user that signedIn stored in the preferences.
        cache.setUser(signedIn("courses" + ++accounts + ".list@test.example"));
    }

    private static CourseActivity list(int type, int count) {
        Intent intent = new Intent(context(), CourseActivity.class).putExtra("subjects", true).putExtra("couse_type", type);
        CourseActivity list = start(CourseActivity.class, intent);
        // Waiting for the exact count also waits for the request. Any other count from the server
        // fails at idleUntil's ten-second timeout.
        idleUntil(() -> rv(list).getAdapter().getItemCount() == count);
        return list;
    }

    private static RecyclerView rv(Activity activity) {
        return activity.findViewById(R.id.rv);
    }

    @SuppressWarnings("unchecked")
    private static List<Course> courses(Activity list) {
        // Reads the adapter's data directly, so courses count even when their rows are not laid
        // out.
        return ((ParentRecyclerAdapter<Course>) rv(list).getAdapter()).getData();
    }

    /** Taps the course at the position of the list and opens its details. */
    private static CourseDetailsActivity details(Activity list, int position) {
        row(rv(list), position).performClick();
        // nextStarted only returns the intent; the details screen is started from it here.
        return start(CourseDetailsActivity.class, nextStarted(list, CourseDetailsActivity.class));
    }

    private static ExpandableListView units(CourseDetailsActivity details) {
        ExpandableListView units = details.findViewById(R.id.Course_expandable_ListView);
        // The course at position 0 has two units, so waiting for two groups waits for its units to
        // load.
        idleUntil(() -> units.getExpandableListAdapter().getGroupCount() == 2);
        return units;
    }

    private static String addToLibrary(CourseDetailsActivity details) {
        click(details, R.id.btn_course_details_add_to_list);
        // The outcome of adding is read only from the snackbar text.
        return snackbar(details.findViewById(R.id.content));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndACourseOpensItsDetails() {
        // The first page holds 10 courses, and its load shows one progress dialog.
        CourseActivity list = list(0, 10);
        RecyclerView courses = rv(list);
        int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        // A 300-pixel-high list shows only a few rows at a time, so reaching the end takes
        // scrolling.
        courses.measure(width, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 1000, 300);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Twenty scrolls of 100 pixels pass the end more than once. The next page must still load
        // exactly once, which the second dialog count and the 16 distinct ids check.
        for (int step = 0; step < 20; step++) {
            courses.scrollBy(0, 100);
        }
        idleUntil(() -> courses.getAdapter().getItemCount() == 16);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(16, courses(list).stream().map(Course::getId).distinct().count());
        View last = row(courses, 15);
        // Row 15, the last of the second page, is the course with id 1. Tapping it passes that id
        // and also puts the course in the Cache.
        assertEquals("Nombres entiers", text(last, R.id.tv_course_tittle));
        last.performClick();
        assertEquals("1", nextStarted(list, CourseDetailsActivity.class).getStringExtra("course_id"));
        assertEquals("1", cache.getCourse().getId());
    }

    @Test
    public void followedAndRecommendedListsShowTheirCourses() {
        // Owning level 2 gives the followed list (type 1) its 2 courses; the recommended list
        // (type 2) holds 4.
        cache.setUser(ownLevel(cache.getUser(), "2"));
        assertEquals("Calcul littéral", text(row(rv(list(1, 2)), 1), R.id.tv_course_tittle));
        assertEquals("Électricité", text(row(rv(list(2, 4)), 1), R.id.tv_course_tittle));
    }

    @Test
    public void detailsShowTheCourseAndOnlyTheFirstUnitPlaysWithoutTheLevel() {
        // The account owns no level here.
        CourseDetailsActivity details = details(list(0, 10), 0);
        View shown = details.findViewById(R.id.content);
        assertEquals("La phrase simple", text(shown, R.id.tv_course_details_tittle));
        assertEquals("Mme Meryem", text(shown, R.id.tv_course_details_auther));
        assertEquals("3ème année collège", text(shown, R.id.tv_course_details_level));
        assertEquals("Cours : La phrase simple.", text(shown, R.id.tv_course_details_description));
        ExpandableListView units = units(details);
        assertEquals("Unité 2", text(units.getExpandableListAdapter().getGroupView(1, true, null, units), R.id.group_unit_name));
        assertEquals("Leçon 2", text(units.getExpandableListAdapter().getChildView(0, 1, false, null, units), R.id.childitem_video_title));
        // Flat positions count unit and video rows together. 1 is the first unit's first video,
        // and 4 is the second unit's first video, which without level 3 brings up the subscription
        // offer instead of playing.
        units.performItemClick(null, 1, 0);
        assertEquals("v61.mp4", nextStarted(details, VideoStreamActivity.class).getStringExtra("VideoUrl"));
        units.performItemClick(null, 4, 0);
        // The offer is read as the latest dialog right after the click. Its OK opens a further
        // dialog that holds the subscription card.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context().getString(R.string.subscripe_text), text(offer.getWindow().getDecorView(), android.R.id.message));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != offer);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subscription_card).performClick();
        // The card leads to the code screen for level 3, the course's level.
        assertEquals("3", nextStarted(details, SubscriptionCodeActivity.class).getStringExtra("level_id"));
    }

    @Test
    public void withTheLevelEveryUnitPlays() {
        // Owning level 3, the first course's level, unlocks the second unit's video.
        cache.setUser(ownLevel(cache.getUser(), "3"));
        CourseDetailsActivity details = details(list(0, 10), 0);
        units(details).performItemClick(null, 4, 0);
        assertEquals("v63.mp4", nextStarted(details, VideoStreamActivity.class).getStringExtra("VideoUrl"));
    }

    @Test
    public void libraryTakesACourseOnceAndHoldsSix() {
        CourseActivity list = list(0, 10);
        // Five other courses fill the library first, so adding the first course makes six. Adding
        // it again is refused as found, and a further course is refused as full, leaving six.
        SharedPreferencesUtil.updateLibrary(context(), new ArrayList<>(courses(list).subList(1, 6)));
        assertEquals(context().getString(R.string.Course_added), addToLibrary(details(list, 0)));
        assertEquals(6, SharedPreferencesUtil.getLibrary(context()).size());
        assertEquals(context().getString(R.string.Course_found), addToLibrary(details(list, 0)));
        assertEquals(context().getString(R.string.library_full), addToLibrary(details(list, 6)));
        assertEquals(6, SharedPreferencesUtil.getLibrary(context()).size());
    }

    @Test
    public void myLibraryListsTheAddedCoursesAndOpensOne() {
        // Makes the first two recommended courses, Respiration and Électricité, the library
        // without going through details.
        SharedPreferencesUtil.updateLibrary(context(), new ArrayList<>(courses(list(2, 4)).subList(0, 2)));
        MyLibraryActivity library = start(MyLibraryActivity.class);
        assertEquals(2, rv(library).getAdapter().getItemCount());
        assertEquals("Respiration", text(row(rv(library), 0), R.id.tv_course_tittle));
        row(rv(library), 1).performClick();
        // The second entry, Électricité, has id 12, and opening it also puts it in the Cache.
        assertEquals("12", nextStarted(library, CourseDetailsActivity.class).getStringExtra("course_id"));
        assertEquals("Électricité", cache.getCourse().getFr_title());
    }
}
