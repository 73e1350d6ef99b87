/*
 * Shows the signed-in user's profile: name, email and avatar from the Cache, plus a list of
 * subscribed levels. It lets the user view or replace the avatar, change the password or add a
 * level. Spork.bind in onViewCreated fills the BindView and BindComponent fields, so later
 * lifecycle steps can use them. onActivityCreated fills the header, and onResume rebuilds the
 * level list from a fresh cache read. Replacing the avatar goes through a permission check, an
 * image pick and base64 conversion, then an upload whose reply updates preferences, the cache and
 * the user field.
 */
package com.velsaza.wathiqapp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.api.UpdateUserResponse;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.service.ImageConverter;
import com.velsaza.wathiqapp.service.UpdateProfileService;
import com.velsaza.wathiqapp.service.impl.ImageConverterImpl;
import com.velsaza.wathiqapp.service.impl.UpdateProfileImpl;
import com.velsaza.wathiqapp.ui.activity.ChangePasswordActivity;
import com.velsaza.wathiqapp.ui.activity.ImageViewActivity;
import com.velsaza.wathiqapp.ui.activity.LevelsActivity;
import com.velsaza.wathiqapp.ui.adapter.SubscribtionListAdapter;
import com.velsaza.wathiqapp.util.CustomDivider;
import com.velsaza.wathiqapp.util.ImagePicker;
import com.velsaza.wathiqapp.util.ImageUtils;
import com.velsaza.wathiqapp.util.PermissionUtils;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own PopupMenu listener, so clicks on the popup built in updateImage arrive in
 * onMenuItemClick.
 */
