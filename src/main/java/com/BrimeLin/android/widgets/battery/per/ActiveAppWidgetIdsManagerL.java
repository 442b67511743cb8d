/*
 * Holds the same cached widget-id logic with its own static array but the same preference file and
 * key from BatteryWidgetL, so both classes read and write one saved string. registerIds loads that
 * string once, appends unseen ids and commits when anything changed.
 */
package com.BrimeLin.android.widgets.battery.per;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

class ActiveAppWidgetIdsManagerL {
    static int[] activeAppWidgetIds;

    static void clearActiveAppWidgetIds(){
        activeAppWidgetIds=null;
    }

    static boolean registerIds(Context context, int[] appWidgetIds) {
        if (context == null) return false;
        boolean newId = false;
        // Keep the known widget ids in sync with preferences
        SharedPreferences settings = context.getSharedPreferences(BatteryWidgetL.PREFS_NAME, Context.MODE_PRIVATE);
        if (activeAppWidgetIds==null) {
            String s = settings.getString(BatteryWidgetL.KEY_ACTIVE_IDS, null);
            activeAppWidgetIds = arrayFromString(s);
            newId = true;
        }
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
        // commit writes synchronously, so the saved string matches the array before registerIds
        // returns.
        if (newId) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(BatteryWidgetL.KEY_ACTIVE_IDS, Arrays.toString(activeAppWidgetIds));
            editor.commit();
        }
        return newId;
    }

    /**
     * Linear scan, then grow by one while keeping order: with [4, 9], id 9 returns false and id 12
     * yields [4, 9, 12].
     */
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

    /**
     * Parses the Arrays.toString form written above, so "[3, 7]" becomes {3, 7} and "[]" an empty
     * array; null means no saved value.
     */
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
