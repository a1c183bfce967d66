/*
 * Keeps user settings as strings in the private "USER" SharedPreferences file, plus the logged-in
 * LoginDTO stored as Gson JSON. Every setter commits synchronously, so the value is written when
 * it returns. Getters return null for a key never set, except is_client_added, which defaults to
 * "N". getInstance hands out one shared object, though the public constructor can still create
 * others over the same file.
 */
package com.syrabex.bjp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.syrabex.bjp.model.LoginDTO;

public class MySharedPreferences {
    // Create connection to SharedPreferences
    Context mContext;
    SharedPreferences settings;
    /**
     * Reassigned by every setter, so it holds only the most recent edit; reads go through settings
     * directly.
     */
    @SuppressLint("CommitPrefEdits")
    SharedPreferences.Editor editor;




    private final Gson gson;
    public static final String PREFS_NAME="USER";

    private static MySharedPreferences mInstance;

    public MySharedPreferences(Context mContext) {
        gson = new Gson();
        this.mContext = mContext;
        this.settings = mContext.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
    }

    /**
     * Created lazily and kept in a static, so the context passed on the first call is held for the
     * life of the process and later arguments are ignored.
     */
    public static MySharedPreferences getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new MySharedPreferences(mContext);
        }
        return mInstance;
    }


    public static final String is_first_time_user="is_first_time_user";
    public String get_is_first_time_user() {
        return settings.getString(is_first_time_user, null);
    }
    public void set_is_first_time_user(String s) {
        editor = settings.edit();
        editor.putString(is_first_time_user, s);
        editor.commit();
    }

    public static final String finger_enable="finger_enable";
    public String getFinger_enable() {
        return settings.getString(finger_enable, null);
    }
    public void setFinger_enable(String s) {
        editor = settings.edit();
        editor.putString(finger_enable, s);
        editor.commit();
    }


    public static final String finger_mobile="finger_mobile";
    public String getFinger_mobile() {
        return settings.getString(finger_mobile, null);
    }
    public void setFinger_mobile(String s) {
        editor = settings.edit();
        editor.putString(finger_mobile, s);
        editor.commit();
    }


    public static final String device_token="device_token";
    public String get_device_token() {
        return settings.getString(device_token, null);
    }
    public void set_device_token(String s) {
        editor = settings.edit();
        editor.putString(device_token, s);
        editor.commit();
    }


    public static final String is_client_added="is_client_added";
    public String get_is_client_added() {
        // Unlike the other getters, a missing value reads as "N" rather than null.
        return settings.getString(is_client_added, "N");
    }
    public void set_is_client_added(String s) {
        editor = settings.edit();
        editor.putString(is_client_added, s);
        editor.commit();
    }
    public static final String is_welcome_screen_shows="is_welcome_screen_shows";
    public String get_is_welcome_screen_shows() {
        return settings.getString(is_welcome_screen_shows, null);
    }
    public void set_is_welcome_screen_shows(String s) {
        editor = settings.edit();
        editor.putString(is_welcome_screen_shows, s);
        editor.commit();
    }

    public static final String term_and_condition="term_and_condition";
    public String getTerm_and_condition() {
        return settings.getString(term_and_condition, null);
    }
    public void setTerm_and_condition(String s) {
        editor = settings.edit();
        editor.putString(term_and_condition, s);
        editor.commit();
    }



    public static final String LoginDto = "login_dto";

    /**
     * Passing null removes any stored login instead of writing one.
     */
    public boolean setLoginData(LoginDTO loginDTO) {
        return putObject(LoginDto, loginDTO);
    }

    public LoginDTO getLoginData() {
        return getObject(LoginDto, LoginDTO.class);
    }


    /**
     * An empty key returns false without touching storage. A null object removes the key, and any
     * other object is stored as its JSON; the result is commit's success flag.
     */
    private boolean putObject(String key, Object object) {
        if (key.isEmpty()) {
            Log.d("tag", "Key is empty or null");
            return false;
        }
        return object == null ? settings.edit().remove(key).commit() : settings
                .edit().putString(key, gson.toJson(object)).commit();
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON can't be parsed into
     * classOfT, so callers can't tell the two cases apart.
     */
    private <T> T getObject(String key, Class<T> classOfT) {
        String json = settings.getString(key, null);
        if (json == null) {
            return null;
        } else {
            try {
                return gson.fromJson(json, classOfT);
            } catch (Exception e) {
                return null;
            }
        }
    }


}
