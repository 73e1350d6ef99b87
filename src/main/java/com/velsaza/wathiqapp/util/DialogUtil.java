/*
 * Builds and shows alert and progress dialogs from a given context, taking the OK and Cancel
 * labels from the platform strings. The showconfirm overload with an int message resolves the
 * resource and hands off to the String overload. That overload is the one builder that adds Cancel
 * only when it has a listener; the other builders always add the buttons they set. The progress
 * dialog and the view-based alert are returned so callers can dismiss them; the rest are shown and
 * not kept.
 */
package com.velsaza.wathiqapp.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velsaza.wathiqapp.R;

/**
 * Builds and shows the app's dialogs; a negative button is added only when it has a listener.
 */
public final class DialogUtil {

    /**
     * No instances are made; every member is static.
     */
    private DialogUtil() {

    }

    /**
     * The dialog is already showing when returned, so the caller owns dismissing it. With
     * cancelable false, the back key does not close it.
     */
    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public static void showconfirm(Context context, int title, int message, boolean cancelable,
                                   DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        // Resolves the message resource with the context so both overloads share one builder; the
        // title stays a resource id.
        showconfirm(context, title, context.getString(message), cancelable, negative, positive);
    }

    public static void showconfirm(Context context, int title, String message, boolean cancelable,
                                   DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, positive);
        // A null negative listener gives a one-button dialog with OK alone.
        if (negative != null) {
            builder.setNegativeButton(android.R.string.cancel, negative);
        }
        builder.show();
    }

    /**
     * Two ways out: the first listener resets the password, the second signs in again.
     */
    public static void showconfirm2(Context context, int title, int message, boolean cancelable,
                                    DialogInterface.OnClickListener resetPassword, DialogInterface.OnClickListener login) {
        // Positive resets the password and negative signs in. Both buttons are always added, even
        // when a listener is null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.reset_password, resetPassword)
                .setNegativeButton(R.string.login, login)
                .show();
    }

    /**
     * Unlike showconfirm, Cancel is added here even with a null listener.
     */
    public static void showAlertDialog(Context context, int title, int message,
                                       DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, negative)
                .setPositiveButton(android.R.string.ok, positive)
                .show();
    }

    /**
     * The given view forms the body, and Cancel is the only button; the shown dialog is returned
     * to the caller.
     */
    public static AlertDialog showAlertDialog(Context context, String title, View view, DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }
}
