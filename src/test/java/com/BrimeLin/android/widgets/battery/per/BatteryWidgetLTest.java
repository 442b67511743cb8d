/*
 * Runs the widget provider, its UpdateService and ActiveAppWidgetIdsManagerL under Robolectric,
 * with ShadowProviderUpdates as the widget host. The path under test starts with a sticky battery
 * broadcast. Placing a widget then stores its id and starts the service with EXTRA_NEW_WIDGET.
 * That first start registers a battery receiver, saves the level in shared preferences and starts
 * the service again, and only this second start draws the widget. Tests push these queued starts
 * by hand with startCommand.
 */
package com.BrimeLin.android.widgets.battery.per;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderUpdates.class)
public class BatteryWidgetLTest {
    private Application app;
    private ShadowApplication shadowApp;
    private ShadowProviderUpdates host;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // The cast works only because the @Config shadow replaces Robolectric's own widget manager
        // shadow.
        host = (ShadowProviderUpdates) shadowOf(AppWidgetManager.getInstance(app));
        prefs = app.getSharedPreferences(BatteryWidgetL.PREFS_NAME, 0);
        // The manager keeps ids in static memory, so clearing them here stops ids from one test
        // leaking into the next.
        ActiveAppWidgetIdsManagerL.clearActiveAppWidgetIds();
    }

    /**
     * Builds only the three extras the widget reads. Other tests pass battery(1, 100, 1) just as
     * an intent to match receivers against.
     */
    private static Intent battery(int level, int scale, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /** Places a widget with the battery at 42% and charging, and returns its running service. */
    private ServiceController<BatteryWidgetL.UpdateService> place(int[] id) {
        // Sent before the widget exists, so the receiver the service registers gets this state at
        // once.
        app.sendStickyBroadcast(battery(42, 100, BatteryManager.BATTERY_STATUS_CHARGING));
        // The id goes out through the array because the method returns the service.
        id[0] = host.createWidget(BatteryWidgetL.class, R.layout.widgetl);
        Intent start = shadowApp.getNextStartedService();
        ServiceController<BatteryWidgetL.UpdateService> service =
                Robolectric.buildService(BatteryWidgetL.UpdateService.class, start).create().startCommand(0, 1);
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 2);
        return service;
    }

    private void assertShown(int id, String text, int image, int chargingVisibility) {
        View widget = host.getViewFor(id);
        assertEquals(text, ((TextView) widget.findViewById(R.id.batterytext)).getText().toString());
        ImageView level = widget.findViewById(R.id.pec100);
        // Compares the drawable resource the level image was built from, for example pec42 at 42%.
        assertEquals(image, shadowOf(level.getDrawable()).getCreatedFromResId());
        assertEquals(chargingVisibility, widget.findViewById(R.id.charging).getVisibility());
    }

    @Test
    public void placingAWidgetStoresItsIdAndShowsTheStickyBatteryState() {
        app.sendStickyBroadcast(battery(42, 100, BatteryManager.BATTERY_STATUS_CHARGING));
        int id = host.createWidget(BatteryWidgetL.class, R.layout.widgetl);
        // Stored ids take the form of a bracketed list, so one id 5 reads "[5]".
        assertEquals("[" + id + "]", prefs.getString(BatteryWidgetL.KEY_ACTIVE_IDS, null));
        Intent start = shadowApp.getNextStartedService();
        assertTrue(start.getBooleanExtra("EXTRA_NEW_WIDGET", false));

        ServiceController<BatteryWidgetL.UpdateService> service =
                Robolectric.buildService(BatteryWidgetL.UpdateService.class, start).create().startCommand(0, 1);
        // A count of 1 shows the service registered exactly one battery receiver.
        assertEquals(1, shadowApp.getReceiversForIntent(battery(1, 100, 1)).size());
        assertEquals(42, prefs.getInt(BatteryWidgetL.KEY_LEVEL, -1));
        Intent redraw = shadowApp.getNextStartedService();
        assertEquals(BatteryWidgetL.UpdateService.class.getName(), redraw.getComponent().getClassName());

        service.withIntent(redraw).startCommand(0, 2);
        assertShown(id, "42%", R.drawable.pec42, View.VISIBLE);
    }

    @Test
    public void aWidgetPlacedWhileTheServiceIsStoppedIsDrawnAtOnce() {
        int[] id = new int[1];
        place(id).destroy();
        int second = host.createWidget(BatteryWidgetL.class, R.layout.widgetl);
        Robolectric.buildService(BatteryWidgetL.UpdateService.class, shadowApp.getNextStartedService())
                .create().startCommand(0, 1);
        assertNull(shadowApp.getNextStartedService());
        assertShown(second, "42%", R.drawable.pec42, View.VISIBLE);
    }

    @Test
    public void aBatteryChangeRedrawsAndARepeatChangesNothing() {
        int[] id = new int[1];
        ServiceController<BatteryWidgetL.UpdateService> service = place(id);

        app.sendBroadcast(battery(7, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // A broadcast to a registered receiver is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, prefs.getInt(BatteryWidgetL.KEY_LEVEL, -1));
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 3);
        // A discharging state hides the charging mark as INVISIBLE, not GONE.
        assertShown(id[0], "7%", R.drawable.pec7, View.INVISIBLE);

        app.sendBroadcast(battery(7, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        // The same level and status again queue no redraw start.
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void removingWidgetsStopsTheServiceAndClearsState() {
        int[] id = new int[1];
        ServiceController<BatteryWidgetL.UpdateService> service = place(id);
        BatteryWidgetL provider = new BatteryWidgetL();

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id[0]));
        // Deleting one widget leaves the service running, and only the disable broadcast stops it.
        assertNull(shadowApp.getNextStoppedService());
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(BatteryWidgetL.UpdateService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
        assertTrue(prefs.getAll().isEmpty());

        service.destroy();
        // The battery receiver goes away only when the service itself is destroyed.
        assertTrue(shadowApp.getReceiversForIntent(battery(1, 100, 1)).isEmpty());
    }

    /**
     * Clears prefs so only the given level and scale drive the text. The RemoteViews are applied
     * onto a fresh FrameLayout so the text can be read back.
     */
    private String textFor(int level, int scale) {
        prefs.edit().clear().putInt(BatteryWidgetL.KEY_LEVEL, level).putInt(BatteryWidgetL.KEY_SCALE, scale).commit();
        View views = Robolectric.setupService(BatteryWidgetL.UpdateService.class).buildUpdate(app, false)
                .apply(app, new FrameLayout(app));
        return ((TextView) views.findViewById(R.id.batterytext)).getText().toString();
    }

    @Test
    public void percentTextFollowsLevelAndScale() {
        // 37 of 50 gives 74%. Scale 0 still shows 50%, so a zero scale does not end the call. A
        // full 100 drops the percent sign to fit, and 0 is padded to " 0%".
        assertEquals("74%", textFor(37, 50));
        assertEquals("50%", textFor(50, 0));
        assertEquals("100", textFor(100, 100));
        assertEquals(" 0%", textFor(0, 100));
    }

    @Test
    public void buildUpdateReturnsNullWhenNothingChanged() {
        BatteryWidgetL.UpdateService service = Robolectric.setupService(BatteryWidgetL.UpdateService.class);
        prefs.edit().putInt(BatteryWidgetL.KEY_LEVEL, 30).putInt(BatteryWidgetL.KEY_CHARGING, BatteryManager.BATTERY_STATUS_CHARGING).commit();
        assertTrue(service.buildUpdate(app, false) != null);
        // The same level and charging state twice give null the second time, while the true flag
        // builds views anyway.
        assertNull(service.buildUpdate(app, false));
        assertTrue(service.buildUpdate(app, true) != null);
    }

    @Test
    public void registerIdsTellsWhetherAnIdIsNew() {
        assertTrue(ActiveAppWidgetIdsManagerL.registerIds(app, new int[] {3}));
        assertFalse(ActiveAppWidgetIdsManagerL.registerIds(app, new int[] {3}));
        // True because 8 is new, even though 3 is already known.
        assertTrue(ActiveAppWidgetIdsManagerL.registerIds(app, new int[] {3, 8}));
        ActiveAppWidgetIdsManagerL.clearActiveAppWidgetIds();
        ActiveAppWidgetIdsManagerL.registerIds(app, new int[] {8});
        // Clearing only empties memory. Registering 8 reloads the stored [3] first, so both ids
        // are kept.
        assertEquals("[3, 8]", prefs.getString(BatteryWidgetL.KEY_ACTIVE_IDS, null));
    }

    @Test
    public void anEmptyStoredIdListLoadsAsEmpty() {
        ActiveAppWidgetIdsManagerL.registerIds(app, new int[0]);
        ActiveAppWidgetIdsManagerL.clearActiveAppWidgetIds();
        ActiveAppWidgetIdsManager.clearActiveAppWidgetIds();
        assertTrue(ActiveAppWidgetIdsManager.registerIds(app, new int[0]));
        assertTrue(ActiveAppWidgetIdsManagerL.registerIds(app, new int[] {5}));
        // An empty stored list reloads as no ids, so 5 alone is stored.
        assertEquals("[5]", prefs.getString(BatteryWidgetL.KEY_ACTIVE_IDS, null));
    }

    @Test
    public void tappingTheWidgetOpensTheSettingsPanel() {
        View widget = Robolectric.setupService(BatteryWidgetL.UpdateService.class).buildUpdate(app, true)
                .apply(app, new FrameLayout(app));
        // The click goes to the widget's root view, whose pending intent opens the panel activity.
        widget.performClick();
        assertEquals(TranslucentBlurActivityL.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}
