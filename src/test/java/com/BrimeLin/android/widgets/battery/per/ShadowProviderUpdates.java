/*
 * Robolectric's widget manager shadow keeps views per widget id. This host hands an update sent
 * for the whole provider to every id it has placed, so getViewFor returns what the service drew.
 */
package com.BrimeLin.android.widgets.battery.per;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Test host: hands an update addressed to the provider on to each of its widget ids. */
@Implements(AppWidgetManager.class)
public class ShadowProviderUpdates extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Passes through to the id-based overload, which records the views for each id.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
