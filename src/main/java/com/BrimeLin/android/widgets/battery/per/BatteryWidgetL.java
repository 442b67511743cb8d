/*
 * Draws a home-screen battery widget from values kept in a private SharedPreferences file. The
 * provider callbacks manage a nested service: onUpdate registers the widget ids with
 * ActiveAppWidgetIdsManagerL and starts UpdateService, passing on whether that call reported a new
 * widget. onDeleted and onDisabled stop the service. The service's first start registers a
 * BatteryInfoL receiver for battery-changed broadcasts. Every start asks buildUpdate for views and
 * pushes them to all instances of this provider. buildUpdate redraws only when the stored level or
 * status differs from the last drawn pair, or a new widget was reported; onEnabled and onDisabled
 * erase that stored state so a fresh first draw always happens.
 */
package com.BrimeLin.android.widgets.battery.per;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

public class BatteryWidgetL extends AppWidgetProvider {
    /**
     * Name of the preferences file shared by clearSettings and buildUpdate, both opened with
     * MODE_PRIVATE.
     */
    public static String PREFS_NAME = "BATWIDG_PREFS";
    /**
     * Raw battery level read by buildUpdate; this class only reads and removes it and never writes
     * it.
     */
    public static String KEY_LEVEL = "BATWIDG_LEVEL";
    /**
     * Holds a BatteryManager status code rather than a boolean; buildUpdate compares it with
     * BATTERY_STATUS_CHARGING.
     */
    public static String KEY_CHARGING = "BATWIDG_CHARGING";
    /**
     * Only removed in clearSettings; nothing in this class reads or writes it.
     */
    static final String KEY_ACTIVE_IDS = "KEY_ACTIVE_IDS";
    /**
     * Divisor for the percent text; buildUpdate reads it with default 100 and replaces any value
     * of zero or less with 100.
     */
    static final String KEY_SCALE = "KEY_SCALE";
    /**
     * Last drawn level and status; a missing level reads as -1, which forces a redraw.
     */
    static final String KEY_PREV_LEVEL = "KEY_PREV_LEVEL";
    static final String KEY_PREV_STATUS = "KEY_PREV_STATUS";
    /**
     * Carries the boolean from registerIds through the start intent into UpdateService.onStart.
     */
    private static final String EXTRA_NEW_WIDGET = "EXTRA_NEW_WIDGET";
    static final String LOG_TAG = BatteryWidgetL.class.getSimpleName();
    /**
     * Read once when the class loads and used only by onReceive.
     */
    static final int SDK_VERSION = Build.VERSION.SDK_INT;
    
