package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.api.LogoutResponse;
import com.velsaza.wathiqapp.data.api.LoginResponse;
import com.velsaza.wathiqapp.data.api.SignUpResponse;
import com.velsaza.wathiqapp.data.api.SubscriptionApiResponse;
import com.velsaza.wathiqapp.data.api.VerificationCodeResponse;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.service.impl.LoginServiceImpl;
import com.velsaza.wathiqapp.service.impl.SignUpServiceImpl;
import com.velsaza.wathiqapp.service.impl.SubscriptionServiceImpl;
import com.velsaza.wathiqapp.service.impl.UpdateUserDataServiceImpl;
import com.velsaza.wathiqapp.service.impl.VerificationCodeServiceImpl;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;
import com.velsaza.wathiqapp.util.LocaleHelper;

import io.github.sporklibrary.Spork;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against one stand-in backend per test JVM; every test starts
 * with the process-wide components (Spork singletons, LocaleHelper) created anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            Constants.APP_BASE_URL = backend.url();
            Constants.IMAGE_Course_BASE_URL = backend.url() + "files/courses/";
            Constants.IMAGE_USER_BASE_URL = backend.url() + "files/avatars/";
            Constants.Videos_BASE_URL = backend.url() + "files/videos/";
        }
        ((Map<?, ?>) staticField(Spork.class, "singletons").get(null)).clear();
        staticField(LocaleHelper.class, "instance").set(null, null);
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * A new account on the backend, confirmed with the mailed code unless asked otherwise; the
     * user is the server's answer, as the app would store it.
     */
    protected static User newUser(String email, boolean confirmed) {
        User user = AppTestCase.<SignUpResponse>answer(call -> new SignUpServiceImpl().signUp("Test User", email, "secret1", call)).getUser();
        if (confirmed) {
            user = AppTestCase.<VerificationCodeResponse>answer(call -> new VerificationCodeServiceImpl().verifyCode(email, backend.mailedSecret(email), call)).getUser();
        }
        return user;
    }

    /** Leaves the stored preferences as a sign-in does: tutorial seen, user and login flag. */
    protected static User signedIn(String email) {
        User user = newUser(email, true);
        SharedPreferencesUtil.setTutorial(context(), true);
        SharedPreferencesUtil.setUser(context(), user);
        SharedPreferencesUtil.setlogin(context(), true);
        return user;
    }

    /** Buys the level with a code made paid, then stores the server's refreshed user as the app does. */
    protected static User ownLevel(User user, String levelId) {
        String code = "paid-" + user.getId() + "-" + levelId;
        backend.paidCodes.add(code);
        AppTestCase.<SubscriptionApiResponse>answer(call -> new SubscriptionServiceImpl().subscribe(code, user.getId(), levelId, call));
        User owner = serverUser(user.getEmail());
        SharedPreferencesUtil.setUser(context(), owner);
        return owner;
    }

    /** The account as the server has it now (userLevels). */
    protected static User serverUser(String email) {
        return AppTestCase.<LoginResponse>answer(call -> new UpdateUserDataServiceImpl().getUserData(email, call)).getUser();
    }

    /** Lays the list out around the row at the position and returns that row's view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as a device would while answers arrive. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** The text of the snackbar shown under the view, once it shows. */
    protected static String snackbar(View root) {
        TextView[] text = new TextView[1];
        idleUntil(() -> (text[0] = root.getRootView().findViewById(android.support.design.R.id.snackbar_text)) != null);
        assertNotNull(text[0]);
        return text[0].getText().toString();
    }

    /** Makes one service call and waits for the server's answer (the body, or the failure). */
    @SuppressWarnings("unchecked")
    protected static <T> T answer(Consumer<Callback<T>> call) {
        Object[] answer = new Object[1];
        call.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                answer[0] = response.body();
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                answer[0] = t;
            }
        });
        idleUntil(() -> answer[0] != null);
        return (T) answer[0];
    }

    /** A confirmed account with no open server session (confirming the code opens one). */
    protected static User signedOutUser(String email) {
        User user = newUser(email, true);
        AppTestCase.<LogoutResponse>answer(call -> new LoginServiceImpl().logOut(user.getId(), call));
        return user;
    }

    /** Types the texts into the fields, in order, and taps the button, as a user fills a form. */
    protected static <T extends Activity> T submit(T activity, int button, int[] fields, String... texts) {
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], texts[i]);
        }
        click(activity, button);
        return activity;
    }

    /** Waits for an AlertDialog, as DialogUtil builds them, to show and returns it. */
    protected static AlertDialog dialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
