package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.ui.activity.AboutUsActivity;
import com.velsaza.wathiqapp.ui.activity.CodeActivity;
import com.velsaza.wathiqapp.ui.activity.ImageViewActivity;
import com.velsaza.wathiqapp.ui.activity.LoginActivity;
import com.velsaza.wathiqapp.ui.activity.ProfileActivity;
import com.velsaza.wathiqapp.ui.activity.TutorialActivity;
import com.velsaza.wathiqapp.util.LocaleHelper;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTestCase {

    @BindComponent
    Cache cache;

    @Test
    public void tutorialShowsFourPagesAndOpensSignIn() {
        TutorialActivity tutorial = start(TutorialActivity.class);
        ViewPager pages = tutorial.findViewById(R.id.tutorial_viewpager);
        Button button = tutorial.findViewById(R.id.tutorial_skip);
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        assertEquals(tutorial.getString(R.string.tutorialNext), button.getText().toString());
        pages.setCurrentItem(2);
        assertEquals(tutorial.getString(R.string.tutorialSkip), button.getText().toString());
        button.performClick();
        nextStarted(tutorial, LoginActivity.class);

        TutorialActivity help = start(TutorialActivity.class, new Intent(context(), TutorialActivity.class).putExtra("home", true));
        click(help, R.id.tutorial_skip);
        assertTrue(help.isFinishing());
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void aboutUsShowsTheServerTextInTheCurrentLanguage() {
        TextView about = start(AboutUsActivity.class).findViewById(R.id.tv_about_us);
        idleUntil(() -> about.getText().length() > 0);
        assertTrue(about.getText().toString().startsWith("Wathiq, l'application"));
        LocaleHelper.getInstance(context()).setLocale("ar");
        TextView arabic = start(AboutUsActivity.class).findViewById(R.id.tv_about_us);
        idleUntil(() -> arabic.getText().length() > 0);
        assertTrue(arabic.getText().toString().startsWith("تطبيق وثيق"));
    }

    @Test
    public void eachTapShowsANewFourteenDigitCode() {
        CodeActivity screen = start(CodeActivity.class);
        click(screen, R.id.code_generator);
        String first = ((TextView) screen.findViewById(R.id.code)).getText().toString();
        assertTrue(first, first.matches("\\d{2}(—\\d{3}){4}"));
        click(screen, R.id.code_generator);
        assertNotEquals(first, ((TextView) screen.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void profileAvatarShowOpensTheImageViewer() {
        Spork.bind(this);
        User user = signedIn("viewer.avatar@test.example");
        user.setAvatar("avatar_1.png");
        cache.setUser(user);
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.btn_update_user);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        Intent viewer = nextStarted(profile, ImageViewActivity.class);
        assertEquals(Constants.IMAGE_USER_BASE_URL + "avatar_1.png", viewer.getStringExtra("image"));
    }
}
