/*
 * Plays a lesson video full screen, preferring a local copy when the video id is in the user's
 * downloaded list. onCreate stores the path extra and its streaming URL. Each onResume then
 * resolves a source on a background thread through getPath, which decrypts the downloaded file
 * into a plain copy or falls back to the URL, and hands the result to the VideoView on the UI
 * thread. The plain copy is deleted in onPause, so every resume decrypts again, and the activity
 * closes when playback completes.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@BindLayout(R.layout.activity_video_stream)
public class VideoStreamActivity extends ParentActivity implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.video_stream)
    VideoView videoView;
    private String videoUrl;
    @BindComponent
    Cache cache;
    private String videoPath;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("URL", videoUrl);
        playVideo();
    }

    private void playVideo() {
        showProgressDialog(R.string.loading);
        final String videoId = getIntent().getStringExtra("Videoid");
        MediaController mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(videoView);
        videoView.setOnCompletionListener(this);
        videoView.setMediaController(mediacontroller);
        // Decrypting a downloaded video takes long, so the path is worked out off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Uri video = Uri.parse(getPath(videoId));
                // setVideoURI is posted back with runOnUiThread because views may only be changed
                // on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setVideoURI(video);
                        videoView.requestFocus();
                    }
                });
            }
        }).start();
        // The progress dialog shown at the start stays up until the player is prepared, so it also
        // covers the decryption time.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideProgressDialog();
                videoView.start();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        Spork.bind(this);
        // videoPath is the raw extra, used as a file-name suffix for the local copies. videoUrl
        // prefixes it with the streaming base URL and is the fallback source.
        videoPath = getIntent().getStringExtra("VideoUrl");
        videoUrl = Constants.Videos_BASE_URL + getIntent().getStringExtra("VideoUrl");
    }

    // Decrypts the downloaded video into a plain file; notifies the listener if the encrypted file is gone.
    private void decrypt(String videoPath, onFileDeletedListener listener) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // The encrypted copy is "wathik" plus the path under WathiqVideos on external storage. The
        // plain copy is "decrypted" plus the same path in the same folder.
        if (!(new File(Environment.getExternalStorageDirectory() + "/WathiqVideos/wathik"+videoPath).exists())){
            listener.ondeleted();
            return;
        }
        FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory() + "/WathiqVideos/wathik"+videoPath);
        FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/WathiqVideos/decrypted"+videoPath);

        SecretKeySpec secretkey = new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretkey);

        CipherInputStream cis = new CipherInputStream(fis, cipher);
        int b;
        // Copies through a 1 MiB buffer, writing only the b bytes that each read returned.
        byte[] d = new byte[1024*1024];
        while ((b = cis.read(d)) != -1) {
            fos.write(d, 0, b);
        }
        fos.flush();
        fos.close();
        cis.close();
    }
interface onFileDeletedListener{
        void ondeleted();
}

    /**
     * Matches ids case-insensitively against the downloaded list saved in preferences.
     */
    private boolean isContain(String videoId) {
        ArrayList<Videos> downloadedVideos= SharedPreferencesUtil.getUserDownloadedVideos(VideoStreamActivity.this);
        for (Videos item:downloadedVideos){
            if (videoId.equalsIgnoreCase(item.getId())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    protected String getPath(final String video_id){
        if (isContain(video_id)){
            try {
                decrypt(videoPath, new onFileDeletedListener() {
                    @Override
                    public void ondeleted() {
                        deleteFromCache(video_id);
                    }
                });
            } catch (IOException e) {
                // Any decryption failure also falls back to streaming.
                e.printStackTrace();
                return videoUrl;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return videoUrl;
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
                return videoUrl;
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                return videoUrl;
            }
            // The second check catches the missing-file case: ondeleted has already removed the id
            // from the list, so the method returns the streaming URL instead of a local path that
            // was never written.
            if (isContain(video_id))
                return Environment.getExternalStorageDirectory() + "/WathiqVideos/decrypted"+videoPath;
        }
        return videoUrl;
    }

    private void deleteFromCache(String video_id) {
        ArrayList<Videos> downloadedVideos= SharedPreferencesUtil.getUserDownloadedVideos(VideoStreamActivity.this);
        // Saves the list to preferences after each removal.
        for (int i=0;i<downloadedVideos.size();i++){
            if (video_id.equalsIgnoreCase(downloadedVideos.get(i).getId())){
                downloadedVideos.remove(i);
                SharedPreferencesUtil.updateUserDownloadedVideos(VideoStreamActivity.this, downloadedVideos);
            }
        }
    }
    private void deleteVideo(String videoPath) {
        File file= new File(Environment.getExternalStorageDirectory() + "/WathiqVideos/decrypted"+videoPath);
        file.delete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the plain copy so it exists only while the activity is in the foreground;
        // getPath recreates it on the next resume.
        deleteVideo(videoPath);
    }
}
