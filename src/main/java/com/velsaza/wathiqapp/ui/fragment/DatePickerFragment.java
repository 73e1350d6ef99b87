package com.velsaza.wathiqapp.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.velsaza.wathiqapp.ui.activity.ParentActivity;

import java.util.Calendar;

/**
 * Opens a date picker that starts on today's date.
 */
public class DatePickerFragment extends DialogFragment {

    public static final String TAG = "datePicker";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), (ParentActivity) getActivity(),year, month, day);
    }
}
