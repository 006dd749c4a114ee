/*
 * Exercises the prayer-times screen against the local server: geocoding an entered address,
 * showing the day's nine timings, setting an alarm for each, the adzan switches kept as a JSON
 * array of flags, the menu items and the ad banner, and what a fired alarm does. savedPlace writes
 * the address and coordinates straight to preferences so that a test can skip the dialog. The
 * server started in setUp answers both the geocoding and the timings requests. Failures come from
 * asking for an unknown place or from stopping the server.
 */
package com.talralio.muslimpintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.talralio.muslimpintar.util.HttpHandler;
import com.talralio.muslimpintar.util.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SolatTest {

    /**
     * The display name that geocoding "Dago, bandung" returns, which tests also save directly as a
     * known place.
     */
    private static final String BANDUNG = "Bandung, Kota Bandung, Jawa Barat, Indonesia";
    private StubServer server;
    /**
     * JUnit builds a new test instance for each method, so each test gets its own manager, though
     * all of them reach the same application preferences.
     */
    private final SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    private static SolatActivity open() {
        return Screens.launch(R.id.m_3, SolatActivity.class);
    }

    /**
     * The coordinates stay fixed; only the address varies, and "Atlantis" makes the timings lookup
     * fail.
     */
    private void savedPlace(String address) {
        prefs.saveSPString("spAdr", address);
        prefs.saveSPString("spLat", "-6.9");
        prefs.saveSPString("spLon", "107.6");
    }

    /** Types the address into the open address dialog and presses SIMPAN. */
    private static AlertDialog enterAddress(String address) {
        // The address dialog is the latest one shown, and the text goes into its first EditText.
        AlertDialog dialog = Screens.latestDialog();
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return dialog;
    }

    /**
     * True once a new AlertDialog is showing, which is how the activity asks for the address again
     * after rejecting one.
     */
    private static boolean reopened(Dialog before) {
        Dialog now = ShadowDialog.getLatestDialog();
        return now != before && now instanceof AlertDialog && now.isShowing();
    }

    @Test
    public void addressDialogSavesTheGeocodedPlace() throws Exception {
        SolatActivity solat = open();
        // Blank input of two spaces is rejected with a toast, and the dialog is shown again before
        // the click returns.
        Dialog empty = enterAddress("  ");
        assertEquals("Wajib di isi ...", ShadowToast.getTextOfLatestToast());
        assertTrue(reopened(empty));

        Dialog unknown = enterAddress("Atlantis");
        // An address that cannot be geocoded reopens the dialog from the background work and saves
        // no latitude.
        Screens.waitFor(() -> reopened(unknown));
        assertEquals("", prefs.getSpLat());

        enterAddress("Dago, bandung");
        // the worker saves the place, then posts the subtitle to the main thread
        Screens.waitFor(() -> solat.getSupportActionBar().getSubtitle() != null);
        assertEquals(BANDUNG, prefs.getSpAdr());
        // Coordinates are stored as strings with every digit the geocoder returned.
        assertEquals("-6.9174639", prefs.getSpLat());
        assertEquals("107.6191228", prefs.getSpLon());
        assertEquals(BANDUNG, solat.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void timingsAreShownAndAlarmsSet() throws Exception {
        savedPlace(BANDUNG);
        SolatActivity solat = open();
        TextView last = solat.findViewById(R.id.w9);
        // Waiting for w9 to get text lets the background timings request finish.
        Screens.waitFor(() -> last.getText().length() > 0);

        // Fetching through HttpHandler, the class the app uses, gives the expected values to
        // compare against the screen.
        String reply = new HttpHandler().makeServiceCall(
                "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?kota=Bandung");
        JSONObject timings = new JSONObject(reply).getJSONObject("data").getJSONObject("timings");
        // Names and view ids run in parallel: Imsak is expected in w1 and so on to Midnight in w9.
        String[] names = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha", "Midnight"};
        int[] views = {R.id.w1, R.id.w2, R.id.w3, R.id.w4, R.id.w5, R.id.w6, R.id.w7, R.id.w8, R.id.w9};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], timings.getString(names[i]), ((TextView) solat.findViewById(views[i])).getText().toString());
        }

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        // One alarm for each timing, nine in all, each one aimed at MyAlarm.
        assertEquals(9, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(MyAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void failingTimingsShowTheConnectionToast() throws Exception {
        savedPlace("Atlantis");
        open();
        // An unknown place makes the timings request fail, which shows the connection toast.
        Screens.waitFor(() -> "Cek koneksi internet anda.".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing toasts keeps the second wait from passing on the first toast.
        ShadowToast.reset();
        savedPlace(BANDUNG);
        server.stop();
        open();
        Screens.waitFor(() -> "Cek koneksi internet anda.".equals(ShadowToast.getTextOfLatestToast()));
        // With the server down even a known place fails, and no alarm is set.
        assertEquals(0, alarms().size());
    }

    @Test
    public void adzanSwitchChangesOnlyItsPosition() throws Exception {
        savedPlace(BANDUNG);
        SolatActivity solat = open();
        Switch asr = solat.findViewById(R.id.sw5);
        assertTrue(asr.isChecked());
        // Turning off sw5 clears index 4 only; the expected array is the defaults with that single
        // entry changed.
        asr.setChecked(false);
        assertEquals(new JSONArray("[\"0\",\"1\",\"0\",\"1\",\"0\",\"0\",\"1\",\"1\",\"0\"]").toString(), prefs.getSpAdz());
        ((Switch) solat.findViewById(R.id.sw8)).setChecked(false);
        // sw8 writes index 7 while index 6 keeps its "1", so each switch sets only its own slot,
        // switch n at index n-1.
        assertEquals("0", new JSONArray(prefs.getSpAdz()).getString(7));
        assertEquals("1", new JSONArray(prefs.getSpAdz()).getString(6));
    }

    @Test
    public void menuAndBanner() {
        savedPlace(BANDUNG);
        SolatActivity solat = open();
        FrameLayout banner = solat.findViewById(R.id.ad_view_container);
        // After setup the banner container's first child is an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        shadowOf(solat).clickMenuItem(R.id.action_about);
        // The about dialog shows the about_des text in one of its visible TextViews.
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains(solat.getString(R.string.about_des)));

        shadowOf(solat).clickMenuItem(R.id.action_rate);
        // Rate starts a view intent, while share and contact go through a chooser, so the intent
        // to check sits in EXTRA_INTENT.
        assertEquals(Intent.ACTION_VIEW, Screens.nextStarted().getAction());
        shadowOf(solat).clickMenuItem(R.id.action_share);
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        shadowOf(solat).clickMenuItem(R.id.action_us);
        Intent mail = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app.example", mail.getDataString());

        Dialog before = ShadowDialog.getLatestDialog();
        // The gps item reopens the address dialog with the saved address already filled in.
        shadowOf(solat).clickMenuItem(R.id.gps);
        assertTrue(reopened(before));
        assertEquals(BANDUNG, Screens.find(Screens.dialog().getWindow().getDecorView(), EditText.class).getText().toString());
    }

    @Test
    public void firedAlarmNotifiesAndPlaysOnlyWhenSwitchedOn() throws Exception {
        List<Object> played = new ArrayList<>();
        // Every data source handed to a media player is recorded, which counts adzan plays; each
        // reports 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        savedPlace(BANDUNG);
        SolatActivity solat = open();
        // The alarms are set only after the timings arrive in the background.
        Screens.waitFor(() -> alarms().size() == 9);
        Map<Integer, PendingIntent> byId = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Each alarm's intent carries an id extra, and the map is keyed by it so that one
            // chosen prayer can be fired.
            byId.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1), alarm.operation);
        }
        NotificationManager notifications = (NotificationManager) solat.getSystemService(Context.NOTIFICATION_SERVICE);

        // Firing id 1 posts notification 1, "Waktu Subuh", whose tap opens SolatActivity, and
        // plays the adzan once because slot 1 is on.
        byId.get(1).send();
        Screens.idle();
        Notification subuh = shadowOf(notifications).getNotification(1);
        assertEquals("Waktu Subuh", subuh.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SolatActivity.class.getName(),
                shadowOf(subuh.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, played.size());

        // Id 2 still posts a notification, but slot 2 is off, so nothing more plays and played
        // stays at 1.
        byId.get(2).send();
        Screens.idle();
        assertEquals("Waktu Terbit", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, played.size());
    }
}
