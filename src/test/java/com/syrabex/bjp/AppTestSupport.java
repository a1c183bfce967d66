package com.syrabex.bjp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrabex.bjp.model.LoginDTO;
import com.syrabex.bjp.utils.MySharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the server replacement on a free local port for each test, points the app at it, and
 * lets the main looper run until the server's answer is handled.
 */
public abstract class AppTestSupport {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0, "stubs/backend/seed.json");
        System.setProperty("bjp.base_url", backend.url());
        // The app caches its preferences with the first context, which each test replaces.
        java.lang.reflect.Field instance = MySharedPreferences.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, a millisecond of its clock at a time so that layout frames come, until
     * the condition holds. Its clock stays under the home screen's 5 s popup delay.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 4000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("condition not reached");
    }

    /** Runs the main looper for half a second of real time, so that answers on their way arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A user known to the server, not logged in on the device. */
    protected Map<String, String> registered(String mobile) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("srno", String.valueOf(backend.users.size() + 1));
        user.put("username", "Asha Patel");
        user.put("mobile_no", mobile);
        user.put("house_no", "12");
        user.put("colony_name", "Station Colony");
        user.put("land_mark", "Near the temple");
        user.put("city_name", "Dahod");
        user.put("pin_code", "389151");
        backend.users.add(user);
        return user;
    }

    /** Registers a user and stores its login, as a finished OTP login would. */
    protected LoginDTO loggedIn(String mobile) {
        Gson gson = new Gson();
        LoginDTO login = gson.fromJson(gson.toJson(registered(mobile)), LoginDTO.class);
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setLoginData(login);
        return login;
    }

    protected static LoginDTO storedLogin() {
        return MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).getLoginData();
    }

    /** The latest dialog on screen that holds the view. */
    protected static Dialog dialogWith(int viewId) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The message of the alert on screen, or null. */
    protected static String alertMessage() {
        Dialog alert = dialogWith(R.id.textMessage);
        return alert == null ? null : ((TextView) alert.findViewById(R.id.textMessage)).getText().toString();
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A small PNG file, as a picker would hand it back. */
    protected static Uri photo(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
