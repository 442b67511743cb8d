/*
 * Listens for battery-change broadcasts and saves the new level, status and scale, plus the
 * previous level and status, in the widget's preferences. It starts BatteryWidgetL.UpdateService
 * to redraw only when level or status changed.
 */
package com.BrimeLin.android.widgets.battery.per;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;

public class BatteryInfoL extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // store changed battery state and refresh the widget
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                SharedPreferences settings = context.getSharedPreferences(
                        BatteryWidgetL.PREFS_NAME, Context.MODE_PRIVATE);
                if (settings != null) {
                    // With nothing stored these read -1, unlike the intent defaults of 0 and
                    // BATTERY_STATUS_UNKNOWN, so a first broadcast normally counts as a change.
                    int prev_level = settings.getInt(BatteryWidgetL.KEY_LEVEL, -1);
                    int prev_status = settings.getInt(BatteryWidgetL.KEY_CHARGING, -1);
                    int batteryLevel = intent.getIntExtra(
                            BatteryManager.EXTRA_LEVEL, 0);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                            BatteryManager.BATTERY_STATUS_UNKNOWN);
                    if (prev_level != batteryLevel || prev_status != status) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(BatteryWidgetL.KEY_LEVEL, batteryLevel);
                        editor.putInt(BatteryWidgetL.KEY_CHARGING, status);
                        editor.putInt(BatteryWidgetL.KEY_PREV_LEVEL, prev_level);
                        editor.putInt(BatteryWidgetL.KEY_PREV_STATUS, prev_status);
                        // Scale is saved so the level can be read as a fraction; without the extra
                        // it is 100, so level 42 reads as 42 of 100.
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                        editor.putInt(BatteryWidgetL.KEY_SCALE, scale);
                        editor.commit();
                        Intent forceUpIntent = new Intent(context,
                                BatteryWidgetL.UpdateService.class);
                        context.startService(forceUpIntent);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null action making getAction().equals throw, is logged with
            // an empty message and swallowed.
            Log.e(BatteryWidgetL.LOG_TAG, "", e);
        }
    }
}
