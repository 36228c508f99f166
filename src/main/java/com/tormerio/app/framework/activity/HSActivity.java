/*
 * Base Activity that reports create, start, stop and destroy to ActivityLifecycleTracker and owns
 * one optional AlertDialog. onStart clears backPressed, onBackPressed sets it, and onStop hands it
 * to trackStop. As a result, each stop reports whether back was pressed since the last start.
 */
package com.tormerio.app.framework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tormerio.app.framework.ActivityLifecycleTracker;

import java.util.HashMap;

import net.vallara.ads.common.analytics.Analytics;

public class HSActivity extends Activity {
    protected AlertDialog alertDialog;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Cleared on every start, so a back press in an earlier visible period does not carry into
        // this one.
        backPressed = false;
        ActivityLifecycleTracker.trackStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleTracker.trackStop(this, backPressed);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first down event of the back key, since its repeat count is 0.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backPressed = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A crash inside the superclass back handling is reported as an analytics event instead of
        // propagating; the flag is set either way.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Analytics.logEvent("onBackPressedCrash", new HashMap<String, String>());
            e.printStackTrace();
        }
        backPressed = true;
    }

    /**
     * onDestroy calls this; it dismisses the dialog a subclass stored and clears the field, so
     * repeated calls do nothing.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

    }
}
