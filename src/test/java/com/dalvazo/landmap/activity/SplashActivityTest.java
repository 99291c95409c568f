/*
 * Checks SplashActivity against a fresh StandInServer for each test. It covers what a launch
 * resets, how the published release leads to the dashboard, a recommended dialog or a forced
 * dialog, and what happens with no network or no server. Answers come on another thread, so each
 * test first runs the main looper until the splash settles. Then it moves the looper clock to pin
 * the 3 s delay to the millisecond.
 */
package com.dalvazo.landmap.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.dalvazo.landmap.R;
import com.dalvazo.landmap.StandInServer;
import com.dalvazo.landmap.config.SharedPreferenceCommon;
import com.dalvazo.landmap.databasemanager.DataHelpManager;
import com.dalvazo.landmap.utility.LandMapConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Before each test the rule publishes Android 1.0 with both flags false and points the API URL
     * property at its own port.
     */
    @Rule
    public StandInServer api = new StandInServer();

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
    private final SharedPreferenceCommon prefs = new SharedPreferenceCommon();

    /** When the last launch sent its version check: no answer can come before. */
    private long launchedAt;

    /**
     * Starts the splash and runs the main looper until the version check has settled: a dialog
     * shows, or the redirection waits its 3 s.
     */
    private SplashActivity launch() throws InterruptedException {
        // Read before setup, so it is no later than the request; a redirect 3 s after the answer
        // is then due at launchedAt + 3000 or later.
        launchedAt = SystemClock.uptimeMillis();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second condition matches the redirect the splash schedules after a no-update answer;
        // awaitMain gives up after 500 tries of 10 ms, about 5 s.
        StandInServer.awaitMain(() -> splash.updateDialog != null
                || shadowOf(getMainLooper()).getLastScheduledTaskTime().toMillis() >= launchedAt + 3000);
        return splash;
    }

    /**
     * The dashboard opens 3 s after the event that settled the splash, which came at answeredFrom
     * or later, and by now.
     */
    private void assertDashboardOpensAfterDelay(SplashActivity splash, long answeredFrom) {
        long answeredBy = SystemClock.uptimeMillis();
        // Idles to one millisecond before the earliest possible due time: with answeredFrom 1000
        // and now 1200 it runs 1799 ms, to 2999, and nothing may have started.
        shadowOf(getMainLooper()).idleFor(answeredFrom + 2999 - answeredBy, TimeUnit.MILLISECONDS);
        assertNull(shadowApp.getNextStartedActivity());
        // Then it idles up to 3 s after the latest possible answer time, so the redirect must have
        // run wherever in that window the answer came.
        shadowOf(getMainLooper()).idleFor(answeredBy + 3000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertEquals(ParentNavigationDrawerActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchResetsPerLaunchValuesAndFillsOnlyEmptyDefaults() throws Exception {
        // The coordinates choice must survive the launch, while the zoom level, surveys, plot,
        // readout, satellite list and Bluetooth flag are seeded to be reset.
        prefs.setPrefValue(app, LandMapConstants.SELECTED_COORDINATES_VALUE, "UTM");
        prefs.setPrefValue(app, "currentMapZoomLevel", "17.0");
        SQLiteDatabase db = new DataHelpManager(app).getWritableDatabase();
        db.execSQL("INSERT INTO survey (status) VALUES (?), (?), (?)", new Object[]{"true", "true", "other"});
        db.execSQL("INSERT INTO measurement_plot (latitude) VALUES (?)", new Object[]{"1.0"});
        LandMapConstants.hdop = "1.2";
        LandMapConstants.gpgsv_total_snrArrayList.add("12");
        LandMapConstants.bt_device_connect_disconnect = true;

        launch();

        // Unset keys get defaults and the stored "UTM" is kept, so defaults fill only empty
        // values; the zoom level is rewritten to "12.0" on every launch.
        assertEquals("Google Map", prefs.getPrefValue(app, LandMapConstants.SELECTED_MAP_VALUE));
        assertEquals("UTM", prefs.getPrefValue(app, LandMapConstants.SELECTED_COORDINATES_VALUE));
        assertEquals("Meters - [m]", prefs.getPrefValue(app, LandMapConstants.SELECTED_LENGTH_UNIT_VALUE));
        assertEquals("Square Meters - [m2]", prefs.getPrefValue(app, LandMapConstants.SELECTED_AREA_UNIT_VALUE));
        assertEquals("4", prefs.getPrefValue(app, LandMapConstants.LINE_POLYGON_OUTLINE_THICKNESS));
        assertEquals("12.0", prefs.getPrefValue(app, "currentMapZoomLevel"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "survey", "status = ?", new String[]{"false"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "survey", "status = ?", new String[]{"other"}));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "measurement_plot"));
        assertEquals("00.0", LandMapConstants.hdop);
        assertTrue(LandMapConstants.gpgsv_total_snrArrayList.isEmpty());
        assertFalse(LandMapConstants.bt_device_connect_disconnect);
    }

    @Test
    public void upToDateOpensDashboardThreeSecondsAfterTheAnswer() throws Exception {
        SplashActivity splash = launch();
        assertNull(splash.updateDialog);
        // 1.0 matches the published release, so no dialog shows; the version is stored under
        // app_version_nav, and the delay counts from launch.
        assertEquals("1.0", prefs.getPrefValue(app, "app_version_nav"));
        assertDashboardOpensAfterDelay(splash, launchedAt);
    }

    @Test
    public void recommendedUpdateCanBeSkippedUntilANewerVersion() throws Exception {
        // A recommended_status of "TRUE" still raises the dialog, so the flag is read without
        // regard to case.
        api.publish("Android", "2.9", "false", "TRUE");
        SplashActivity splash = launch();
        assertTrue(splash.updateDialog.isShowing());

        splash.updateDialog.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.dalvazo.landmap", shadowApp.getNextStartedActivity().getDataString());
        Dialog first = splash.updateDialog;
        // Resuming after the store link checks again, and the new dialog must replace the first
        // and dismiss it rather than stack on it.
        splash.onResume();
        StandInServer.awaitMain(() -> splash.updateDialog != first);
        assertFalse(first.isShowing());
        assertTrue(splash.updateDialog.isShowing());

        long skippedAt = SystemClock.uptimeMillis();
        splash.updateDialog.findViewById(R.id.btn_skip).performClick();
        SharedPreferences appVersion = app.getSharedPreferences("APP_VERSION", Context.MODE_PRIVATE);
        // Skip stores the skipped version and a flag in the separate APP_VERSION preferences file.
        assertEquals("2.9", appVersion.getString("app_version", ""));
        assertTrue(appVersion.getBoolean("is_skip_selected", false));
        assertFalse(splash.updateDialog.isShowing());
        assertDashboardOpensAfterDelay(splash, skippedAt);

        SplashActivity again = launch();
        assertNull(again.updateDialog);
        assertDashboardOpensAfterDelay(again, launchedAt);

        // "2.10" must count as newer than the skipped "2.9", although as text or as a decimal it
        // is older, so versions must be compared part by part.
        api.publish("Android", "2.10", "false", "true");
        assertTrue(launch().updateDialog.isShowing());

        SplashActivity finishing = Robolectric.buildActivity(SplashActivity.class).create().get();
        // A splash that is already finishing may still create its dialog when the answer comes,
        // but must not show it.
        finishing.finish();
        finishing.onResume();
        StandInServer.awaitMain(() -> finishing.updateDialog != null);
        assertFalse(finishing.updateDialog.isShowing());
    }

    @Test
    public void forcedUpdateShowsTheVersionAndOnlyOpensTheStore() throws Exception {
        api.publish("Android", "2.0.1", "false", "false");
        SplashActivity splash = launch();
        assertEquals("Version 2.0.1", ((TextView) splash.updateDialog.findViewById(R.id.tv_update_version)).getText().toString());

        splash.updateDialog.findViewById(R.id.btn_update_now).performClick();
        assertEquals("market://details?id=com.dalvazo.landmap", shadowApp.getNextStartedActivity().getDataString());

        // With nothing to handle market:, the store's web page opens instead.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, https);
        // checkActivities(true) makes starting an intent fail when no registered activity handles
        // it, so market: is refused and the https link goes to the browser added above.
        shadowApp.checkActivities(true);
        splash.updateDialog.findViewById(R.id.btn_update_now).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dalvazo.landmap",
                shadowApp.getNextStartedActivity().getDataString());

        shadowOf(getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(splash.updateDialog.isShowing());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void noConnectionOnlyShowsAToast() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash only toasts and schedules no redirect, as the 10 s
        // idle below shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void serverErrorOrNoServerGoesOnToTheDashboard() throws Exception {
        // Only an iOS release is published, so there is none for Android; the dashboard still
        // follows, as it does when the stopped server makes the call fail.
        api.publish("iOS", "9.0", "true", "false");
        assertDashboardOpensAfterDelay(launch(), launchedAt);

        api.server.stop(0);
        assertDashboardOpensAfterDelay(launch(), launchedAt);
    }
}
