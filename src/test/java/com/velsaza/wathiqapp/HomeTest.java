/*
 * Checks the home screen of a signed-in account: its three course rows filled from the server, the
 * drawer and toolbar entries and the screens they open, and how the session ends on sign-out or
 * while Home is paused. It also covers the language switch that restarts Home and changes the
 * shown titles. Each test signs in its own email, because the backend and its accounts live for
 * the whole JVM. The server's islogin value, read through serverUser, shows whether a session is
 * open: "1" open, "0" closed.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.ui.activity.AboutUsActivity;
import com.velsaza.wathiqapp.ui.activity.CourseActivity;
import com.velsaza.wathiqapp.ui.activity.CourseDetailsActivity;
import com.velsaza.wathiqapp.ui.activity.HomeActivity;
import com.velsaza.wathiqapp.ui.activity.LevelsActivity;
import com.velsaza.wathiqapp.ui.activity.LoginActivity;
import com.velsaza.wathiqapp.ui.activity.MyLibraryActivity;
import com.velsaza.wathiqapp.ui.activity.NotificationsListActivity;
import com.velsaza.wathiqapp.ui.activity.ProfileActivity;
import com.velsaza.wathiqapp.ui.activity.SubscribtionListActivity;
import com.velsaza.wathiqapp.ui.activity.TutorialActivity;
import com.velsaza.wathiqapp.util.LocaleHelper;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestCase {

    private static RecyclerView list(HomeActivity home, int id, int count) {
        RecyclerView list = home.findViewById(id);
        // Waits for an exact count, so a wrong count fails at idleUntil's timeout.
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void rowsComeFromTheServerAndOpenListsAndCourses() {
        // Owning level 1 fills the followed row; its first course is Électricité.
        ownLevel(signedIn("home.rows@test.example"), "1");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView recent = list(home, R.id.recent_courses_rv, 11);
        RecyclerView followed = list(home, R.id.followed_courses_rv, 11);
        RecyclerView recommended = list(home, R.id.recommended_courses_rv, 5);
        assertEquals("La phrase simple", text(row(recent, 0), R.id.tv_course_tittle));
        assertEquals("Électricité", text(row(followed, 0), R.id.tv_course_tittle));
        assertEquals("Respiration", text(row(recommended, 0), R.id.tv_course_tittle));
        RecyclerView[] rows = {recent, followed, recommended};
        // The last row of each list opens CourseActivity with subjects true and the row's type: 0
        // recent, 1 followed, 2 recommended. That row is counted too; for example the recommended
        // row holds 5 while CoursesTest's type 2 list has 4 courses.
        for (int type = 0; type < 3; type++) {
            row(rows[type], rows[type].getAdapter().getItemCount() - 1).performClick();
            Intent more = nextStarted(home, CourseActivity.class);
            assertTrue(more.getBooleanExtra("subjects", false));
            assertEquals(type, more.getIntExtra("couse_type", -1));
        }
        // The first recommended course, Respiration, has id 14.
        row(recommended, 0).performClick();
        assertEquals("14", nextStarted(home, CourseDetailsActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void drawerAndToolbarOpenTheirScreensKeepingTheSession() {
        signedIn("home.drawer@test.example");
        // A controller rather than start, so Home can be paused and resumed after each opened
        // screen.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        int[] items = {R.id.drawer_user_header, R.id.levels_drawer_view, R.id.library_drawer_view,
                R.id.subscribe_drawer_view, R.id.about_drawer_view, R.id.help_drawer_view};
        Class<?>[] screens = {ProfileActivity.class, LevelsActivity.class, MyLibraryActivity.class,
                SubscribtionListActivity.class, AboutUsActivity.class, TutorialActivity.class};
        Intent[] opened = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            click(home, items[i]);
            opened[i] = nextStarted(home, screens[i]);
            // Pausing and resuming between items matches leaving Home for the opened screen and
            // coming back. The final check shows this round trip leaves the server session open.
            controller.pause().resume();
        }
        // Of the extras, only levels on the levels screen and home on the tutorial are checked.
        assertTrue(opened[1].getBooleanExtra("levels", false));
        assertTrue(opened[5].getBooleanExtra("home", false));
        shadowOf(home).clickMenuItem(R.id.action_noti);
        nextStarted(home, NotificationsListActivity.class);
        // With no owned level the followed row holds a single row, and tapping it opens the
        // subscription list.
        row(list(home, R.id.followed_courses_rv, 1), 0).performClick();
        nextStarted(home, SubscribtionListActivity.class);
        assertEquals("1", serverUser("home.drawer@test.example").getIslogin());
    }

    @Test
    public void signOutAndLeavingTheAppEndTheSession() {
        signedIn("home.out@test.example");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.signout_drawer_view);
        nextStarted(home, LoginActivity.class);
        assertFalse(SharedPreferencesUtil.islogin(context()));
        assertNull(SharedPreferencesUtil.getUser(context()));
        // Sign-out clears the stored login and user, and the server session is closed too.
        assertEquals("0", serverUser("home.out@test.example").getIslogin());

        signedIn("home.away@test.example");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Pausing Home closes the server session; the test waits until the server reports "0".
        controller.pause();
        idleUntil(() -> "0".equals(serverUser("home.away@test.example").getIslogin()));
        // A direct sign-in reopens the server session before Home resumes. The dialog shown on
        // resume carries already_loged_in, and its negative button leads to the login screen and
        // clears the stored login.
        AppTestCase.<LoginResponse>answer(call -> new LoginServiceImpl().login("home.away@test.example", "secret1", call));
        controller.resume();
        AlertDialog dialog = dialog();
        assertEquals(context().getString(R.string.already_loged_in),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        nextStarted(controller.get(), LoginActivity.class);
        assertFalse(SharedPreferencesUtil.islogin(context()));
    }

    @Test
    public void languageSwitchReopensHomeAndTitlesFollowIt() {
        signedIn("home.lang@test.example");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.drawer_lang_switch);
        // The switch starts a new Home and finishes this one; the new one is started here from the
        // recorded intent.
        HomeActivity arabic = start(HomeActivity.class, nextStarted(home, HomeActivity.class));
        assertTrue(home.isFinishing());
        // LocaleHelper's instance is cleared before every test, so this language is the one the
        // switch just set.
        assertEquals("ar", LocaleHelper.getInstance(context()).getLanguage());
        View first = row(list(arabic, R.id.recent_courses_rv, 11), 0);
        // Course titles, the level name and the unit and video names all follow the chosen
        // language.
        assertEquals("الجملة البسيطة", text(first, R.id.tv_course_tittle));
        first.performClick();
        CourseDetailsActivity details = start(CourseDetailsActivity.class, nextStarted(arabic, CourseDetailsActivity.class));
        assertEquals("السنة الثالثة إعدادي", text(details.getWindow().getDecorView(), R.id.tv_course_details_level));
        ExpandableListView units = details.findViewById(R.id.Course_expandable_ListView);
        idleUntil(() -> units.getExpandableListAdapter().getGroupCount() == 2);
        View unit = units.getExpandableListAdapter().getGroupView(1, true, null, units);
        assertEquals("الوحدة الثانية", text(unit, R.id.group_unit_name));
        // Child 0 of group 1 is the third lesson, since the first unit holds two.
        View video = units.getExpandableListAdapter().getChildView(1, 0, false, null, units);
        assertEquals("الدرس 3", text(video, R.id.childitem_video_title));
        click(arabic, R.id.drawer_lang_switch);
        nextStarted(arabic, HomeActivity.class);
        // Switching again from the Arabic Home sets the language back to en.
        assertEquals("en", LocaleHelper.getInstance(context()).getLanguage());
    }
}
