/*
 * Base AppCompatActivity that locks the screen to portrait and reports create, start, stop and
 * destroy to ActivityLifecycleTracker. onStart clears backPressed, onBackPressed sets it, and
 * onStop passes it to trackStop, so the tracker can tell a stop after back from other stops. It
 * also owns one optional AlertDialog, dismissed on destroy.
 */
package com.tormerio.app.framework.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.tormerio.app.framework.ActivityLifecycleTracker;

import java.util.HashMap;

import net.vallara.ads.common.analytics.Analytics;

public class HSAppCompatActivity extends AppCompatActivity {
    private boolean backPressed = false;
    protected AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so every subclass is held in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityLifecycleTracker.trackCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAlertDialog();
        ActivityLifecycleTracker.trackDestroy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset per start, so each stop reports only back presses made since the matching start.
        backPressed = false;
        ActivityLifecycleTracker.trackStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleTracker.trackStop(this, backPressed);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event counts, since held keys repeat with a count above 0.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backPressed = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // An exception thrown by the superclass is logged to analytics and swallowed; backPressed
        // becomes true regardless.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Analytics.logEvent("onBackPressedCrash", new HashMap<String, String>());
            e.printStackTrace();
        }
        backPressed = true;
    }

    /**
     * Dismisses the subclass-assigned dialog and nulls it; onDestroy relies on this, and extra
     * calls do nothing.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

    }
}
