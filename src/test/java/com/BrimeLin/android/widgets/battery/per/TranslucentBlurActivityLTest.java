/*
 * Opens the settings panel under Robolectric and clicks each of its six buttons in turn. After
 * every click it checks the action of the activity that was started. It then taps the outer layout
 * and checks that the panel finishes without starting anything else.
 */
package com.BrimeLin.android.widgets.battery.per;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslucentBlurActivityLTest {
    @Test
    public void eachButtonOpensItsSettingsAndATapOutsideCloses() {
        // setupActivity runs the lifecycle through onCreate, so all the listeners are in place
        // before any click.
        TranslucentBlurActivityL panel = Robolectric.setupActivity(TranslucentBlurActivityL.class);
        int[] buttons = {R.id.displaySettings, R.id.gpsSettings, R.id.wifiSettings,
                R.id.bluetoothSettings, R.id.batterySettings, R.id.netsets};
        String[] actions = {Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Intent.ACTION_POWER_USAGE_SUMMARY, Settings.ACTION_WIRELESS_SETTINGS};
        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            // Each click starts exactly one activity. Taking the next started one pairs it with
            // the button that was clicked, in the order of the two arrays.
            assertEquals(actions[i], shadowOf(panel).getNextStartedActivity().getAction());
        }
        panel.findViewById(R.id.settingsLayout).performClick();
        assertTrue(panel.isFinishing());
        // Null shows that the outer tap only closed the panel and opened no settings screen.
        assertNull(shadowOf(panel).getNextStartedActivity());
    }
}
