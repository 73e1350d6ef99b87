/*
 * Tests of standalone screens. The tutorial pager has four pages, its button label depends on the
 * page, and its destination depends on the home extra. The about-us text is fetched from the
 * server in the current language. The code screen shows a new formatted code on each tap.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.velsaza.wathiqapp.ui.activity.AboutUsActivity;
import com.velsaza.wathiqapp.ui.activity.CodeActivity;
import com.velsaza.wathiqapp.ui.activity.LoginActivity;
import com.velsaza.wathiqapp.ui.activity.TutorialActivity;
import com.velsaza.wathiqapp.util.LocaleHelper;

import org.junit.Test;

public class ScreensTest extends AppTestCase {

    @Test
    public void tutorialShowsFourPagesAndOpensSignIn() {
        TutorialActivity tutorial = start(TutorialActivity.class);
        ViewPager pages = tutorial.findViewById(R.id.tutorial_viewpager);
        Button button = tutorial.findViewById(R.id.tutorial_skip);
        assertEquals(4, pages.getAdapter().getCount());
        // On the last page, index 3, the button reads tutorialNext; on an earlier page such as
        // index 2 it reads tutorialSkip. A tap then opens sign-in.
        pages.setCurrentItem(3);
        assertEquals(tutorial.getString(R.string.tutorialNext), button.getText().toString());
        pages.setCurrentItem(2);
        assertEquals(tutorial.getString(R.string.tutorialSkip), button.getText().toString());
        button.performClick();
        nextStarted(tutorial, LoginActivity.class);

        // With home true, a tap only finishes the tutorial and starts no other screen.
        TutorialActivity help = start(TutorialActivity.class, new Intent(context(), TutorialActivity.class).putExtra("home", true));
        click(help, R.id.tutorial_skip);
        assertTrue(help.isFinishing());
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void aboutUsShowsTheServerTextInTheCurrentLanguage() {
        TextView about = start(AboutUsActivity.class).findViewById(R.id.tv_about_us);
        // The text arrives asynchronously, so the test waits until it is non-empty.
        idleUntil(() -> about.getText().length() > 0);
        assertTrue(about.getText().toString().startsWith("Wathiq, l'application"));
        // After the locale switch, a freshly started screen must fetch and show the Arabic text.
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
        // The pattern is two digits, then four groups of a dash and three digits, so 2 + 4×3 = 14
        // digits. Passing first as the message shows the actual text on failure.
        assertTrue(first, first.matches("\\d{2}(—\\d{3}){4}"));
        click(screen, R.id.code_generator);
        // Only inequality with the previous code is checked, so a repeated code fails the test.
        assertNotEquals(first, ((TextView) screen.findViewById(R.id.code)).getText().toString());
    }
}
