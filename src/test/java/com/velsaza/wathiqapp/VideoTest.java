/*
 * Checks how course videos are kept and played. Downloading a video from the details screen leaves
 * an encrypted copy under WathiqVideos and adds it to the downloaded list. Playing a downloaded
 * video uses a decrypted file that is deleted on pause, while any other video streams from
 * Videos_BASE_URL. download signs a user in, opens the newest course and waits until the video is
 * listed. play starts VideoStreamActivity, and playing waits for the URI its VideoView was given.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.api.CourseResponse;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.service.impl.CourseImpl;
import com.velsaza.wathiqapp.ui.activity.CourseDetailsActivity;
import com.velsaza.wathiqapp.ui.activity.VideoStreamActivity;
import com.velsaza.wathiqapp.util.PermissionUtils;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VideoTest extends AppTestCase {

    /**
     * Bound only inside download; otherVideosStreamFromTheServer never uses it.
     */
    @BindComponent
    Cache cache;

    /**
     * External-storage folder where the tests look for the encrypted and decrypted files.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "WathiqVideos");

    /** Opens the newest course's details and taps the download icon of its first video. */
    private Videos download(String email) {
        Spork.bind(this);
        cache.setUser(signedIn(email));
        // Page 1 of the courses; its first entry is the course that gets opened.
        Course course = AppTestCase.<CourseResponse>answer(call -> new CourseImpl().getcourses(1, call)).getData().getCourses().get(0);
        cache.setCourse(course);
        // Granting the download permissions beforehand lets the tap start the download without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.DOWNLOAD_PERMISSIONS);
        CourseDetailsActivity details = start(CourseDetailsActivity.class,
                new Intent(context(), CourseDetailsActivity.class).putExtra("course_id", course.getId()));
        ExpandableListView units = details.findViewById(R.id.Course_expandable_ListView);
        // Row 0 is the first unit's group and row 1 its first video, so at least two rows must
        // exist before the tap.
        idleUntil(() -> units.getChildCount() > 1);
        Videos video = (Videos) units.getExpandableListAdapter().getChild(0, 0);
        units.getChildAt(1).findViewById(R.id.download_video).performClick();
        // Listed once the encrypted copy is complete.
        idleUntil(() -> SharedPreferencesUtil.getUserDownloadedVideos(context()).stream().anyMatch(listed -> video.getId().equals(listed.getId())));
        return video;
    }

    private static Videos video(String id) {
        // Gson's fromJson on a String reads leniently, which is why single quotes and unquoted
        // names parse; the path becomes v<id>.mp4.
        return new Gson().fromJson("{video_ID: '" + id + "', videoPath: 'v" + id + ".mp4', video_title: 'V'}", Videos.class);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies until read stops giving bytes, then closes the stream, so each caller hands in a
        // fresh stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static ActivityController<VideoStreamActivity> play(Videos video) {
        // setup takes the activity through create, start and resume; the extras carry the video's
        // path, a title and its id.
        return Robolectric.buildActivity(VideoStreamActivity.class, new Intent(context(), VideoStreamActivity.class)
                .putExtra("VideoUrl", video.getVideo_Url()).putExtra("name", "V").putExtra("Videoid", video.getId())).setup();
    }

    private static String playing(ActivityController<VideoStreamActivity> player) {
        VideoView view = player.get().findViewById(R.id.video_stream);
        // The video URI is set after setup returns, so the looper runs until the VideoView has
        // one.
        idleUntil(() -> shadowOf(view).getVideoURIString() != null);
        return shadowOf(view).getVideoURIString();
    }

    @Test
    public void downloadKeepsAnEncryptedCopyAndListsTheVideo() throws IOException {
        // Video 99 is listed before the download, so it must still be listed after the new video
        // is added.
        SharedPreferencesUtil.updateUserDownloadedVideos(context(), Collections.singletonList(video("99")));
        Videos video = download("download@video.example");
        List<String> ids = new ArrayList<>();
        for (Videos listed : SharedPreferencesUtil.getUserDownloadedVideos(context())) ids.add(listed.getId());
        assertTrue(ids.contains("99"));
        assertTrue(ids.contains(video.getId()));
        // No plain copy may remain under the bare file name.
        assertFalse(new File(folder, video.getVideo_Url()).exists());
        byte[] original = bytes(new URL(Constants.Videos_BASE_URL + video.getVideo_Url()).openStream());
        byte[] kept = bytes(new FileInputStream(new File(folder, "wathik" + video.getVideo_Url())));
        // Kept bytes at least as long as the served ones yet different from them show the file is
        // stored encrypted under the wathik prefix.
        assertTrue(kept.length >= original.length && !Arrays.equals(original, kept));
    }

    @Test
    public void downloadedVideoPlaysDecryptedFromTheDevice() throws IOException {
        Videos video = download("play@video.example");
        ActivityController<VideoStreamActivity> player = play(video);
        File decrypted = new File(folder, "decrypted" + video.getVideo_Url());
        // A downloaded video plays from decrypted<path> in the folder, and that file's bytes must
        // equal what the server serves.
        assertEquals(decrypted.getPath(), playing(player));
        assertArrayEquals(bytes(new URL(Constants.Videos_BASE_URL + video.getVideo_Url()).openStream()),
                bytes(new FileInputStream(decrypted)));
        // Pausing the player must delete the decrypted file.
        player.pause();
        assertFalse(decrypted.exists());
    }

    @Test
    public void otherVideosStreamFromTheServer() {
        // Video 7 was never downloaded, so its URI is Videos_BASE_URL followed by v7.mp4.
        assertEquals(Constants.Videos_BASE_URL + "v7.mp4", playing(play(video("7"))));
        // Video 8 is listed but was never downloaded in this test; it still streams from the
        // server, and playing it clears it from the list, which ends up empty.
        SharedPreferencesUtil.updateUserDownloadedVideos(context(), Collections.singletonList(video("8")));
        assertEquals(Constants.Videos_BASE_URL + "v8.mp4", playing(play(video("8"))));
        assertTrue(SharedPreferencesUtil.getUserDownloadedVideos(context()).isEmpty());
    }
}
