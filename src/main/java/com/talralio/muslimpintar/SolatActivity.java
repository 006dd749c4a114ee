/*
 * Shows the day's prayer times for a saved address, lets the user turn per-prayer switches on or
 * off, and schedules one alarm per listed time. On creation it applies the theme, loads a banner
 * ad, binds five switches to a JSON array stored in preferences, and shows the current date and
 * time. If an address, latitude or longitude is missing, it asks for an address through fetch_GPS;
 * otherwise it goes straight to loadMain. After an address is entered, startBackground geocodes it
 * on a worker thread, saves the result to preferences, and reports back on the UI thread through
 * Loading, which then calls loadMain. loadMain fetches the timings, fills nine text views and
 * schedules nine alarms with ids 0 to 8.
 */
package com.talralio.muslimpintar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talralio.muslimpintar.net.Apis2;
import com.talralio.muslimpintar.net.Face2;
import com.talralio.muslimpintar.util.HttpHandler;
import com.talralio.muslimpintar.util.SharedPrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SolatActivity extends AppCompatActivity {

    private AdView mAdView;
    private FrameLayout adContainerView;
    SharedPrefManager sharedPrefManager;
    /**
     * Set to a Loading instance just before startBackground runs, so the worker thread's result
     * has a receiver on the UI thread.
     */
    private LoadingListener inListener;
    /**
     * Shown in fetch_GPS before the geocode starts and dismissed by Loading, so it must exist
     * before either Loading callback runs.
     */
    ProgressDialog loading;
    Context con;
    Face2 mApiService;
    /**
     * Written by the geocoding thread and read in the runnable it posts to the UI thread; true
     * only when the geocoder answered with status OK.
     */
    boolean ok;
    /**
     * Each switch mirrors one slot of the spAdz JSON array: sw2 uses index 1, sw4 index 3, sw5
     * index 4, sw7 index 6 and sw8 index 7, the same numbers later passed as alarm ids for Fajr,
     * Dhuhr, Asr, Maghrib and Isha.
     */
    Switch sw2, sw4, sw5, sw7, sw8;
    String dateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = this;

        sharedPrefManager = new SharedPrefManager(this);
        // The theme is chosen before setContentView, because views inflated earlier would keep the
        // default theme.
        if (!sharedPrefManager.getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_solat);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // AdMoB
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after layout, so getAdSize can read the container's
        // measured width instead of zero.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        // Switch
        sw2 = findViewById(R.id.sw2);
        sw4 = findViewById(R.id.sw4);
        sw5 = findViewById(R.id.sw5);
        sw7 = findViewById(R.id.sw7);
        sw8 = findViewById(R.id.sw8);
        // Each listener writes "1" or "0" into its own slot of the stored array through isCek or
        // unCek.
        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCek(1);
                } else {
                    unCek(1);
                }
            }
        });
        sw4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCek(3);
                } else {
                    unCek(3);
                }
            }
        });
        sw5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCek(4);
                } else {
                    unCek(4);
                }
            }
        });
        sw7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCek(6);
                } else {
                    unCek(6);
                }
            }
        });
        sw8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCek(7);
                } else {
                    unCek(7);
                }
            }
        });

        try {
            // States are restored after the listeners are attached, so a switch that changes state
            // here fires its listener and rewrites the same value. If the stored text is not a
            // JSON array, or has fewer than eight entries, a JSONException stops the restore and
            // any remaining switches keep their layout default.
            JSONArray js = new JSONArray(sharedPrefManager.getSpAdz());
            if (js.getString(1).equals("1")) {sw2.setChecked(true);} else {sw2.setChecked(false);}
            if (js.getString(3).equals("1")) {sw4.setChecked(true);} else {sw4.setChecked(false);}
            if (js.getString(4).equals("1")) {sw5.setChecked(true);} else {sw5.setChecked(false);}
            if (js.getString(6).equals("1")) {sw7.setChecked(true);} else {sw7.setChecked(false);}
            if (js.getString(7).equals("1")) {sw8.setChecked(true);} else {sw8.setChecked(false);}
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Init API
        mApiService = Apis2.getClient().create(Face2.class);

        // Date
        Date currentTime = new Date();
        // The time is formatted in a fixed GMT+7 zone whatever the device zone is, on the 24-hour
        // clock.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        dateString = formatter.format(currentTime);
        TextView dat = findViewById(R.id.dat);
        dat.setText(dateString);

        // All three of address, latitude and longitude must be stored to skip the prompt. A failed
        // geocode can leave the address saved while the coordinates are missing, and that case
        // prompts again here.
        if (sharedPrefManager.getSpAdr().equals("") || sharedPrefManager.getSpLat().equals("") || sharedPrefManager.getSpLon().equals("")) {
            fetch_GPS();
        } else {
            Objects.requireNonNull(getSupportActionBar()).setSubtitle(Html.fromHtml("<small>" + sharedPrefManager.getSpAdr() + "</small>"));
            loadMain();
        }

    }

    /**
     * Builds a new AdView each time and clears the container first, so a repeated call leaves only
     * one banner.
     */
    private void loadBanner() {
        mAdView = new AdView(this);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to density-independent units for an adaptive
     * anchored banner. For example, 1080 px at density 2.625 gives (int) 411.4 = 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // The width is still zero if the container has not been laid out yet, so the full screen
        // width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the stored array, sets the given slot to "1" and saves it back under spAdz.
     * JSONArray.put(index, value) pads the array with nulls when the index is past the end.
     */
    void isCek(int pos) {
        try {
            JSONArray js = new JSONArray(sharedPrefManager.getSpAdz());
            js.put(pos, "1");
            sharedPrefManager.saveSPString("spAdz", js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The counterpart of isCek, storing "0" in the slot instead.
     */
    void unCek(int pos) {
        try {
            JSONArray js = new JSONArray(sharedPrefManager.getSpAdz());
            js.put(pos, "0");
            sharedPrefManager.saveSPString("spAdz", js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a one-shot wake-up broadcast to MyAlarm at the given hour and minute. If that
     * moment has already passed today, it is moved to tomorrow. For example, at 14:30 a call with
     * 4 and 35 targets 04:35 the next day.
     */
    public void startAlarm(int id, int jam, int menit, String pesan){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, jam);
        c.set(Calendar.MINUTE, menit);
        c.set(Calendar.SECOND, 0);
        // Uses strict after, so a time equal to now is kept for today rather than pushed a day
        // ahead.
        if (Calendar.getInstance().after(c)) {
            c.add(Calendar.HOUR_OF_DAY, 24);
        }
        Intent intent = new Intent(this, MyAlarm.class);
        intent.putExtra("id",id);
        intent.putExtra("nama",pesan);
        // The id doubles as the request code, so each of the nine ids gets its own PendingIntent.
        // Scheduling the same id again replaces that id's earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        // Both menu resources are inflated into one menu, so items from main and gps appear
        // together.
        inflater.inflate(R.menu.gps, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;

        } else if (id == R.id.gps) {
            fetch_GPS();
            return true;

        } else if (item.getItemId() == R.id.action_about) {
            View view = getLayoutInflater().inflate(R.layout.garnes_apps, null);
            new AlertDialog.Builder(this).setCancelable(true).setView(view).show();

        } else if (item.getItemId() == R.id.action_rate) {
            Uri playStoreLink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.prayerapp");
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, playStoreLink);
            startActivity(rateIntent);

        } else if (item.getItemId() == R.id.action_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String message = "https://play.google.com/store/apps/details?id=com.example.prayerapp";
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(shareIntent, "Share link using"));

        } else if (item.getItemId() == R.id.action_us) {
            String[] TO = {"support@app.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + TO[0]));
            startActivity(Intent.createChooser(emailIntent, "Chooser Email"));
        }

        // The home and gps branches return early; the other handled items fall through to the
        // superclass and return its result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a non-cancelable dialog for a free-text area name, prefilled with the stored address.
     * It reopens itself until the user saves a non-empty value or cancels while an address is
     * already stored.
     */
    public void fetch_GPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Daerah");
        builder.setMessage(Html.fromHtml("<small>Contoh: " + "Dago, Bandung, Jawa Barat, Indonesia" + "</small>"));
        // 21 dp converted to pixels, for example 63 px at density 3.
        int padding = (int) (21 * con.getResources().getDisplayMetrics().density);
        final TextInputLayout til = new TextInputLayout(con);
        til.setPadding(0, 0, 0, 0);
        LinearLayout layout = new LinearLayout(con);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, 0, padding, padding);
        final EditText input = new EditText(con);
        input.setText(sharedPrefManager.getSpAdr());
        til.addView(input);
        layout.addView(til);
        builder.setView(layout);

        builder.setPositiveButton("SIMPAN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String al = input.getText().toString().trim();
                // The input is trimmed first, so an entry made only of spaces counts as empty and
                // reopens the dialog.
                if (al.equals("")){
                    Toast.makeText(getApplicationContext(), "Wajib di isi ...", Toast.LENGTH_SHORT).show();
                    fetch_GPS();
                } else {
                    // The raw input is stored before geocoding so startBackground can read it. On
                    // success it is overwritten with the geocoder's formatted address; on failure
                    // the reopened dialog shows the raw text again.
                    sharedPrefManager.saveSPString("spAdr", al);
                    loading = ProgressDialog.show(con, null, "Please wait ...", true, false);
                    inListener = new Loading();
                    startBackground();
                }
            }
        });
        builder.setNegativeButton("BATAL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancelling is only allowed once some address is stored; otherwise the dialog
                // comes back.
                if (sharedPrefManager.getSpAdr().equals("")) {
                    Toast.makeText(getApplicationContext(), "Wajib di isi ...", Toast.LENGTH_SHORT).show();
                    fetch_GPS();
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Carries the geocode result from the worker thread back to UI code.
     */
    private interface LoadingListener {
        void onConnected();

        void onFailed();
    }

    /**
     * On success it shows the saved address as the action-bar subtitle, dismisses the progress
     * dialog and loads the timings. On failure it dismisses the dialog and asks for the address
     * again.
     */
    class Loading implements LoadingListener {
        public void onConnected() {
            Objects.requireNonNull(getSupportActionBar()).setSubtitle(Html.fromHtml("<small>" + sharedPrefManager.getSpAdr() + "</small>"));
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loadMain();
        }

        public void onFailed() {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            fetch_GPS();
        }
    }

    /**
     * Requests the timings for the stored address. Retrofit delivers the callbacks on the main
     * thread on Android, so the callbacks update views directly. Every failure path shows the same
     * toast and leaves the views and alarms unchanged.
     */
    private void loadMain() {
        mApiService.getSolat(sharedPrefManager.getSpAdr())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject root = new JSONObject(response.body().string());
                                String status = root.getString("status");
                                // Only a body whose status field is OK is read for timings; any
                                // other status falls to the same toast as a network error.
                                if (status.equals("OK")) {
                                    JSONObject data = root.getJSONObject("data");
                                    JSONObject timings = data.getJSONObject("timings");
                                    // Imsak
                                    TextView w1 = findViewById(R.id.w1);
                                    w1.setText(timings.getString("Imsak"));
                                    // Each time is split on the colon into hour and minute. For
                                    // example, "04:35" gives 4 and 35, which startAlarm uses with
                                    // id 0.
                                    String[] imsak = timings.getString("Imsak").split(":");
                                    startAlarm(0, Integer.parseInt(imsak[0]), Integer.parseInt(imsak[1]), "Imsak");
                                    // Fajr
                                    TextView w2 = findViewById(R.id.w2);
                                    w2.setText(timings.getString("Fajr"));
                                    String[] fajr = timings.getString("Fajr").split(":");
                                    startAlarm(1, Integer.parseInt(fajr[0]), Integer.parseInt(fajr[1]), "Subuh");
                                    // Sunrise
                                    TextView w3 = findViewById(R.id.w3);
                                    w3.setText(timings.getString("Sunrise"));
                                    String[] syuruq = timings.getString("Sunrise").split(":");
                                    startAlarm(2, Integer.parseInt(syuruq[0]), Integer.parseInt(syuruq[1]), "Terbit");
                                    // Dhuhr
                                    TextView w4 = findViewById(R.id.w4);
                                    w4.setText(timings.getString("Dhuhr"));
                                    String[] dhuhur = timings.getString("Dhuhr").split(":");
                                    startAlarm(3, Integer.parseInt(dhuhur[0]), Integer.parseInt(dhuhur[1]), "Dzuhur");
                                    // Asr
                                    TextView w5 = findViewById(R.id.w5);
                                    w5.setText(timings.getString("Asr"));
                                    String[] ashar = timings.getString("Asr").split(":");
                                    startAlarm(4, Integer.parseInt(ashar[0]), Integer.parseInt(ashar[1]), "Ashar");
                                    // Sunset
                                    TextView w6 = findViewById(R.id.w6);
                                    w6.setText(timings.getString("Sunset"));
                                    String[] tenggelam = timings.getString("Sunset").split(":");
                                    startAlarm(5, Integer.parseInt(tenggelam[0]), Integer.parseInt(tenggelam[1]), "Terbenam");
                                    // Maghrib
                                    TextView w7 = findViewById(R.id.w7);
                                    w7.setText(timings.getString("Maghrib"));
                                    String[] maghrib = timings.getString("Maghrib").split(":");
                                    startAlarm(6, Integer.parseInt(maghrib[0]), Integer.parseInt(maghrib[1]), "Maghrib");
                                    // Isha
                                    TextView w8 = findViewById(R.id.w8);
                                    w8.setText(timings.getString("Isha"));
                                    String[] isya = timings.getString("Isha").split(":");
                                    startAlarm(7, Integer.parseInt(isya[0]), Integer.parseInt(isya[1]), "Isya");
                                    // Midnight
                                    TextView w9 = findViewById(R.id.w9);
                                    w9.setText(timings.getString("Midnight"));
                                    String[] midnight = timings.getString("Midnight").split(":");
                                    startAlarm(8, Integer.parseInt(midnight[0]), Integer.parseInt(midnight[1]), "Tengah Malam");
                                } else {
                                    Toast.makeText(getApplicationContext(), "Cek koneksi internet anda.", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Cek koneksi internet anda.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Cek koneksi internet anda.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Cek koneksi internet anda.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Runs the geocoding request on a new thread, because a blocking network call is not allowed
     * on the main thread. It stores the results in preferences, then reports to inListener on the
     * UI thread.
     */
    private void startBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is reset first, so a success from an earlier run cannot be reported for
                // this one.
                ok = false;
                HttpHandler sh = new HttpHandler();
                // the address is user input, so it is encoded before it goes into the query
                String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + Uri.encode(sharedPrefManager.getSpAdr().replaceAll("\\s+", "+"), "+") + "&key=YOUR_GEOCODING_API_KEY";
                // The URL above turns each run of whitespace into a single plus sign and lets
                // Uri.encode keep plus signs literal while escaping other characters. For example,
                // "Dago  Bandung" becomes "Dago+Bandung".
                String jsonStr = sh.makeServiceCall(url);
                // A null response skips parsing and leaves ok false, which leads to onFailed.
                if (jsonStr != null) {
                    try {
                        JSONObject root = new JSONObject(jsonStr);
                        String status = root.getString("status");
                        if (status.equals("OK")) {
                            ok = true;
                            // Only the first geocoding result is used; latitude and longitude are
                            // read with getString and stored as text.
                            sharedPrefManager.saveSPString("spAdr", root.getJSONArray("results").getJSONObject(0).getString("formatted_address"));
                            sharedPrefManager.saveSPString("spLat", root.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                            sharedPrefManager.saveSPString("spLon", root.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Listener calls touch views and dialogs, so they are posted to the UI thread
                // instead of running on the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a listener the result is dropped silently and the progress
                        // dialog is not dismissed.
                        if (inListener != null) {
                            if (ok) {
                                inListener.onConnected();
                            } else {
                                inListener.onFailed();
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
