/*
 * Sets up the settings panel, so all its work happens in onCreate: the window asks for a blurred
 * background, the layout is inflated, and the inner panel plays its launch animation. Six buttons
 * are each bound through openOnClick to one fixed settings action. The outer layout gets a
 * listener that ends the activity.
 */
package com.BrimeLin.android.widgets.battery.per;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

/**
 * Settings panel opened by a tap on the widget: a translucent, blurred screen with buttons that
 * open the system settings. A tap outside the panel closes it.
 */
public class TranslucentBlurActivityL extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags and mask are both the blur bit, so only that bit of the window flags changes and
        // the other flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setContentView(R.layout.settings);
        findViewById(R.id.settingsLayoutInner).startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.launchanim));
        openOnClick(R.id.displaySettings, Settings.ACTION_DISPLAY_SETTINGS);
        openOnClick(R.id.gpsSettings, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        openOnClick(R.id.wifiSettings, Settings.ACTION_WIFI_SETTINGS);
        openOnClick(R.id.bluetoothSettings, Settings.ACTION_BLUETOOTH_SETTINGS);
        openOnClick(R.id.batterySettings, Intent.ACTION_POWER_USAGE_SUMMARY);
        openOnClick(R.id.netsets, Settings.ACTION_WIRELESS_SETTINGS);
        findViewById(R.id.settingsLayout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The action is captured as a final value, so each listener keeps its own action. Every click
     * starts a new Intent that carries only that action, with no data and no extras. If no
     * activity on the device handles the action, startActivity throws ActivityNotFoundException.
     */
    private void openOnClick(int buttonId, final String action) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(action));
            }
        });
    }
}
