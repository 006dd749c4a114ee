/*
 * Lists the 99 names from the nama.json asset, filters them with a search box, shows a
 * bottom-sheet detail on tap, and plays one recitation file with play, pause and reset buttons.
 * Play uses a copy already downloaded to the app's external files directory (getPlay). Otherwise
 * it asks whether to stream the file (getPlayO through the Player task) or download it
 * (DownloadFileFromURL, then getPlay). The fields mediaPlayer, playing and online tie these paths
 * together: playing decides whether play resumes and whether leaving releases the player, and
 * online decides which source reset rebuilds. The fields all and cariNama let taps on a filtered
 * list reach the right item.
 */
package com.talralio.muslimpintar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.adapter.NamaAdapter;
import com.talralio.muslimpintar.fragment.Modalmap;
import com.talralio.muslimpintar.net.model.Namadata;
import com.talralio.muslimpintar.net.model.Namarespon;
import com.talralio.muslimpintar.util.RecyclerTouchListener;
import com.talralio.muslimpintar.util.Server;
import com.talralio.muslimpintar.util.SharedPrefManager;
import com.talralio.muslimpintar.util.SpeedyLinearLayoutManager;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamaActivity extends AppCompatActivity {

    /**
     * Index 0 streams and index 1 downloads, and showAudioSourceDialog relies on this order.
     */
    private String[] audioMenu;
    Context con;
    private Button playButton, pauseButton, resetButton;
    MediaPlayer mediaPlayer;
    /**
     * Created in onCreateDialog and updated by onProgressUpdate while a download runs.
     */
    private ProgressDialog inDialog;
    /**
     * Used both as the suffix of the remote URL and as the local file name, so changing it changes
     * both the source and the place the download is stored.
     */
    String curFileName;
    // true when the audio is streamed online instead of played from the downloaded file
    boolean online;
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    RecyclerView rvNama;
    NamaAdapter namaAdapter;
    SharedPrefManager sharedPrefManager;
    /**
     * Starts empty and is replaced by the parsed list in getResultListNama. If parsing fails, it
     * stays empty and the list shows nothing.
     */
    List<Namadata> semuaNama = new ArrayList<>();
    /**
     * Stays null until the first non-empty search and is rebuilt on each keystroke.
     */
    List<Namadata> cariNama;
    /**
     * True while the adapter shows semuaNama. False while it shows the filtered cariNama, so click
     * positions must be mapped back.
     */
    boolean all = true;
    /**
     * Becomes true once a player has been created and started, and false again when a stream has
     * played to its end. While true, play resumes instead of choosing a source again, and leaving
     * releases the player.
     */
    Boolean playing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        sharedPrefManager = new SharedPrefManager(this);
        // Any non-empty stored value selects the dark theme. It has to be set before
        // setContentView so the layout inflates with it.
        if (!sharedPrefManager.getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_nama);
        // permitAll lifts StrictMode's thread checks, such as network or disk use on the main
        // thread, for this thread. The VM policy is built with no detections.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        StrictMode.setThreadPolicy(threadPolicy);
        // requireNonNull throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(Html.fromHtml("<small>99 Asmaul Husna</small>"));

        audioMenu = new String[]{"Audio Online", "Audio Offline"};
        rvNama = findViewById(R.id.rv);
        curFileName = "asmaul-hijjaz.mp3";
        namaAdapter = new NamaAdapter();
        rvNama.setLayoutManager(new SpeedyLinearLayoutManager(this, SpeedyLinearLayoutManager.VERTICAL, false)
                .setMillisecondsPerInch(7000.0f));

        rvNama.setItemAnimator(new DefaultItemAnimator());
        rvNama.setAdapter(namaAdapter);

        rvNama.addOnItemTouchListener(new RecyclerTouchListener(this, rvNama, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // While a search is active this is a position in the filtered list, and showDetail
                // maps it back.
                showDetail(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        namaAdapter.clear();
        getResultListNama();

        pauseButton = findViewById(R.id.pause);
        playButton = findViewById(R.id.play);
        resetButton = findViewById(R.id.reset);
        // Pause and reset call mediaPlayer directly, so they stay disabled until a path that
        // starts a player enables them.
        pauseButton.setEnabled(false);
        resetButton.setEnabled(false);

        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mediaPlayer.pause();
                pauseButton.setEnabled(false);
                playButton.setEnabled(true);
                resetButton.setEnabled(true);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // playing is false before any player exists and after a stream has ended. An
                // existing downloaded file then plays without asking for a source.
                if (!playing) {
                    File myDirectory = getExternalFilesDir(null);
                    File destinationFile = new File(myDirectory, "/" + curFileName);
                    boolean exists = destinationFile.exists();
                    if (exists) {
                        online = false;
                        getPlay();
                    } else {
                        showAudioSourceDialog();
                    }
                } else {
                    // Resumes the current paused player from where it stopped.
                    mediaPlayer.start();
                    playButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                    resetButton.setEnabled(true);
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restarts from the beginning by releasing the old player and building a new one
                // from the source chosen earlier, as recorded in online.
                mediaPlayer.release();
                if (online) {
                    getPlayO();
                } else {
                    getPlay();
                }
                playButton.setEnabled(false);
                pauseButton.setEnabled(true);
                resetButton.setEnabled(true);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Reached through showDialog(progress_bar_type). The determinate 0 to 100 bar matches the
        // percentages that doInBackground publishes.
        switch (id) {
            case progress_bar_type:
                inDialog = new ProgressDialog(this);
                inDialog.setMessage("Downloading file. Please wait...");
                inDialog.setIndeterminate(false);
                inDialog.setMax(100);
                inDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                inDialog.setCancelable(true);
                inDialog.show();
                return inDialog;
            default:
                return null;
        }
    }

    /**
     * Reads the whole asset into a buffer sized from available(), decodes it as UTF-8, and returns
     * null on an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("nama.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    private void showDetail(int position) {
        // A filtered position refers to cariNama. cariNama holds the same objects taken from
        // semuaNama, so indexOf maps it back to the full list.
        if (!all) {
            // Example: if cariNama holds items 4 and 17 of semuaNama, a tap at filtered position 1
            // becomes 17.
            position = semuaNama.indexOf(cariNama.get(position));
        }
        // The detail text joins nomor, A and B, a literal separator, C, a blank line and D, and
        // Modalmap shows it in a bottom sheet.
        String detail = semuaNama.get(position).getNomor() + ". " + semuaNama.get(position).getA() + " " + semuaNama.get(position).getB() + "garnes" + semuaNama.get(position).getC() + "\n\n" + semuaNama.get(position).getD();
        FragmentManager fm = getSupportFragmentManager();
        Modalmap modalmap = Modalmap.newInstance(detail);
        modalmap.show(fm, "fragment_bottomsheet3");
    }

    private void showAudioSourceDialog() {
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setItems(audioMenu, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // online is set before streaming so that a later reset rebuilds the stream rather
                // than the local file.
                if (which == 0) {
                    online = true;
                    getPlayO();
                }

                if (which == 1) {
                    new AlertDialog.Builder(NamaActivity.this)
                            .setMessage("Unduh audio ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    online = false;
                                    // Downloads first and then plays the local copy. online is
                                    // false, so reset replays the file. Choosing "No" only closes
                                    // the dialog, and the button states stay unchanged.
                                    new DownloadFileFromURL().execute(Server.at("https://ia800600.us.archive.org/8/items/asmaul-husna/" + curFileName));
                                }
                            })
                            .setNegativeButton("No", null).show();
                }
            }

        });
        d.show();
    }

    /**
     * Downloads the recitation file. onPreExecute shows the progress dialog and doInBackground
     * writes the file, publishing percentages as strings. onProgressUpdate parses them into the
     * dialog, and onPostExecute closes it and plays the file. The result is the local path, or
     * null on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File myDirectory = getExternalFilesDir(null);
            // This is the same path the play button and getPlay check, so a finished file here
            // counts as downloaded from then on.
            File destinationFile = new File(myDirectory, "/" + curFileName);
            try {
                URL url = new URL(f_url[0]);
                // This connection only supplies the content length. The bytes are read through a
                // second stream that url.openStream() opens. getContentLength gives -1 when the
                // size is unknown.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                // Both streams are closed on failure too.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(destinationFile.toString())) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 cannot overflow for large files.
                        // Example: 512000 of 2048000 bytes gives 25. An unknown length (-1)
                        // publishes no progress.
                        if (lengthOfFile > 0) {
                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                return destinationFile.toString();
            } catch (Exception e) {
                // The partial file is removed, so it is not taken for a downloaded one.
                Log.e("Error: ", e.getMessage());
                destinationFile.delete();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Turns the published string back into the 0 to 100 value the bar expects.
            inDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            dismissDialog(progress_bar_type);
            // file_url is null when the download failed, and then nothing plays.
            if (file_url != null) {
                getPlay();
            }
        }

    }

    /**
     * Plays the downloaded copy. MediaPlayer.create returns an already prepared player. Setting
     * playing makes later play presses resume this player.
     */
    public void getPlay() {
        File myDirectory = getExternalFilesDir(null);
        File destinationFile = new File(myDirectory, "/" + curFileName);
        // The local path is parsed straight into a Uri for MediaPlayer.create.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(destinationFile.toString()));
        mediaPlayer.start();
        playButton.setEnabled(false);
        pauseButton.setEnabled(true);
        resetButton.setEnabled(true);
        playing = true;
    }

    /**
     * Prepares a stream off the UI thread, because prepare blocks until enough data has arrived,
     * and starts it in onPostExecute on the UI thread. It works on the fresh player that getPlayO
     * has just put in mediaPlayer.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                mediaPlayer.setDataSource(params[0]);

                // getPlayO creates the player on the UI thread, so this callback arrives there,
                // where changing the buttons is allowed. It is registered before prepare so it is
                // in place before playback starts.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // At the end of the track the player is stopped and reset to the idle
                        // state, so play asks for the source anew.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        playing = false;
                        playButton.setEnabled(true);
                        pauseButton.setEnabled(false);
                    }
                });

                mediaPlayer.prepare();
            } catch (Exception e) {
                Log.e("MyAudioStreamingApp", e.getMessage());
                // Any failure in setDataSource or prepare is logged and reported as false, so
                // onPostExecute does not start the player.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only a prepared player is started.
            if (!result) {
                return;
            }
            mediaPlayer.start();
            playButton.setEnabled(false);
            pauseButton.setEnabled(true);
            resetButton.setEnabled(true);
            playing = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Builds a new idle player for each stream. The audio stream type has to be set before Player
     * calls prepare.
     */
    public void getPlayO() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        new Player().execute(Server.at("https://ia800600.us.archive.org/8/items/asmaul-husna/" + curFileName));
    }

    private void getResultListNama() {
        try {
            // The asset holds a bare JSON array. Wrapping it under a "data" key gives Gson an
            // object to map into Namarespon. Example: [{...},{...}] becomes
            // {"data":[{...},{...}]}.
            JSONArray resultsArr = new JSONArray(loadJSONFromAsset());
            JSONObject jsonRsp = new JSONObject();
            jsonRsp.put("data", resultsArr);
            Gson gson = new Gson();
            Namarespon hit = gson.fromJson(jsonRsp.toString(), Namarespon.class);
            semuaNama = hit.getNama();
            // The adapter gets the full list once here, and onQueryTextChange refills it from
            // semuaNama when the search is cleared.
            namaAdapter.addAll(semuaNama);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches case-insensitively by substring on nomor, A, B and C. Example: the query "AL"
     * matches a field "al-x" because both sides are lowercased. A new list is built on each call
     * so matches from earlier queries do not remain.
     */
    private void filter(String text) {
        cariNama = new ArrayList<>();
        for (Namadata s : semuaNama) {
            if (s.getA().toLowerCase().contains(text.toLowerCase())
                    || s.getB().toLowerCase().contains(
                    text.toLowerCase()) || s.getC().toLowerCase().contains(
                    text.toLowerCase()) || s.getNomor().toLowerCase().contains(
                    text.toLowerCase())) {
                cariNama.add(s);
            }
        }
        // Only the matches are added. onQueryTextChange has already cleared the adapter.
        namaAdapter.addAll(cariNama);
    }

    @Override
    public void onBackPressed() {
        // Release only when a player was created, as playing marks.
        if (playing) {
            mediaPlayer.release();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates two menus into the same Menu: the search item and the histori item.
        getMenuInflater().inflate(R.menu.menu_cari, menu);
        getMenuInflater().inflate(R.menu.menu_histori, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Cari...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change clears the adapter and refills it. Empty text restores the full list
                // and sets all to true, so showDetail uses positions as they are.
                namaAdapter.clear();
                if (newText.equals("")) {
                    all = true;
                    namaAdapter.addAll(semuaNama);
                } else {
                    all = false;
                    filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on every change.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The histori item shows a custom action view, so its button gets its own click listener
        // here. onOptionsItemSelected below handles the item when it is selected as a plain menu
        // item.
        MenuItem histori = menu.findItem(R.id.histori);
        View h = histori.getActionView();
        Button btnhs = h.findViewById(R.id.btn_histori);
        btnhs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Posting runs the scroll after pending layout work. Example: with 99 items it
                // scrolls to position 98, the last one. While a search is active it targets the
                // last match instead.
                rvNama.post(new Runnable() {
                    @Override
                    public void run() {
                        rvNama.smoothScrollToPosition(namaAdapter.getItemCount() - 1);
                    }
                });
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation acts like back: it releases the player only if one was started, then
        // finishes.
        if (item.getItemId() == android.R.id.home) {
            if (playing) {
                mediaPlayer.release();
            }
            finish();
            return true;
        }
        if (item.getItemId() == R.id.histori) {
            // Same scroll to the last item as the histori button, for when the item is selected as
            // a plain menu item.
            rvNama.post(new Runnable() {
                @Override
                public void run() {
                    rvNama.smoothScrollToPosition(namaAdapter.getItemCount() - 1);
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
}
