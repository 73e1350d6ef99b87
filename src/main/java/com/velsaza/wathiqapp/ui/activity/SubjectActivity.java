/*
 * Lists the subjects of one level and opens a subject's courses when it is tapped. The level id
 * arrives as a string extra and is parsed to an int for the request. The returned subjects go to
 * the adapter created during the base class's onCreate. The home item in the options menu returns
 * to the home screen and finishes the activities below this one.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.api.SubjectResponse;
import com.velsaza.wathiqapp.data.models.Subject;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;
import com.velsaza.wathiqapp.service.SubjectService;
import com.velsaza.wathiqapp.service.impl.SubjectServiceImpl;
import com.velsaza.wathiqapp.ui.adapter.SubjectAdapter;

import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectActivity extends ParentListActivity {
    /**
     * Held as a string from the "level_id" extra. It must parse as an integer: "7" is sent as 7,
     * and anything else throws NumberFormatException in getSubjects.
     */
    private String level_id;
    /**
     * Set by getLayoutManger and read by getScrollListener. The base class calls them in that
     * order, so the listener receives the manager that is actually attached to the list.
     */
    private LinearLayoutManager manager;
    private SubjectAdapter adapter;
    private ArrayList<Subject> subjects = new ArrayList<>();
    @BindComponent(SubjectServiceImpl.class)
    SubjectService subjectService;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate builds the adapter and the list, so adapter is not null by the time
        // getSubjects runs.
        super.onCreate(savedInstanceState);
        level_id = getIntent().getStringExtra("level_id");
        Log.e("LEVEL", level_id);
        setActionBarTitle(R.string.subject_tittle);
        createOptionsMenu(R.menu.home_menu);

        getSubjects(level_id);
    }

    private void getSubjects(String level_id) {
        showProgressDialog(R.string.loading);
        subjectService.getSubjects(Integer.parseInt(level_id), new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // A success body's data is handed to the adapter, and a body flagged as
                        // failed shows its error text. HTTP errors and transport failures show the
                        // network error.
                        adapter.InsertAll(response.body().getData());

                    } else {
                        showMessage(response.body().getError());
                    }
                } else {
                    showMessage(R.string.network_error);

                }
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                hideProgressDialog();
                showMessage(R.string.network_error);

            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new SubjectAdapter(this, subjects, R.layout.view_subject_adapter, languageRepo);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The subject is looked up in the adapter's current data by the clicked position.
                Subject subject = adapter.getData().get(position);
                goToCourses(subject.getId());
            }
        });
        return adapter;
    }

    @Override
    public EndlessRecyclerOnScrollLinear getScrollListener() {
        // onLoadMore is empty, so scrolling to the end requests no further pages.
        return new EndlessRecyclerOnScrollLinear(manager) {
            @Override
            public void onLoadMore(int current_page) {

            }
        };
    }

    private void goToCourses(int id) {
        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("subjects", false);
        // The id is sent as a string, so 12 becomes "12", together with "subjects" set to false.
        intent.putExtra("subject_id", id + "");
        startActivity(intent);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        manager = new LinearLayoutManager(this);
        return manager;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_home:
                goToHome();
                break;
        }

        // The home item still falls through to the superclass after starting home.
        return super.onOptionsItemSelected(item);
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public boolean hasDivider() {
        return true;
    }
}