    @Override
    public void onEnabled(Context context) {
        // Erasing the previous level and status here means the first buildUpdate after the first
        // widget is placed sees prev_level -1 and draws.
        clearSettings(context);
        super.onEnabled(context);
    } 
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // On API levels above CUPCAKE, every action goes to the default dispatch. At CUPCAKE or
        // below, every action except a delete does too. Only a delete on those old levels takes
        // the else branch.
        if (SDK_VERSION > Build.VERSION_CODES.CUPCAKE || !AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            super.onReceive(context, intent);
        } else {
            // A missing id extra yields INVALID_APPWIDGET_ID, and then nothing is done.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // Wraps the single id so the normal onDeleted path, including the service stop
                // check, runs.
                this.onDeleted(context, new int[] { appWidgetId });
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // A failure to stop the service is only logged, so clearSettings below still runs.
        try {
            Intent serviceIntent = new Intent(context, UpdateService.class);
            context.stopService(serviceIntent);
        } catch (Exception e) {
        	Log.e(LOG_TAG,"",e);
        }
        clearSettings(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Stops the service only when no instance of this widget remains on the home screen.
        super.onDeleted(context, appWidgetIds);
        // The id list is fetched after super.onDeleted, so the widgets just removed are expected
        // to be gone from it.
        try {
            Intent serviceIntent = new Intent(context, UpdateService.class);
            if (AppWidgetManager.getInstance(context).getAppWidgetIds(
                    new ComponentName(context, BatteryWidgetL.class)).length == 0)
                context.stopService(serviceIntent);
        } catch (Exception e) {
        	Log.e(LOG_TAG,"",e);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	// The boolean from registerIds goes to the service unchanged; true makes buildUpdate
    	// redraw even when the battery state has not changed.
    	boolean newWidget = ActiveAppWidgetIdsManagerL.registerIds(context, appWidgetIds);
        Intent serviceIntent = new Intent(context, UpdateService.class);
        serviceIntent.putExtra(EXTRA_NEW_WIDGET, newWidget);
        // Calling startService on a running service delivers another onStart, so each update
        // broadcast leads to one draw attempt.
        context.startService(serviceIntent);
    }

    /**
     * Shared by onEnabled and onDisabled so both begin and end with no stored battery state or
     * registered ids.
     */
    private static void clearSettings(Context context) {
        // Runs before the null check, so the registered ids are cleared even when context is null.
        ActiveAppWidgetIdsManagerL.clearActiveAppWidgetIds();
        if (context != null) {
            // Remove stored battery state
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.remove(KEY_PREV_LEVEL);
            prefsEditor.remove(KEY_PREV_STATUS);
            prefsEditor.remove(KEY_LEVEL);
            prefsEditor.remove(KEY_CHARGING);
            prefsEditor.remove(KEY_SCALE);
            prefsEditor.remove(KEY_ACTIVE_IDS);
            // commit writes synchronously, so the removals are done before the lifecycle callback
            // returns.
            prefsEditor.commit();
        }
    }

    public static class UpdateService extends Service {
    	/**
    	 * Stays null until the first onStart; a non-null value marks the receiver as registered,
    	 * and onDestroy only unregisters in that case.
    	 */
    	BatteryInfoL mBI = null;
        @Override
        public void onStart(Intent intent, int startId) {
        	// The first start also registers the battery receiver. Every start draws, so the
        	// new-widget flag of a start is never lost.
        	if (mBI == null) {
                mBI = new BatteryInfoL();
	            IntentFilter filter = new IntentFilter();
	            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
	            // Battery-changed is a sticky broadcast, so the receiver can be called right after
	            // registering with the last known value. It is registered on the service's context
	            // and lives until onDestroy.
	            registerReceiver(mBI, filter);
        	}
        	boolean newWidget = intent.getBooleanExtra(EXTRA_NEW_WIDGET, false);
	        // A null result means nothing changed or the preferences were unavailable, and then no
	        // update is sent.
	        RemoteViews updateViews = buildUpdate(this, newWidget);
	        if (updateViews != null) {
	            try {
	            	// Updating by ComponentName gives every instance of this provider the same
	            	// views, whichever ids triggered the start.
	            	ComponentName thisWidget = new ComponentName(this, BatteryWidgetL.class);
	                AppWidgetManager manager = AppWidgetManager.getInstance(this);
	                if (manager != null)
	                    manager.updateAppWidget(thisWidget, updateViews);
	            } catch (Exception e) {
	            	Log.e(LOG_TAG,"",e);
	            }
	        }
        }
	
        @Override
        public void onDestroy() {
        	super.onDestroy();
        	try {
        		// Guards against unregistering when onStart never ran and no receiver was
        		// registered.
        		if(mBI!=null) {
        			unregisterReceiver(mBI);
        		}
        	} catch (Exception e) {
            	Log.e(LOG_TAG,"",e);
            }
        }

        /**
         * Returns null when the preferences are unavailable or the state is unchanged without a
         * new widget. Otherwise it returns the views. An exception while filling them is logged,
         * and the partly filled views are still returned with the click handler attached.
         */
        public RemoteViews buildUpdate(Context context, boolean newWidget) {
            RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                    R.layout.widgetl);
                try {
                    // Load in saved state
                    SharedPreferences prefs = this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    if (prefs == null)
                        return null;
                    // Defaults: -1 for the previous pair so a first run always draws; 0 for the
                    // current level and status.
                    int prev_level = prefs.getInt(KEY_PREV_LEVEL, -1);
                    int prev_status = prefs.getInt(KEY_PREV_STATUS, -1);
                    int level = prefs.getInt(KEY_LEVEL, 0);
                    int status = prefs.getInt(KEY_CHARGING, 0);
                    // Example: prev_level 57, level 57, equal statuses, newWidget false gives
                    // null. If level becomes 58, the pair (58, status) is stored and drawing goes
                    // on.
                    if (newWidget || prev_level <= -1 || prev_level != level || prev_status != status) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putInt(KEY_PREV_LEVEL, level);
                        prefsEditor.putInt(KEY_PREV_STATUS, status);
                        // The pair is stored before the views are built, so the next call compares
                        // against it.
                        prefsEditor.commit();
                    } else {
                        return null;
                    }
                    level = prefs.getInt(KEY_LEVEL, 0);
                    // Uses BATTERY_STATUS_UNKNOWN as the default, unlike the 0 used above; either
                    // way a missing key reads as not charging.
                    boolean charging = prefs.getInt(KEY_CHARGING, BatteryManager.BATTERY_STATUS_UNKNOWN)
                            == BatteryManager.BATTERY_STATUS_CHARGING;

                    updateViews.setViewVisibility(R.id.pec100, View.VISIBLE);
                    
                    
// Independent checks, one per raw level from 1 to 100; at most one matches. Level 57 selects
// pec57. Level 0 or anything outside 1 to 100 leaves the image from the layout. These use the raw
// level, not the computed percent, so image and text agree only when scale is 100.
if(level==1) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec1); }
if(level==10) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec10); }
if(level==100) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec100); }
if(level==11) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec11); }
if(level==12) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec12); }
if(level==13) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec13); }
if(level==14) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec14); }
if(level==15) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec15); }
if(level==16) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec16); }
if(level==17) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec17); }
if(level==18) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec18); }
if(level==19) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec19); }
if(level==2) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec2); }
if(level==20) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec20); }
if(level==21) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec21); }
if(level==22) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec22); }
if(level==23) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec23); }
if(level==24) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec24); }
if(level==25) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec25); }
if(level==26) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec26); }
if(level==27) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec27); }
if(level==28) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec28); }
if(level==29) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec29); }
if(level==3) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec3); }
if(level==30) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec30); }
if(level==31) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec31); }
if(level==32) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec32); }
if(level==33) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec33); }
if(level==34) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec34); }
if(level==35) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec35); }
if(level==36) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec36); }
if(level==37) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec37); }
if(level==38) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec38); }
if(level==39) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec39); }
if(level==4) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec4); }
if(level==40) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec40); }
if(level==41) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec41); }
if(level==42) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec42); }
if(level==43) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec43); }
if(level==44) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec44); }
if(level==45) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec45); }
if(level==46) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec46); }
if(level==47) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec47); }
if(level==48) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec48); }
if(level==49) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec49); }
if(level==5) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec5); }
if(level==50) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec50); }
if(level==51) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec51); }
if(level==52) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec52); }
if(level==53) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec53); }
if(level==54) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec54); }
if(level==55) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec55); }
if(level==56) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec56); }
if(level==57) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec57); }
if(level==58) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec58); }
if(level==59) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec59); }
if(level==6) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec6); }
if(level==60) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec60); }
if(level==61) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec61); }
if(level==62) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec62); }
if(level==63) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec63); }
if(level==64) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec64); }
if(level==65) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec65); }
if(level==66) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec66); }
if(level==67) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec67); }
if(level==68) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec68); }
if(level==69) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec69); }
if(level==7) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec7); }
if(level==70) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec70); }
if(level==71) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec71); }
if(level==72) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec72); }
if(level==73) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec73); }
if(level==74) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec74); }
if(level==75) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec75); }
if(level==76) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec76); }
if(level==77) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec77); }
if(level==78) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec78); }
if(level==79) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec79); }
if(level==8) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec8); }
if(level==80) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec80); }
if(level==81) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec81); }
if(level==82) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec82); }
if(level==83) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec83); }
if(level==84) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec84); }
if(level==85) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec85); }
if(level==86) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec86); }
if(level==87) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec87); }
if(level==88) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec88); }
if(level==89) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec89); }
if(level==9) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec9); }
if(level==90) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec90); }
if(level==91) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec91); }
if(level==92) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec92); }
if(level==93) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec93); }
if(level==94) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec94); }
if(level==95) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec95); }
if(level==96) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec96); }
if(level==97) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec97); }
if(level==98) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec98); }
if(level==99) { updateViews.setImageViewResource(R.id.pec100, R.drawable.pec99); }

                    // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the
                    // rest of the widget does not shift.
                    updateViews.setViewVisibility(R.id.charging, charging ? View.VISIBLE : View.INVISIBLE);
                    int scale = prefs.getInt(KEY_SCALE, 100);
                    if (scale <= 0) {
                        scale = 100;
                    }
                    // Integer division truncates: level 57 with scale 200 gives 28; level 200 with
                    // scale 200 gives 100.
                    int percent = (level * 100) / scale;
                    // Exactly 100 is shown without a percent sign; every other value gets one, as
                    // in "28%".
                    String percentStr = (percent == 100 ? "100" : percent + "%");
                    // A level of 0 always shows " 0%" with a leading space, whatever the scale.
                    updateViews.setTextViewText(R.id.batterytext, (level == 0 ? " 0%" : percentStr));
                } catch (Exception e) {
                	Log.e(LOG_TAG,"",e);
                }

                try {
                    // Request code 0 and flags 0. Each rebuild therefore asks for the same
                    // PendingIntent to open TranslucentBlurActivityL.
                    Intent settingsIntent = new Intent(context, TranslucentBlurActivityL.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, settingsIntent,
                            0);
                    // The click target is the widget's root view, so a tap anywhere on it opens
                    // the activity.
                    updateViews.setOnClickPendingIntent(R.id.widgetl,
                            pendingIntent);
                } catch (Exception e) {
                	Log.e(LOG_TAG,"",e);
                }
				

                return updateViews;
             }

        @Override
        public IBinder onBind(Intent intent) {
                return null;
        }
	
    }
}