public class ProfileInformationFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.rv)
    RecyclerView levelsRecyclerView;
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.tv_username)
    TextView userName;
    @BindComponent(UpdateProfileImpl.class)
    UpdateProfileService updateProfileService;
    @BindComponent
    Cache cache;
    @BindComponent(ImageConverterImpl.class)
    ImageConverter imageConverter;
    @BindView(R.id.profile_email_editText)
    EditText profileEmail;
    @BindView(R.id.profile_avatar)
    ImageView profileImage;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    /**
     * Held so onMenuItemClick can dismiss the popup that updateImage created most recently.
     */
    private PopupMenu popup;
    /**
     * Copy of the cached user, read in onActivityCreated, in onResume and after a successful
     * upload. uploadImage, showImage and updateImage read its id, email and avatar.
     */
    private User user;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frament_profile_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BindView fields need the inflated view, so binding waits until onViewCreated. Every
        // later callback relies on the bound fields.
        Spork.bind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Closes any soft keyboard open on this window when the screen appears.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // cache.getUser() must return a user here, because the header lines below read from it
        // directly.
        user = cache.getUser();
        userName.setText(user.getFull_name());
        profileEmail.setText(user.getEmail());
        // The avatar URL is the base address constant followed by the stored avatar name. The same
        // pattern restores the old picture whenever an upload does not go through.
        Glide.with(getContext()).load(Constants.IMAGE_USER_BASE_URL + user.getAvatar()).into(profileImage);

    }

    @Override
    public void onResume() {
        // The user is read again on every resume, so the level list shows the cache's current
        // levels after returning from another screen.
        user = cache.getUser();
        InitComponent();
        super.onResume();
    }

    private void InitComponent() {
        // Each call makes a new adapter over the user's current levels, replacing the one set on
        // the previous resume.
        SubscribtionListAdapter adapter = new SubscribtionListAdapter(getContext(), user.getUserLevels(), R.layout.view_subscription_rv, languageRepo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        CustomDivider customDivider = new CustomDivider(getContext(), layoutManager.getOrientation());

        // The divider is added once; later resumes only replace the adapter.
        if (levelsRecyclerView.getItemDecorationCount() == 0)
            levelsRecyclerView.addItemDecoration(customDivider);
        levelsRecyclerView.setLayoutManager(layoutManager);
        levelsRecyclerView.setAdapter(adapter);
    }


    /**
     * Shows the picked image at once, then sends it as base64 and falls back to the stored avatar
     * if the upload fails or the server rejects it.
     */
    private void uploadImage(String ImageUri, String base64) {
        Uri uri = Uri.parse(ImageUri);
        Glide.with(getContext()).load(uri).into(profileImage);
        showProgressDialog(R.string.loading);
        // Sends the user's id, the base64 image, an empty string and the unchanged email. The
        // callback runs later, possibly after the fragment has been detached.
        updateProfileService.updateUser(user.getId(), base64, "", user.getEmail(), new Callback<UpdateUserResponse>() {
            @Override
            public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                hideProgressDialog();
                // There are three outcomes. An HTTP success whose body reports success saves the
                // new user. An HTTP success whose body reports failure shows the server's error
                // text. A non-success HTTP code shows network_error. Both failing paths reload the
                // old avatar.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        hideProgressDialog();
                        // Writes the new user to preferences and then to the cache, so the saved
                        // copy and the in-memory copy stay the same. The view's context is used
                        // because the answer may arrive after the screen has closed.
                        SharedPreferencesUtil.UpdateUser(contentView.getContext(), response.body().getUser());
                        cache.setUser(response.body().getUser());
                        // Reading back from the cache keeps the user field equal to what was just
                        // stored there.
                        user = cache.getUser();
                        // Feedback is only shown while the fragment is still attached.
                        if (isAdded())
                            showLongToast(contentView, R.string.profile_image_updated);
                    } else if (isAdded()) {
                        showLongToast(contentView, response.body().getError());
                        Glide.with(getContext()).load(Constants.IMAGE_USER_BASE_URL + user.getAvatar()).into(profileImage);
                    }
                } else if (isAdded()) {
                    showLongToast(contentView, R.string.network_error);
                    Glide.with(getContext()).load(Constants.IMAGE_USER_BASE_URL + user.getAvatar()).into(profileImage);
                }
            }

            @Override
            public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                hideProgressDialog();
                // A closed screen has no view left to show the failure in.
                if (!isAdded())
                    return;
                showLongToast(contentView, R.string.network_error);
                Glide.with(getContext()).load(Constants.IMAGE_USER_BASE_URL + user.getAvatar()).into(profileImage);

            }
        });
    }

    private void chooseImage() {
        // Request code 1 is the only code onRequestPermissionsResult acts on, and any other code
        // returns early there.
        if (!ImageUtils.hasPermissions(getContext(), PermissionUtils.IMAGE_PERMISSIONS)) {
            requestPermissions(PermissionUtils.IMAGE_PERMISSIONS, 1);
        } else {
            // All permissions granted. Pick immediately
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image comes back to onActivityResult under ImagePicker.PICK_IMAGE_ID.
            startActivityForResult(intent, ImagePicker.PICK_IMAGE_ID);
        }
    }

    private void showImage() {
        Intent intent = new Intent(getActivity(), ImageViewActivity.class);
        intent.putExtra("image", Constants.IMAGE_USER_BASE_URL + user.getAvatar());
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        // If the permissions are now granted, chooseImage runs again and this time takes the
        // ACTION_PICK path. Otherwise the picker intent without camera starts, so a refused
        // permission still leads to a picker.
        if (PermissionUtils.areImagePermissionsGranted(getActivity())) {
            chooseImage();
        } else {
            startActivityForResult(ImagePicker.getPickImageIntentWithoutCamera(getActivity()), ImagePicker.PICK_IMAGE_ID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results of the picker started with ImagePicker.PICK_IMAGE_ID are handled.
        if (requestCode == ImagePicker.PICK_IMAGE_ID) {
            if (resultCode == Activity.RESULT_OK) {
                // The URI comes from ImagePicker and the base64 text from the bound
                // ImageConverter. uploadImage displays the URI and sends the base64 text.
                Uri imageUri = ImagePicker.getImageFromResult(getContext(), resultCode, data);
                String base64 = imageConverter.getBase64(imageUri, getContext());
                uploadImage(imageUri.toString(), base64);
            }
        }
    }


    @BindClick(R.id.btn_update_user)
    void updateImage(View viewe) {
        // With an avatar set, the user gets a popup to show the image, cancel or pick a new one.
        // With no avatar there is nothing to show, so the picker opens directly.
        if (user.getAvatar() != null) {
            popup = new PopupMenu(getContext(), viewe);
            popup.getMenuInflater().inflate(R.menu.menu_image_preview, popup.getMenu());
            popup.setOnMenuItemClickListener(this);
            popup.show(); //showing popup menu
        } else
            chooseImage();
    }

    @BindClick(R.id.btn_changePassword)
    void changePassword() {
        Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        startActivity(intent);
    }

    @BindClick(R.id.btn_subscribe)
    void addLevel() {
        updateLevel();
    }

    void updateLevel() {
        Intent intent = new Intent(getActivity(), LevelsActivity.class);
        intent.putExtra("levels", false);
        // LevelsActivity starts with a boolean extra named levels set to false, under request code
        // 11.
        startActivityForResult(intent, 11);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Choosing show opens the image viewer, and control then runs on into the cancel case, so
        // the popup is dismissed and false is returned. Camera starts the pick flow and returns
        // true.
        switch (item.getItemId()) {
            case R.id.show:
                showImage();
            case R.id.cancel:
                popup.dismiss();
                return false;
            case R.id.camera:
                chooseImage();
                return true;
            default:
                return false;
        }
    }

}
