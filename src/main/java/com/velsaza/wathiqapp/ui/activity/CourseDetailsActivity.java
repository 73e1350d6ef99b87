/*
 * Shows one course's details and its units of videos, and lets the user save the course to a
 * locally stored library, stream videos and download them for offline use. onCreate fills the
 * header from the cached course, then requests the course's units through the course service,
 * inserts them into an expandable list adapter and expands every group. Access depends on whether
 * the user's levels include the course's level: subscribers reach every video, while others may
 * stream only the first unit and download only the first video of each unit, and get a
 * subscription prompt otherwise. A download goes through Ion into a folder on external storage,
 * then a background thread writes an AES-encrypted copy, deletes the plain file and records the
 * video in shared preferences. The isDownloading flag and downloading future are shared between
 * the download listener and the completion callbacks so that only one download runs at a time.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.api.CourseDetailsResponse;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.models.Level;
import com.velsaza.wathiqapp.data.models.Units;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.service.CourseService;
import com.velsaza.wathiqapp.service.impl.CourseImpl;
import com.velsaza.wathiqapp.ui.adapter.ExpandableListAdapter;
import com.velsaza.wathiqapp.util.DialogUtil;
import com.velsaza.wathiqapp.util.EncodeUtils;
import com.velsaza.wathiqapp.util.ImageUtils;
import com.velsaza.wathiqapp.util.PermissionUtils;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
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
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Spork uses this layout when Spork.bind runs in onCreate, and injects the views and components
 * below in the same call, so none of these fields is usable before that call.
 */
