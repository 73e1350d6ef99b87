/*
 * Drives the signed-in home screen: it loads the stored user into the shared Cache, fetches
 * recent, recommended and followed course lists into three horizontal RecyclerViews, and builds a
 * navigation drawer around a custom inflated body view. Tapping a list item opens that course's
 * details, or, for the trailing "more" item, a full course list or the subscription screen. The
 * _switch and check flags coordinate the server session: every in-app navigation sets _switch so
 * onPause leaves the session alone, while any other pause logs out on the server and sets check.
 * When check is set, the next onResume re-fetches the user and decides whether the session can
 * continue.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.api.CourseResponse;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.api.LogoutResponse;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;
import com.velsaza.wathiqapp.service.CourseService;
import com.velsaza.wathiqapp.service.LoginService;
import com.velsaza.wathiqapp.service.UpdateUserDataService;
import com.velsaza.wathiqapp.service.impl.CourseImpl;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.service.impl.UpdateUserDataServiceImpl;
import com.velsaza.wathiqapp.ui.adapter.HomeCourseAdapter;
import com.velsaza.wathiqapp.util.DialogUtil;
import com.velsaza.wathiqapp.util.LocaleHelper;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;
import com.velsaza.wathiqapp.util.SupportBottomSheetDialog;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_home)
public class HomeActivity extends ParentActivity {
    /**
     * Anchor view for every toast shown by the network callbacks below.
     */
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recent_courses_rv)
    RecyclerView recentRecyclerView;
    @BindView(R.id.followed_courses_rv)
    RecyclerView followesRecyclerView;
    @BindView(R.id.recommended_courses_rv)
    RecyclerView recommendedRecyclerView;
    /**
     * followedCourses seeds only the first followed adapter; getFollowedCourses later replaces
     * that adapter with one built on the response list, so this list is not the one shown
     * afterwards.
     */
    private ArrayList<Course> followedCourses = new ArrayList<>();
    private ArrayList<Course> recentCourses = new ArrayList<>();
    private ArrayList<Course> recomendedCourses = new ArrayList<>();
    private HomeCourseAdapter followedAdapter;
    private HomeCourseAdapter recentAdapter;
    private HomeCourseAdapter recommendedAdapter;
    @BindComponent(CourseImpl.class)
    CourseService courseService;

    /**
     * Maps a checked state to "ar" and an unchecked one to "en", the same mapping the drawer's
     * Switch listener uses.
     */
    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
            String lang = isChecked ? "ar" : "en";
            setLang(lang);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything touches toolbar, cache, courseService or the RecyclerViews,
        // because all of them are filled in by this binding.
        Spork.bind(this);

        // The user from preferences is also put in the Cache because the ordinary onResume path
        // reads it back from there rather than from this field.
        user = SharedPreferencesUtil.getUser(HomeActivity.this);
        cache.setUser(user);
        // languge is only ever set to true here, so the drawer switch starts checked exactly when
        // the current locale is "ar".
        if (LocaleHelper.getInstance(HomeActivity.this).getLanguage().equals("ar")) {
            languge = true;
        }
        setActionBarTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // Both requests start before InitHeader creates recentAdapter and recommendedAdapter,
        // which their callbacks use, so they rely on responses arriving after onCreate has
        // returned.
        getMostRecentCourses();
        getRecommendedCourses();


        InitHeader(user, savedInstanceState, languge);

        createOptionsMenu(R.menu.main_menu);
    }

    @Override
    protected void onResume() {
        // Cleared on every resume so that a later pause not caused by one of the go-to methods is
        // treated as leaving the app.
        _switch = false;
        // check is set only by logout, so this branch runs on the first resume after a server
        // logout; it resets the flag and re-checks the account by email before showing anything.
        if (check) {
            check = false;
            getUserData(user.getEmail());
            super.onResume();
        } else {
            // Ordinary resume: refreshes the drawer header from the cached user and reloads the
            // followed list, so changes made on other screens appear on return.
            super.onResume();
            user = cache.getUser();
            user.getIslogin();
            updateHeader(user);
            getFollowedCourses(user);
        }
    }

    private View bodyView;
    private ImageView userAvatar;
    private TextView userName;

    /**
     * Name is always updated; the avatar is loaded through Glide only when the avatar path is
     * non-null and non-empty, and R.drawable.avatar is shown if that load fails.
     */
    private void updateHeader(User user) {
        userName.setText(user.getFull_name());
        if (user.getAvatar() != null && !user.getAvatar().equalsIgnoreCase("")) {
            Glide.with(HomeActivity.this)
                    .load(Constants.IMAGE_USER_BASE_URL + user.getAvatar())
                    .error(R.drawable.avatar)
                    .into(userAvatar);
        }
    }

    private View headerView;
    @BindComponent
    Cache cache;
    private View levels;
    private View Library;
    private View about;
    private View help;
    private View signout;
    private View subscribtion;
    private Switch langSwitch;
    private ImageButton shareButton;
    private ImageButton mailButton;
    private ImageButton callButton;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;

    private boolean languge = false;

    /**
     * Order matters: InitBody builds bodyView, which InittDrawer then hands to the drawer as its
     * custom view.
     */
    private void InitHeader(User user, Bundle savedInstanceState, boolean langue) {
        InitBody(savedInstanceState, langue);
        InittDrawer(savedInstanceState, langue);
    }

    private User user;
    private boolean check = false;
    private boolean _switch = false;

    /**
     * Any of the four D-pad directions opens notifications and consumes the key; every other key
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                goToNotifications();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                goToNotifications();

                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                goToNotifications();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                goToNotifications();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Inflates the drawer body, finds the header and menu views, wires each to its navigation
     * action, then builds the three course lists; updateHeader can run only after userName and
     * userAvatar have been looked up.
     */
    private void InitBody(Bundle savedInstanceState, boolean langu) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bodyView = inflater.inflate(R.layout.view_drawer_body, null);
        headerView = bodyView.findViewById(R.id.drawer_user_header);
        userName = (TextView) bodyView.findViewById(R.id.drawer_username);
        userAvatar = (ImageView) bodyView.findViewById(R.id.drawer_circleimage_view);
        updateHeader(user);


        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile();
            }
        });

        levels = bodyView.findViewById(R.id.levels_drawer_view);
        Library = bodyView.findViewById(R.id.library_drawer_view);
        subscribtion = bodyView.findViewById(R.id.subscribe_drawer_view);
        about = bodyView.findViewById(R.id.about_drawer_view);
        help = bodyView.findViewById(R.id.help_drawer_view);
        signout = bodyView.findViewById(R.id.signout_drawer_view);
        langSwitch = (Switch) bodyView.findViewById(R.id.drawer_lang_switch);
        shareButton = (ImageButton) bodyView.findViewById(R.id.btn_share_app);
        mailButton = (ImageButton) bodyView.findViewById(R.id.btn_send_mail);
        callButton = (ImageButton) bodyView.findViewById(R.id.btn_make_call);

        Log.d("sss", "" + user.getFull_name());

        levels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goToLevels();
            }
        });


        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAboutUs();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHelp();
            }
        });

        // The initial state is set before the listener is attached, so reflecting the current
        // locale does not itself call setLang and restart the activity.
        langSwitch.setChecked(langu);
        langSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String lang = isChecked ? "ar" : "en";
                setLang(lang);
            }
        });

        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // choice is true here, so a successful server logout also clears the stored login
                // and user id and opens the login screen.
                logout(user.getId(), true);
            }
        });

        Library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLibrary();
            }
        });

        subscribtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscribe();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; if
                // none is installed the ActivityNotFoundException is swallowed and the tap does
                // nothing.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                try {
                    startActivity(Intent.createChooser(emailIntent,
                            getString(R.string.email_support)));
                } catch (ActivityNotFoundException ex) {
                    //Do Nothing
                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0021300000000"));
                startActivity(intent);
            }
        });

        // Runs last because the followed adapter needs user.getUserLevels().size(), and
        // setListeners inside it needs all three adapters to exist.
        InitRecyclers();

    }

    private void openLibrary() {
        _switch = true;
        startActivity(new Intent(HomeActivity.this, MyLibraryActivity.class));
    }

    /**
     * Creates one horizontal LinearLayoutManager per list, since a layout manager cannot be shared
     * between RecyclerViews. The followed adapter receives the user's level count as its last
     * argument, while the recent and recommended adapters get a fixed 5.
     */
    private void InitRecyclers() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        int size = user.getUserLevels().size();

        followedAdapter = new HomeCourseAdapter(this, followedCourses, R.layout.view_home_course_adapter, R.layout.view_home_course_more_adapter, languageRepo, size);
        recentAdapter = new HomeCourseAdapter(HomeActivity.this, recentCourses, R.layout.view_home_course_adapter, R.layout.view_home_course_more_adapter, languageRepo, 5);
        recommendedAdapter = new HomeCourseAdapter(HomeActivity.this, recomendedCourses, R.layout.view_home_course_adapter, R.layout.view_home_course_more_adapter, languageRepo, 5);
        followesRecyclerView.setLayoutManager(linearLayoutManager1);
        recommendedRecyclerView.setLayoutManager(linearLayoutManager3);
        recentRecyclerView.setLayoutManager(linearLayoutManager2);
        recentRecyclerView.setAdapter(recentAdapter);
        followesRecyclerView.setAdapter(followedAdapter);
        recommendedRecyclerView.setAdapter(recommendedAdapter);
        setListeners();

    }

    @BindComponent(LoginServiceImpl.class)
    LoginService loginService;
    @BindComponent(UpdateUserDataServiceImpl.class)
    UpdateUserDataService updateUserDataService;

    /**
     * Wraps the activity in a drawer whose whole content is bodyView and whose toggle sits on the
     * toolbar; passing savedInstanceState lets the drawer restore its own state after recreation.
     */
    private void InittDrawer(Bundle savedInstanceState, boolean langue) {

        new DrawerBuilder()
                .withToolbar(toolbar)
                .withActivity(this)
                .withCustomView(bodyView)
                .withFooterDivider(false)
                .withSavedInstance(savedInstanceState)
                .withDisplayBelowStatusBar(true)
                .withFooterDivider(false)
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggleAnimated(true)
                .withDrawerLayout(R.layout.material_drawer_fits_not)
                .withSavedInstance(savedInstanceState)
                .build();
    }


    /**
     * The locale is saved first, then a fresh HomeActivity is started and this one finished, so
     * every string and layout is reloaded in the chosen language.
     */
    private void setLang(String lang) {
        _switch = true;
        LocaleHelper.getInstance(HomeActivity.this).setLocale(lang);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    /**
     * The progress dialog shown here is hidden by whichever callback in this file returns first. A
     * server-side failure shows the server's error text, an HTTP error shows the network message,
     * and onFailure only hides the dialog.
     */
    private void getMostRecentCourses() {
        showProgressDialog(R.string.loading);
        courseService.getcourses(1, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                Log.d("sss", "HEREEEE");
                hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.d("sss", "" + response.body().getData().getCourses().size());
                        // Results are appended to the adapter created in InitRecyclers rather than
                        // replacing it, so the click listener set in setListeners stays attached.
                        recentAdapter.InsertAll(response.body().getData().getCourses());
                    } else {
                        showLongToast(contentView, response.body().getError());
                    }
                } else {
                    showLongToast(contentView, R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {
                hideProgressDialog();
                Log.d("sss", "failure");
            }
        });
    }

    /**
     * Unlike the other two loaders, this one builds a new adapter from the response, so
     * setListeners must run again or taps on the followed list would have no listener. Errors are
     * silent here.
     */
    private void getFollowedCourses(final User user) {
        Log.d("sss", "ana hna followed");
        courseService.getFollowedCoursesbylvl(user.getId(), 1, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                Log.d("sss", "ana hna followed");
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        // The user's level count is passed again as the adapter's last argument,
                        // matching the value used in InitRecyclers.
                        followedAdapter = new HomeCourseAdapter(HomeActivity.this, response.body().getData().getCourses(), R.layout.view_home_course_adapter, R.layout.view_home_course_more_adapter, languageRepo, user.getUserLevels().size());
                        followesRecyclerView.setAdapter(followedAdapter);
                        setListeners();
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }


    /**
     * A response whose success flag is false is ignored silently, while an HTTP error or a
     * transport failure both show the network-error toast.
     */
    private void getRecommendedCourses() {
        courseService.getRecomendedCourses("1", 1, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {

                Log.d("sss", "ana hna followed");
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        recommendedAdapter.InsertAll(response.body().getData().getCourses());
                    }
                } else {
                    showLongToast(contentView, R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {
                hideProgressDialog();
                showLongToast(contentView, R.string.network_error);
            }
        });
    }


    /**
     * Tags each list with a type code (recent 0, followed 1, recommended 2) that handelListner
     * uses and that goToCourses forwards to CourseActivity under "couse_type".
     */
    private void setListeners() {
        followedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handelListner(position, followedAdapter, 1);
            }
        });

        recentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handelListner(position, recentAdapter, 0);
            }
        });

        recommendedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handelListner(position, recommendedAdapter, 2);
            }
        });

    }

    /**
     * Position equal to getItemCount() - 1 selects the "more" entry. For example, with an item
     * count of 6, tapping position 5 on the followed list (type 1) opens subscriptions if the user
     * has no levels, and the course list otherwise. Positions 0 to 4 index getData() and open that
     * course.
     */
    private void handelListner(int position, HomeCourseAdapter adapter, int couse_type) {

        // The last item of each list is the "more" entry
        if (position == adapter.getItemCount() - 1) {
            Log.e("sds", "dasdfs");
            if (couse_type == 1 && user.getUserLevels().size() == 0) {
                openSubscribe();
            } else {
                goToCourses(couse_type);
            }

        } else {
            final Course course = adapter.getData().get(position);
            // The tapped course goes into the shared Cache before navigating, while its id and
            // both level titles travel as extras.
            cache.setCourse(course);
            String levels_title = course.getLevels_title();
            String levels_title_fr = course.getLevel_title_fr();
            Log.d("sssd", levels_title + "  " + levels_title_fr);
            goToCourseDetail(course.getId(), levels_title, levels_title_fr);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            // Only the notifications action is handled here, and the item is still passed to super
            // whether or not it matched.
            if (item.getItemId() == R.id.action_noti)
                goToNotifications();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each go-to method sets _switch before starting its screen, so the onPause that follows does
     * not log the session out.
     */
    private void goToNotifications() {
        _switch = true;
        startActivity(new Intent(this, NotificationsListActivity.class));
    }

    /**
     * Extras keys "course_id", "course_level_ar" and "course_level_fr" carry the course id and the
     * Arabic and French level titles respectively.
     */
    private void goToCourseDetail(String id, String level_title, String level_title_fr) {
        _switch = true;
        Intent intent = new Intent(HomeActivity.this, CourseDetailsActivity.class);
        intent.putExtra("course_id", id);
        intent.putExtra("course_level_ar", level_title);
        intent.putExtra("course_level_fr", level_title_fr);
        startActivity(intent);
    }

    /**
     * "subjects" is always true and "couse_type" carries the list code from setListeners, which
     * tells CourseActivity which list's "more" entry was tapped.
     */
    private void goToCourses(int coup_type) {
        _switch = true;
        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("subjects", true);
        intent.putExtra("couse_type", coup_type);
        startActivity(intent);
    }

    private void goToProfile() {
        _switch = true;
        startActivity(new Intent(this, ProfileActivity.class));
    }

    private void goToLevels() {
        _switch = true;
        Intent intent = new Intent(this, LevelsActivity.class);
        intent.putExtra("levels", true);
        startActivity(intent);
    }

    private void goToAboutUs() {
        _switch = true;
        Intent intent = new Intent(this, AboutUsActivity.class);
        intent.putExtra("levels", true);
        startActivity(intent);
    }

    private void showContactus() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new SupportBottomSheetDialog();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * check is set before the request is even sent, so the next onResume takes the re-check path
     * whatever the outcome. With choice false, as from onPause, only the server session is ended
     * and local preferences are kept.
     */
    private void logout(String userID, final boolean choice) {
        check = true;
        loginService.logOut(userID, new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        if (choice) {
                            SharedPreferencesUtil.removelogin(HomeActivity.this);
                            SharedPreferencesUtil.removeUserId(HomeActivity.this);
                            gotoLogin();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // On transport failure only a toast is shown; check stays set, so the next resume
                // still re-checks the account.
                showLongToast(contentView, R.string.network_error);
            }
        });

    }

    /**
     * finishAffinity clears this task's activities, so back from the login screen cannot return to
     * the home screen.
     */
    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finishAffinity();

    }

    /**
     * Reads the user's id and email into the extras before finishAffinity closes this activity.
     */
    private void gotoResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("id", user.getId());
        intent.putExtra("mail", user.getEmail());
        startActivity(intent);
        finishAffinity();

    }

    /**
     * Sets _switch because the share chooser pauses this activity without the user leaving the
     * app.
     */
    private void shareApp() {
        _switch = true;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this app and download it");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this app and download it");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    private void goToHelp() {
        _switch = true;
        Intent intent = new Intent(this, TutorialActivity.class);
        intent.putExtra("home", true);
        startActivity(intent);
    }

    private void openSubscribe() {
        _switch = true;
        startActivity(new Intent(this, SubscribtionListActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * user.getId() is read from the field set in onCreate or onResume, so that field must be set
     * before the first pause.
     */
    @Override
    protected void onPause() {
        // Leaving the app (not navigating inside it) ends the server session
        if (!_switch) {
            logout(user.getId(), false);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Decides the outcome from the isUserLogin flag of the returned user. If it is false, the
     * session can resume and the header and followed list are refreshed from the cached user, not
     * from the response. If it is true, a dialog forces the user out. An HTTP error or a false
     * success flag leaves the screen as it is.
     */
    private void getUserData(String email) {
        updateUserDataService.getUserData(email, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        hideProgressDialog();
                        if (!response.body().getUser().isUserLogin()) {
                            user = cache.getUser();
                            user.getIslogin();
                            updateHeader(user);
                            getFollowedCourses(user);
                        } else {
                            // Both dialog buttons set _switch so that leaving for the next screen
                            // does not trigger another logout, and both clear the stored login and
                            // user id. One goes on to reset the password, the other to the login
                            // screen.
                            DialogUtil.showconfirm2(HomeActivity.this, R.string.Error, R.string.already_loged_in
                                    , false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            _switch = true;
                                            SharedPreferencesUtil.removelogin(HomeActivity.this);
                                            SharedPreferencesUtil.removeUserId(HomeActivity.this);
                                            gotoResetPassword();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            _switch = true;
                                            SharedPreferencesUtil.removelogin(HomeActivity.this);
                                            SharedPreferencesUtil.removeUserId(HomeActivity.this);
                                            gotoLogin();
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d("sss", "Failure");
            }
        });
    }

}
