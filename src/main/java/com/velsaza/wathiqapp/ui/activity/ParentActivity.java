/*
 * Shared base for the app's activities. A subclass sets the menu resource through
 * createOptionsMenu, which rebuilds the menu through onCreateOptionsMenu. Only the most recent
 * progress dialog is tracked, and hideProgressDialog dismisses only that one. Snackbar messages
 * are anchored to a view the caller passes in.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.velsaza.wathiqapp.util.DialogUtil;

/**
 * Shared helpers for activities: full screen, the toolbar's title and menu, a single progress
 * dialog and snackbar messages.
 */
public class ParentActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds only the latest dialog. Showing another replaces this reference without dismissing the
     * earlier one.
     */
    private ProgressDialog progressDialog;
    /**
     * Zero means no menu. A subclass sets it through createOptionsMenu.
     */
    private int menuRes;

    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Works before and after setSupportActionBar: the toolbar takes the activity's title.
     */
    protected void setActionBarTitle(int title) {
        setTitle(title);
    }

    protected void setActionBarTitle(String title) {
        setTitle(title);
    }

    protected void createOptionsMenu(int menuRes) {
        this.menuRes = menuRes;
        // Forces onCreateOptionsMenu to run again so the new resource is inflated.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no resource set, nothing is inflated, so the bar keeps only what the superclass
        // adds.
        if (menuRes != 0) {
            getMenuInflater().inflate(menuRes, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void showProgressDialog(int message) {
        progressDialog = DialogUtil.showProgressDialog(this, getString(message), false);
    }

    protected void hideProgressDialog() {
        // The null check makes hiding before any show a no-op.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    protected void showLongToast(View view, String message) {
        // The view must be attached to a window, because Snackbar looks for a parent from it.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    protected void showLongToast(View view, int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Required by the date-set listener interface. It does nothing here, and subclasses that show
     * a date picker override it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

    }
}
