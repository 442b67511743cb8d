/*
 * Keeps a process-wide list of app widget ids, loaded lazily from shared preferences and written
 * back there whenever it changes. registerIds is the only entry point: it loads the saved list on
 * first use, merges the given ids and commits the list as text. clearActiveAppWidgetIds drops the
 * in-memory copy, so the next registerIds reloads it.
 */
package com.BrimeLin.android.widgets.battery.per;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

class ActiveAppWidgetIdsManager {
    static int[] activeAppWidgetIds;

    static void clearActiveAppWidgetIds(){
        activeAppWidgetIds=null;
    }

    static boolean registerIds(Context context, int[] appWidgetIds) {
        if (context == null) return false;
        boolean newId = false;
        SharedPreferences settings = context.getSharedPreferences(BatteryWidgetL.PREFS_NAME, Context.MODE_PRIVATE);
        // After a clear, the list is reloaded and newId is forced true, so the first call always
        // rewrites preferences and returns true.
        if (activeAppWidgetIds==null) {
            String s = settings.getString(BatteryWidgetL.KEY_ACTIVE_IDS, null);
            activeAppWidgetIds = arrayFromString(s);
            newId = true;
        }
        // Still null only when nothing was saved; the given ids are copied in, so the caller's
        // array can change freely afterwards.
        if (activeAppWidgetIds==null) {
            activeAppWidgetIds = new int[appWidgetIds.length];
            System.arraycopy(appWidgetIds, 0, activeAppWidgetIds, 0, appWidgetIds.length);
            newId = true;
        }
        else {
            for (int id : appWidgetIds) {
                newId |= addIdIfNotPresent(id);
            }
        }
        if (newId) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(BatteryWidgetL.KEY_ACTIVE_IDS, Arrays.toString(activeAppWidgetIds));
            editor.commit();
        }
        return newId;
    }

    private static boolean addIdIfNotPresent(int id){
        for (int item : activeAppWidgetIds) {
            if (item==id) {
                return false;
            }
        }
        int n         = activeAppWidgetIds.length;
        int[] newids  = new int[n + 1];
        System.arraycopy(activeAppWidgetIds, 0, newids, 0, n);
        newids[n] = id;
        activeAppWidgetIds=newids;
        return true;
    }

    private static int[] arrayFromString(String s){
        if (s == null) return null;
        s = s.replace("[", "");
        s = s.replace("]", "");
        String[] slist = s.isEmpty() ? new String[0] : s.split(", ");
        int[] ints = new int[slist.length];
        for (int i=0; i < ints.length; i++) {
            ints[i] = Integer.parseInt(slist[i]);
        }
        return ints;
    }
}
