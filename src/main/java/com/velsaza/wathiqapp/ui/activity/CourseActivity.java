/*
 * Lists courses in a grid, loaded page by page from one of four sources. The intent picks the
 * mode. When the "subjects" extra is true or absent, "couse_type" selects recent, followed or
 * recommended courses; otherwise the courses of the subject in "subject_id" are loaded. Each
 * request shows a progress dialog and hands the page's courses to the adapter's InsertAll, and
 * errors become messages. The overrides give ParentListActivity its adapter, grid layout manager
 * and scroll listener, whose onLoadMore fetches later pages in the same mode, and tapping a course
 * caches it and opens its details.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.CourseResponse;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;
import com.velsaza.wathiqapp.service.CourseService;
import com.velsaza.wathiqapp.service.impl.CourseImpl;
import com.velsaza.wathiqapp.ui.adapter.CourseAdapter;

import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActivity extends ParentListActivity {
   @BindComponent(CourseImpl.class)
    CourseService courseService;
   @BindComponent(LanguageRepoPreferencesImpl.class)
   LanguageRepo languageRepo;
   @BindComponent
   Cache cache;
    private GridLayoutManager manager;
    private CourseAdapter adapter;
    private EndlessRecyclerOnScrollLinear endlessRecyclerOnScrollLinear;
    /**
     * Set once in onCreate and read again in loadMore, so later pages always come from the mode
     * chosen at start.
     */
    private boolean fromHome;
    /**
     * Starts empty and is handed to each adapter built in getAdapter.
     */
    private ArrayList<Course> courses =new ArrayList<>();
    private User user;
    /**
     * subjectId is only set in subject mode and type only in home mode, and loadMore reads
     * whichever one matches fromHome.
     */
    private String subjectId;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.courses_tittle);
        createOptionsMenu(R.menu.home_menu);
        user=cache.getUser();
        // A missing extra defaults to true, so the screen falls back to the home mode.
        fromHome =getIntent().getBooleanExtra("subjects",true);
        if (fromHome){
            // A missing type defaults to 0, the recent list.
            type =getIntent().getIntExtra("couse_type",0);
            Log.e("Type",""+type);
            // The first load asks for page 1.
            getCourses(type,1);

        }
        else
        {
            subjectId =getIntent().getStringExtra("subject_id");
            getCourseById(subjectId,1);
        }

    }

    /**
     * Loads one page of a subject's courses. The other three loaders follow the same pattern and
     * differ only in the service call.
     */
    private void getCourseById(String subject, int page) {
        showProgressDialog(R.string.loading);
        courseService.getCoursesBysubject(subject, page, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                Log.d("sss","HEREEEE");
                hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        Log.d("sss",""+response.body().getData().getCourses().size());

                        // The callbacks write into adapter, so getAdapter must have run before any
                        // response is handled.
                        adapter.InsertAll(response.body().getData().getCourses());
                    }
                    else
                    {
                        showMessage(response.body().getError());
                    }
                }
                else
                {
                    showMessage(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {

                // On failure the message is shown first and the dialog hidden after, the reverse
                // of the order in the response path.
                showMessage(R.string.network_error);
                hideProgressDialog();
                Log.d("sss","failure");
            }
        });

    }

    /**
     * Recent courses need no user or subject, only the page.
     */
    private void getRecentCourses(int page ) {
        showProgressDialog(R.string.loading);
        courseService.getcourses(page, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                Log.d("sss","HEREEEE");
                hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        Log.d("sss",""+response.body().getData().getCourses().size());

                        adapter.InsertAll(response.body().getData().getCourses());
                    }
                    else
                    {
                        showMessage(response.body().getError());
                    }
                }
                else
                {
                    showMessage(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {

                showMessage(R.string.network_error);
                hideProgressDialog();
                Log.d("sss","failure");
            }
        });
    }
    private void getRecomendedCourse(int page) {
        showProgressDialog(R.string.loading);
        courseService.getRecomendedCourses("1", page, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                Log.d("sss","HEREEEE");
                hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        Log.d("sss",""+response.body().getData().getCourses().size());

                        adapter.InsertAll(response.body().getData().getCourses());
                    }
                    else
                    {
                        showMessage(response.body().getError());
                    }
                }
                else
                {
                    showMessage(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {

                showMessage(R.string.network_error);
                hideProgressDialog();
                Log.d("sss","failure");
            }
        });
    }
    private void getFollowedCourses(int page) {
        showProgressDialog(R.string.loading);
        // Needs the cached user read in onCreate, because its id is sent with the page number.
        courseService.getFollowedCoursesbylvl(user.getId(), page, new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                Log.d("sss","HEREEEE");
                hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        Log.d("sss",""+response.body().getData().getCourses().size());

                        adapter.InsertAll(response.body().getData().getCourses());
                    }
                    else
                    {
                        showMessage(response.body().getError());
                    }
                }
                else
                {
                    showMessage(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {

                showMessage(R.string.network_error);
                hideProgressDialog();
                Log.d("sss","failure");
            }
        });
    }
    // 0: recent, 1: followed, 2: recommended
    private void getCourses(int courseType, int page) {
        // Any value other than 0, 1 or 2 matches no case, so nothing is requested.
        switch (courseType) {
            case 0:
                getRecentCourses(page);
            break;
            case 1:
                getFollowedCourses(page);
                break;

            case 2:
                getRecomendedCourse(page);
                break;
        }
    }

    /**
     * The page number comes from the scroll listener. The branch repeats the choice made in
     * onCreate, so the subject id or type stored then is reused.
     */
    private void loadMore(int page) {
        if (fromHome) {
            getCourses(type, page);
        }
        else
        {
                getCourseById(subjectId,page);

        }
    }

    /**
     * Builds a new adapter over the courses list on each call and keeps it in the field the
     * callbacks use.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new CourseAdapter(this,courses,R.layout.view_home_course_adapter,languageRepo);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
               // The tapped course is cached before the detail screen starts, and its id is also
               // passed as the "course_id" extra.
               Course course=adapter.getData().get(position);
               cache.setCourse(course);
               goToCourseDetail(adapter.getData().get(position).getId());

            }
        });
        return adapter;
    }

    private void goToCourseDetail(String courseId) {
        Intent courseDetails=new Intent(CourseActivity.this,CourseDetailsActivity.class);
        courseDetails.putExtra("course_id",courseId);
        startActivity(courseDetails);
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    @Override
    public EndlessRecyclerOnScrollLinear getScrollListener() {
        // The listener gets the manager field, so getLayoutManger must have been called first, or
        // the listener receives null.
        endlessRecyclerOnScrollLinear = new EndlessRecyclerOnScrollLinear(manager) {
            @Override
            public void onLoadMore(int page) {
                loadMore(page);
            }
        };
        return endlessRecyclerOnScrollLinear;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger()
    {
        // The tab boolean resource gives 3 columns where it is true and 2 otherwise.
        if (getResources().getBoolean(R.bool.tab)) {
            manager = new GridLayoutManager(this, 3);

        }
        else
        {
            manager = new GridLayoutManager(this, 2);


        }
        return manager;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens HomeActivity and clears the task, and the call still falls through
        // to the parent handler.
        if (item.getItemId() == R.id.action_home) {
            goToHome();
         }
        return super.onOptionsItemSelected(item);
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so going back does not
     * lead into the closed screens.
     */
    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }
}
