/*
 * Shows an about-us text loaded from a remote service. onCreate binds the layout, views and
 * components through Spork, sets up the toolbar and home menu, then calls showAbout, which keeps a
 * progress dialog up until the request's callback runs. A successful reply puts the text into the
 * TextView. A reply flagged unsuccessful, an HTTP error or a failed call each ends in a long toast
 * instead.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.api.AboutUsResponse;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.service.AboutUsService;
import com.velsaza.wathiqapp.service.impl.AboutUsImpl;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_about_us)
public class AboutUsActivity extends ParentActivity {
    @BindComponent(AboutUsImpl.class)
    AboutUsService aboutUsService;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    @BindView(R.id.tv_about_us)
    TextView aboutUs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used: toolbar, aboutUs and both components stay null
        // until Spork fills them.
        Spork.bind(this);
        setActionBarTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // The toolbar's first child view is made to act as a back button.
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        createOptionsMenu(R.menu.home_menu);
        showAbout();
    }

    private void showAbout() {
        showProgressDialog(R.string.loading);
        aboutUsService.getAboutUs(new Callback<AboutUsResponse>() {
            @Override
            public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // An HTTP success can still carry a failure flag in the body, and that case
                    // shows the body's own error text.
                    if (response.body().isSuccess()) {
                        // The language repo is passed in so the returned text can follow the saved
                        // language.
                        aboutUs.setText(response.body().getData().getTittle(languageRepo));
                    }
                    else
                    {
                        Toast.makeText(AboutUsActivity.this,response.body().getError(),Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(AboutUsActivity.this,R.string.network_error,Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<AboutUsResponse> call, Throwable t) {
                // Reached when no HTTP response was obtained at all, so the dialog has to be
                // hidden here too.
                hideProgressDialog();
                Toast.makeText(AboutUsActivity.this,R.string.network_error,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            onBackPressed();
        }
        // The home item still falls through to the parent handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
