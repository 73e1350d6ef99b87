/*
 * Profile screen tests: the information tab shows the signed-in user and owned levels, uploads an
 * avatar picked from the gallery, and links to the image viewer, password change and levels. The
 * library tab plays and removes downloaded videos kept in preferences. tab finds a shown
 * fragment's view. pickAvatar answers the gallery pick with a generated PNG written to the cache
 * directory. The uploaded avatar is read back from the image base URL and its first bytes are
 * checked. A separate test holds the upload until the activity is destroyed and then checks that
 * the result is still stored.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.service.UpdateProfileService;
import com.velsaza.wathiqapp.service.impl.UpdateProfileImpl;
import com.velsaza.wathiqapp.ui.activity.ChangePasswordActivity;
import com.velsaza.wathiqapp.ui.activity.ImageViewActivity;
import com.velsaza.wathiqapp.ui.activity.LevelsActivity;
import com.velsaza.wathiqapp.ui.activity.ProfileActivity;
import com.velsaza.wathiqapp.ui.activity.VideoStreamActivity;
import com.velsaza.wathiqapp.ui.fragment.ProfileInformationFragment;
import com.velsaza.wathiqapp.ui.fragment.ProfileLibraryFragment;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends AppTestCase {

    @BindComponent
    Cache cache;

    /**
     * Returns the view of the first attached fragment of the given type. It fails the test when
     * there is none, so later lookups never run on null.
     */
    private View tab(ProfileActivity profile, Class<? extends Fragment> type) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** Taps the avatar button with no avatar yet and picks a small PNG from the gallery. */
    private static void pickAvatar(ProfileActivity profile, View info) throws IOException {
        // The first screen started must be a gallery pick. The test then answers it with a file
        // Uri, as if the user had chosen that file.
        info.findViewById(R.id.btn_update_user).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 8×8 PNG is written so that the upload carries bytes whose signature can be
            // checked after it reaches the server.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void informationTabShowsTheUserAndUploadsAPickedAvatar() throws Exception {
        Spork.bind(this);
        // The user owns level "1", so row 0 of the tab's level list must name it.
        cache.setUser(ownLevel(signedIn("avatar@profile.example"), "1"));
        // Read access is granted before the screen starts, so the pick goes ahead without asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileActivity profile = start(ProfileActivity.class);
        View info = tab(profile, ProfileInformationFragment.class);
        assertEquals("Test User", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("avatar@profile.example", ((TextView) info.findViewById(R.id.profile_email_editText)).getText().toString());
        assertEquals("1ère année collège", text(row(info.findViewById(R.id.rv), 0), R.id.tv_text));

        pickAvatar(profile, info);
        assertEquals(profile.getString(R.string.profile_image_updated), snackbar(info));
        String avatar = cache.getUser().getAvatar();
        assertNotNull(avatar);
        assertEquals(avatar, SharedPreferencesUtil.getUser(context()).getAvatar());
        // The first four bytes of the served avatar must be the PNG signature, 0x89 'P' 'N' 'G',
        // proving the picked image was stored and is served back.
        byte[] head = new byte[4];
        try (DataInputStream in = new DataInputStream(new URL(Constants.IMAGE_USER_BASE_URL + avatar).openStream())) {
            in.readFully(head);
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        // Once an avatar exists, the same button opens a popup; item 0 must start the image viewer
        // with the full avatar URL.
        info.findViewById(R.id.btn_update_user).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals(Constants.IMAGE_USER_BASE_URL + avatar, nextStarted(profile, ImageViewActivity.class).getStringExtra("image"));

        info.findViewById(R.id.btn_changePassword).performClick();
        nextStarted(profile, ChangePasswordActivity.class);
        info.findViewById(R.id.btn_subscribe).performClick();
        // getBooleanExtra defaults to true here, so the check fails both when the extra is missing
        // and when it is true.
        assertFalse(nextStarted(profile, LevelsActivity.class).getBooleanExtra("levels", true));
    }

    @Test
    public void avatarAnsweredAfterTheScreenClosedIsStillStored() throws Exception {
        Spork.bind(this);
        cache.setUser(signedIn("closed@profile.example"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept so the activity can be driven through pause, stop and destroy
        // while the upload is held back.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(ProfileInformationFragment.class::isInstance).findFirst().get();
        // Holds the upload back until the screen has closed, as a slow network would.
        Runnable[] upload = new Runnable[1];
        // The fragment's private service is swapped by reflection for one that only records the
        // real call in upload[0]. A one-element array is used because the lambda can only capture
        // an effectively final variable.
        Field service = ProfileInformationFragment.class.getDeclaredField("updateProfileService");
        service.setAccessible(true);
        service.set(fragment, (UpdateProfileService) (id, image, name, email, callback) ->
                upload[0] = () -> new UpdateProfileImpl().updateUser(id, image, name, email, callback));
        pickAvatar(controller.get(), fragment.getView());
        // The screen is destroyed before the request has even been sent.
        controller.pause().stop().destroy();
        // The real upload starts only now, so its callback arrives after the fragment is gone. The
        // test passes only if preferences and Cache still receive the server's avatar.
        upload[0].run();
        idleUntil(() -> SharedPreferencesUtil.getUser(context()).getAvatar() != null);
        assertEquals(serverUser("closed@profile.example").getAvatar(), cache.getUser().getAvatar());
    }

    @Test
    public void libraryTabPlaysAndRemovesDownloadedVideos() {
        Spork.bind(this);
        cache.setUser(signedIn("library@profile.example"));
        Gson gson = new Gson();
        // Gson's fromJson on a string parses leniently, so these single-quoted literals are
        // accepted. Two videos are seeded before the screen opens.
        SharedPreferencesUtil.updateUserDownloadedVideos(context(), Arrays.asList(
                gson.fromJson("{video_ID: '1', videoPath: 'v1.mp4', video_title: 'A', video_title_fr: 'Leçon A'}", Videos.class),
                gson.fromJson("{video_ID: '2', videoPath: 'v2.mp4', video_title: 'B', video_title_fr: 'Leçon B'}", Videos.class)));
        ProfileActivity profile = start(ProfileActivity.class);
        RecyclerView rows = tab(profile, ProfileLibraryFragment.class).findViewById(R.id.rv);
        // Row 1 shows the French title. A tap on it must pass the video's path, the plain title
        // "B" and the id "2" to the player.
        assertEquals("Leçon B", text(row(rows, 1), R.id.childitem_video_title));
        rows.getLayoutManager().findViewByPosition(1).performClick();
        Intent play = nextStarted(profile, VideoStreamActivity.class);
        assertEquals("v2.mp4", play.getStringExtra("VideoUrl"));
        assertEquals("B", play.getStringExtra("name"));
        assertEquals("2", play.getStringExtra("Videoid"));

        // Removing video "1" from row 0 moves "Leçon B" up to row 0, shrinks the list to one row,
        // and leaves only id "2" in preferences.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.download_video).performClick();
        assertEquals("Leçon B", text(row(rows, 0), R.id.childitem_video_title));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("2", SharedPreferencesUtil.getUserDownloadedVideos(context()).get(0).getId());
        assertEquals(1, SharedPreferencesUtil.getUserDownloadedVideos(context()).size());
    }
}
