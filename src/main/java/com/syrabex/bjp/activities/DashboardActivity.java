/*
 * Hosts the four main tabs in one container and passes permission and image-pick results to
 * whichever tab registered a gallery callback. Tapping a tab builds a fresh fragment, swaps it
 * into the container and marks that tab's view as selected. Permission results and request 101's
 * results arrive on this activity, and reach a tab only through the callback stored with
 * initGalleryCallback, so a tab must register before asking. Back opens an exit confirmation
 * instead of closing the activity.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syrabex.bjp.R;
import com.syrabex.bjp.callback.GalleryCallback;
import com.syrabex.bjp.constant.Constant;
import com.syrabex.bjp.fragments.HomeFragment;
import com.syrabex.bjp.fragments.ProfileFragment;
import com.syrabex.bjp.fragments.SettingFragment;
import com.syrabex.bjp.fragments.VideoFragment;
import com.syrabex.bjp.utils.ExitAlertDialog;

/**
 * The launcher: Home, Video, Settings and Profile tabs over one container. Permission results and
 * picked images are handed to the gallery callback that a tab registered.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Set by HomeFragment once the offer popup was asked for, so it shows once per dashboard.
     */
    public boolean isOfferDialogShowed = false;
    /**
     * Only the last registered callback is kept; while it is null both result handlers ignore what
     * arrives.
     */
    private GalleryCallback galleryCallback;
    /**
     * Index order is 0 Home, 1 Video, 2 Settings, 3 Profile, and showTab relies on it.
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        tabs = new TextView[]{findViewById(R.id.tabHome), findViewById(R.id.tabVideo),
                findViewById(R.id.tabSetting), findViewById(R.id.tabProfile)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // On recreation the fragment manager restores the shown fragment itself, so Home is added
        // only on a fresh start; adding it again would replace the restored tab.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    /**
     * Any index other than 0, 1 or 2 falls through to Profile. A new fragment is built on every
     * tap, even for the tab already shown, so tapping the current tab reloads it.
     */
    private void showTab(int index) {
        Fragment fragment;
        if (index == 0) {
            fragment = new HomeFragment();
        } else if (index == 1) {
            fragment = new VideoFragment();
        } else if (index == 2) {
            fragment = new SettingFragment();
        } else {
            fragment = new ProfileFragment();
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // replace drops the previous tab's fragment, and nothing is added to the back stack, so
        // back never steps between tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void initGalleryCallback(GalleryCallback callback) {
        galleryCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the multi-permission request is handled, and only when a tab has registered.
        if (requestCode == Constant.REQUEST_ID_MULTIPLE_PERMISSIONS && galleryCallback != null) {
            // A single denial, e.g. {GRANTED, DENIED, GRANTED}, returns without telling the
            // callback.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            galleryCallback.onPermissionGranted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK is forwarded; a cancelled pick or any other request
        // stops here.
        if (requestCode == 101 && resultCode == RESULT_OK && galleryCallback != null) {
            galleryCallback.onImageSelect(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back by itself never finishes the dashboard; what
        // follows is up to ExitAlertDialog.
        new ExitAlertDialog(this);
    }
}