@BindLayout(R.layout.activity_course_details)
public class CourseDetailsActivity extends ParentActivity {
    /**
     * Holds the current user and the course picked before this screen; updateUi and every access
     * check read the course from here, not from the intent.
     */
    @BindComponent
    Cache cache;
    @BindComponent(value = CourseImpl.class)
    CourseService courseDetailsService;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    @BindView(R.id.collabse)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tv_course_details_description)
    TextView courseDescription;
    @BindView(R.id.tv_course_details_auther)
    TextView courseAuther;
    @BindView(R.id.tv_course_details_tittle)
    TextView courseTittle;
    @BindView(R.id.iv_course_details_image)
    ImageView courseImage;
    @BindView(R.id.tv_course_details_duration)
    TextView courseDuration;
    @BindView(R.id.tv_course_details_level)
    TextView courseLevel;
    @BindView(R.id.Course_expandable_ListView)
    ExpandableListView CourseExListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_course_details_add_to_list)
    TextView addToListButton;
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.no_course)
    View noCourse;
    /**
     * Read from the "course_id" intent extra as a string and parsed to int in onCreate, where a
     * missing or non-numeric extra makes Integer.parseInt throw.
     */
    private String course_id;
    private ExpandableListAdapter listAdapter;
    /**
     * Header and child collections passed to the adapter when it is built in
     * initialExpendableListView.
     */
    private ArrayList<Units> listDataHeader = new ArrayList<>();
    private HashMap<Units, List<Videos>> listDataChild = new HashMap<>();
    private AlertDialog alertDialog;
    private User user;
    /**
     * True from the start of downloadVideo until its completion callback runs; the download
     * listener ignores taps while it is set.
     */
    private boolean isDownloading = false;
    /**
     * Ion future of the running download, cancelled and set to null in the completion callback.
     */
    private Future<File> downloading;
    /**
     * Reloaded from preferences at the start of each download, then appended with the finished
     * video and written back, so the stored list grows by one entry per successful download.
     */
    private ArrayList<Videos> videosDownloaded = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        setSupportActionBar(toolbar);
        // Must be set before anything calls iscontain, which dereferences user; updateUi at the
        // next steps already does.
        user = cache.getUser();
        // Treats the toolbar's first child as the navigation view, so tapping it acts like the
        // back button.
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        // With a transparent expanded title and an empty layout title, the white title only shows
        // once the toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        course_id = getIntent().getStringExtra("course_id");
        // Draws the header from the cached course at once, before the units request returns.
        updateUi(cache.getCourse());
        // listAdapter is created only in the next call, and the response handler uses it, so the
        // response must be delivered after onCreate finishes.
        getCourseDetails(Integer.parseInt(course_id));
        initialExpendableListView();

    }

    /**
     * Shows a progress dialog and hides it on every path. A successful HTTP reply whose body
     * reports success fills the list; a successful reply whose body reports failure shows the
     * server's error as a toast; a non-2xx reply or a failed call shows the no-course view
     * instead.
     */
    private void getCourseDetails(int course_id) {
        showProgressDialog(R.string.loading);
        courseDetailsService.getCourseDetails(course_id, new Callback<CourseDetailsResponse>() {
            @Override
            public void onResponse(Call<CourseDetailsResponse> call, Response<CourseDetailsResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listAdapter.insertAll(response.body().getData().getUnits());
                        // Expands by index, so a response with three units opens groups 0, 1 and
                        // 2.
                        expandAll(response.body().getData().getUnits().size());
                    } else {
                        showLongToast(contentView, response.body().getError());
                    }
                } else {
                    noCourse.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CourseDetailsResponse> call, Throwable t) {
                hideProgressDialog();
                Log.d("sss", "no units");
                noCourse.setVisibility(View.VISIBLE);
            }
        });
    }

    private void expandAll(int size) {
        for (int i = 0; i < size; i++) {
            CourseExListView.expandGroup(i);
        }
    }


    /**
     * The library check and the level check use the cached course, while the displayed text comes
     * from the course argument; onCreate passes the same cached course for both.
     */
    private void updateUi(Course course) {
        if (isFound(SharedPreferencesUtil.getLibrary(this), cache.getCourse())) {
            setSelected();
        }
        // Subscribers get the subscribed menu and others the regular one; onOptionsItemSelected
        // handles the home and subscribe items from these menus.
        if (iscontain(cache.getCourse().getLevel_ID())) {
            createOptionsMenu(R.menu.course_subscreibe_menu);
        } else {
            createOptionsMenu(R.menu.course_menu);
        }
        setActionBarTitle(course.getCourseTittle(languageRepo));
        courseDescription.setText(course.getCourseDescription(languageRepo));
        courseTittle.setText(course.getCourseTittle(languageRepo));
        courseAuther.setText(course.getCourseAuther(languageRepo));
        courseDuration.setText(course.getVideosCount());
        courseLevel.setText(course.getCourseLevel(languageRepo));
        // The image URL is the course image base URL plus the image name, passed through
        // EncodeUtils.encodeURL before Glide loads it into the header.
        Glide.with(this)
                .load(EncodeUtils.encodeURL(Constants.IMAGE_Course_BASE_URL + course.getImage()))
                .into(courseImage);
    }

    /**
     * Builds the adapter with the download callback, then installs the click listener that starts
     * streaming; both apply the same subscription check.
     */
    private void initialExpendableListView() {
        ViewCompat.setNestedScrollingEnabled(CourseExListView, true);
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, languageRepo, new VideoDownloadListener() {
            @Override
            public void onVideoDownload(int groupPosition, int childPosition, Videos videoItem) {
                // A subscriber may download any video once storage permissions are granted.
                if (iscontain(cache.getCourse().getLevel_ID())) {
                    if (!ImageUtils.hasPermissions(CourseDetailsActivity.this, PermissionUtils.DOWNLOAD_PERMISSIONS)) {
                        requestPermission();
                    } else {
                        // A tap while a download is running is ignored with no message.
                        if (!isDownloading) {
                            downloadVideo(CourseDetailsActivity.this, videoItem);
                        }
                    }

                } else {
                    // Without a subscription only the first video of each unit can be downloaded;
                    // any other child shows the subscription prompt, whose first button does
                    // nothing and whose second opens the subscription choice.
                    if (childPosition == 0) {
                        if (!ImageUtils.hasPermissions(CourseDetailsActivity.this, PermissionUtils.DOWNLOAD_PERMISSIONS)) {
                            requestPermission();
                        } else {
                            if (!isDownloading) {
                                downloadVideo(CourseDetailsActivity.this, videoItem);
                            }
                        }

                    } else {
                        DialogUtil.showAlertDialog(CourseDetailsActivity.this, R.string.subscripe, R.string.subscripe_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showSubscriptionDialog(cache.getCourse().getLevel_ID());
                            }
                        });
                    }
                }
            }
        });
        CourseExListView.setAdapter(listAdapter);

        // Streaming is gated by unit rather than by child: without a subscription, every video in
        // the first unit plays and every other unit shows the subscription prompt.
        CourseExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                Videos objVideos = (Videos) listAdapter.getChild(groupPosition, childPosition);
                if (iscontain(cache.getCourse().getLevel_ID())) {
                    // The chosen video is stored in the cache before the player starts, alongside
                    // the URL, title and id sent as extras.
                    cache.setVideos(objVideos);
                    goToVideoStream(objVideos.getVideo_Url(), objVideos.getVideoTitlte(), objVideos.getId());
                } else {
                    if (groupPosition == 0) {
                        cache.setVideos(objVideos);
                        goToVideoStream(objVideos.getVideo_Url(), objVideos.getVideoTitlte(), objVideos.getId());
                    } else {
                        DialogUtil.showAlertDialog(CourseDetailsActivity.this, R.string.subscripe, R.string.subscripe_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showSubscriptionDialog(cache.getCourse().getLevel_ID());
                            }
                        });
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });


    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, so 10 dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, stored as 26.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }


    /**
     * Reads the library from preferences and compares courses by id, ignoring case. Below the
     * limit, a new course is appended, saved and marked on the button; at or above the limit, a
     * course already saved is still reported as found rather than as a full library.
     */
    @BindClick(R.id.btn_course_details_add_to_list)
    void updateLibrary() {
        ArrayList<Course> courses = SharedPreferencesUtil.getLibrary(this);
        if (courses.size() < Constants.LIBRARY_SIZE) {
            if (isFound(courses, cache.getCourse())) {
                showLongToast(contentView, R.string.Course_found);
            } else {
                if (courses.add(cache.getCourse())) {
                    Log.e("EEEE", courses.size() + "");
                    SharedPreferencesUtil.updateLibrary(this, courses);
                    showLongToast(contentView, R.string.Course_added);
                    setSelected();
                } else {
                    Log.e("EEEE", "errror");
                }
            }
        } else {
            if (isFound(courses, cache.getCourse())) {
                showLongToast(contentView, R.string.Course_found);
            } else {
                showLongToast(contentView, R.string.library_full);
            }
        }
    }

    /**
     * The dialog view is inflated on every call, but the dialog is built only on the first call
     * and shown again on later calls.
     */
    private void showSubscriptionDialog(final String level_id) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.subscription_view, null);
        TextView card = (TextView) view.findViewById(R.id.tv_subscription_card);
        TextView sms = (TextView) view.findViewById(R.id.tv_subscription_sms);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the choice dialog before opening the subscription code screen for the
                // captured level id.
                alertDialog.dismiss();
                goToSubscription(level_id);
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            alertDialog = DialogUtil.showAlertDialog(this, getString(R.string.subscription_type), view, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * True when any of the user's levels has an id equal to l_id ignoring case, so levels "a1" and
     * "b2" match "B2"; a null level list gives false.
     */
    private boolean iscontain(String l_id) {
        if (user.getUserLevels() != null) {
            for (Level l : user.getUserLevels()) {
                if (l.getId().equalsIgnoreCase(l_id)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A null list counts as found, which makes updateUi mark the course as added. Otherwise the
     * courses are matched by id ignoring case.
     */
    private boolean isFound(ArrayList<Course> courses, Course c) {
        if (courses == null) {
            return true;
        }
        for (Course course : courses) {
            if (course.getId().equalsIgnoreCase(c.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the stream URL, the title and the video id under the keys "VideoUrl", "name" and
     * "Videoid".
     */
    private void goToVideoStream(String url, String name, String id) {
        Intent i = new Intent(this, VideoStreamActivity.class);
        i.putExtra("VideoUrl", url);
        i.putExtra("name", name);
        i.putExtra("Videoid", id);
        startActivity(i);
    }

    private void goToSubscription(String level_id) {
        Intent i = new Intent(this, SubscriptionCodeActivity.class);
        i.putExtra("level_id", level_id);
        startActivity(i);

    }

    /**
     * Clears the button text and shows the check icon at its start edge to mark the course as
     * saved in the library.
     */
    private void setSelected() {
        addToListButton.setText("");
        addToListButton.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_playlist_add_check), null, null, null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            goToHome();
        } else if (item.getItemId() == R.id.action_subscribe) {
            showSubscriptionDialog(cache.getCourse().getLevel_ID());
        }
        return super.onOptionsItemSelected(item);
    }

    private void goToHome() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        // finishAffinity closes this activity and those below it in the task, so home becomes the
        // only screen left.
        finishAffinity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Code 200 matches requestPermission; the result is checked again, but the download is not
        // restarted, so the user has to tap again.
        if (requestCode == 200) {
            PermissionUtils.areImagePermissionsGranted(this);
        }

    }

    /**
     * Sets the busy flag, reloads the stored list, makes the video folder if it is missing, and
     * has Ion write the file under that folder with the video URL as its name. Progress is shown
     * in notification 1, and on success the file is handed to encryptAndList.
     */
    private void downloadVideo(final Context context, final Videos videoItem) {
        isDownloading = true;
        videosDownloaded = SharedPreferencesUtil.getUserDownloadedVideos(context);
        // The only difference between the branches is that the folder is created first when it
        // does not exist; both start the same download.
        File direct = new File(Environment.getExternalStorageDirectory(), "WathiqVideos");
        if (!direct.exists()) {
            direct.mkdirs();
            downloading = Ion.with(context)
                    .load(Constants.Videos_BASE_URL + videoItem.getVideo_Url()).progressHandler(new ProgressCallback() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onProgress(long downloaded, long total) {
                            // Each progress callback builds a new notification under id 1, which
                            // replaces the previous one.
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(CourseDetailsActivity.this)
                                            .setSmallIcon(R.drawable.ic_file_download)
                                            .setContentTitle("Downloading")
                                            .setProgress((int) total, (int) downloaded, false)
                                            .setContentText("download video");

                            final NotificationManager mNotifyManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                            mNotifyManager.notify(1, mBuilder.build());
                            // The notification is removed once the downloaded byte count reaches
                            // the reported total.
                            if (downloaded >= total) {
                                mNotifyManager.cancel(1);
                            }
                        }
                    })
                    .write(new File(Environment.getExternalStorageDirectory() + "/WathiqVideos", videoItem.getVideo_Url()))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File file) {
                            // Clears the future and the busy flag before reporting, so a failed
                            // download can be retried at once.
                            downloading.cancel();
                            downloading = null;
                            if (e != null) {
                                isDownloading = false;
                                Toast.makeText(context, "Failed", Toast.LENGTH_LONG).show();
                            } else {
                                isDownloading = false;
                                Log.d("ssso", file.getPath());
                                // The plain file is encrypted, listed and then deleted on a
                                // background thread.
                                encryptAndList(context, videoItem, file);

                            }
                        }
                    });
        } else {
            downloading = Ion.with(context)
                    .load(Constants.Videos_BASE_URL + videoItem.getVideo_Url()).progressHandler(new ProgressCallback() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onProgress(long downloaded, long total) {
                            // Builds the same progress notification as the branch above.
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(CourseDetailsActivity.this)
                                            .setSmallIcon(R.drawable.ic_file_download)
                                            .setContentTitle("Downloading")
                                            .setProgress((int) total, (int) downloaded, false)
                                            .setContentText("download video");

                            final NotificationManager mNotifyManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                            mNotifyManager.notify(1, mBuilder.build());
                            // Removes the progress notification once the download is complete.
                            if (downloaded >= total) {
                                mNotifyManager.cancel(1);
                            }
                        }
                    })
                    .write(new File(Environment.getExternalStorageDirectory() + "/WathiqVideos", videoItem.getVideo_Url()))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File file) {
                            // The busy flag is cleared here before the error check, so either
                            // outcome permits the next download.
                            downloading.cancel();
                            downloading = null;
                            isDownloading = false;

                            if (e != null) {
                                Toast.makeText(context, "Failed", Toast.LENGTH_LONG).show();
                            } else {
                                isDownloading = false;
                                Log.d("ssso", file.getPath());
                                encryptAndList(context, videoItem, file);
                            }
                        }
                    });

        }


    }

    /**
     * Redraws the list whenever the screen returns; listAdapter is set in onCreate, so it exists
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for storage write, wake lock and storage read together under request code 200, whose
     * result arrives in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                200);
    }

    /**
     * OK runs the given listener, while Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(CourseDetailsActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Encrypting a whole video takes long, so it runs off the main thread, and the video is listed
     * only once its encrypted copy is complete. The plain copy is removed either way.
     */
    private void encryptAndList(final Context context, final Videos videoItem, final File file) {
        // Exceptions are only printed, so a failed encryption shows no message and does not list
        // the video, while the finally block still removes the plain file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    encrypt(videoItem.getVideo_Url());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The stored list and the adapter are updated on the UI thread, after
                            // the encrypted file has been fully written.
                            videosDownloaded.add(videoItem);
                            SharedPreferencesUtil.updateUserDownloadedVideos(CourseDetailsActivity.this, videosDownloaded);
                            listAdapter.notifyDataSetChanged();
                            Toast.makeText(context, "File Downloaded", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                } catch (NoSuchPaddingException e1) {
                    e1.printStackTrace();
                } catch (InvalidKeyException e1) {
                    e1.printStackTrace();
                } finally {
                    file.delete();
                }
            }
        }).start();
    }

    /**
     * Reads the plain video from the video folder and writes the encrypted bytes next to it, under
     * the same name with "wathik" in front. Cipher.getInstance("AES") leaves the mode and padding
     * to the provider's defaults.
     */
    private void encrypt(String filename) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // Here you read the cleartext.
        FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory() + "/WathiqVideos/" + filename);
        // This stream write the encrypted text. This stream will be wrapped by
        // another stream.
        FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/WathiqVideos/" + "wathik" + filename);

        // Length is 16 byte
        SecretKeySpec sks = new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes(),
                "AES");
        // Create cipher
        Cipher cipher = Cipher.getInstance("AES");
        // The key must be exactly 16, 24 or 32 bytes for AES, otherwise init throws
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        // Wrap the output stream
        CipherOutputStream cos = new CipherOutputStream(fos, cipher);
        // Write bytes
        int b;
        // Copies in 1 MiB chunks and writes only the b bytes actually read, so a 2.5 MiB file is
        // copied as 1 MiB, 1 MiB and 0.5 MiB before read returns -1.
        byte[] d = new byte[1024 * 1024];
        while ((b = fis.read(d)) != -1) {
            cos.write(d, 0, b);
        }

        // Flush and close streams.
        cos.flush();
        // Closing the cipher stream runs the cipher's final step, which writes the last padded
        // block, and also closes the file output stream.
        cos.close();
        fis.close();
    }

    /**
     * Implemented in initialExpendableListView and called by the adapter with the unit index, the
     * video index and the video.
     */
    public interface VideoDownloadListener {
        void onVideoDownload(int groupPosition, int childPosition, Videos videoItem);
    }

}
