/*
 * Gives fragments shared helpers: a progress dialog kept in one field so a later hide can dismiss
 * it, and long Snackbar messages from a String or a resource id. It also acts as a
 * DatePickerDialog listener that turns the picked day into a Date and passes it to the
 * OnDateReceived hook.
 */
package com.velsaza.wathiqapp.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;

import com.velsaza.wathiqapp.util.DialogUtil;

import java.util.Calendar;
import java.util.Date;

class BaseFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    private ProgressDialog progressDialog;


    protected void showProgressDialog(int message) {
        progressDialog = DialogUtil.showProgressDialog(getContext(), getString(message), false);
    }

    protected void hideProgressDialog() {
        // The null check covers a hide that comes before any show.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    protected void showLongToast(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    protected void showLongToast(View view, int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance starts at the current moment, and set changes only year, month and
        // day, so the Date keeps the current time of day. Month is zero-based in both DatePicker
        // and Calendar.
        c.set(year, month, day);
        OnDateReceived(c.getTime());
    }

    /**
     * Does nothing here. Subclasses that open a date picker override it to receive the chosen
     * date.
     */
    protected void OnDateReceived(Date date) {

    }



}
