/*
 * Shows the verses of one surah, picked by the "key" extra, in a RecyclerView, reading them from a
 * JSON text kept in SharedPrefManager, and plays its recitation from a downloaded file or a
 * network stream. onCreate reads the surah title and its neighbours' titles, picks the audio base
 * URL and file name from a preference, fills the adapter through getResultListAyat and wires the
 * buttons. The "ayt" extra sets the first visible row. The play, pause, reset, previous, next and
 * back handlers all share playback state through mediaPlayer, playing and online. The search view
 * swaps the adapter between semuaAyat and the filtered cariAyat, and the all flag tells the tap
 * handler which of the two lists a row position refers to.
 */
package com.talralio.muslimpintar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.adapter.AyatAdapter;
import com.talralio.muslimpintar.net.model.Ayatdata;
import com.talralio.muslimpintar.net.model.Ayatrespon;
import com.talralio.muslimpintar.util.RecyclerTouchListener;
import com.talralio.muslimpintar.util.Server;
import com.talralio.muslimpintar.util.SharedPrefManager;
import com.talralio.muslimpintar.util.SpeedyLinearLayoutManager;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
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

public class AyatActivity extends AppCompatActivity{

    /**
     * Dialog id passed to showDialog and dismissDialog by the download task. onCreateDialog builds
     * the progress dialog for this id.
     */
    public static final int progress_bar_type = 0;
    RecyclerView rvAyat;
    /**
     * Search results, rebuilt on each query change. It holds the same objects taken from
     * semuaAyat, and while all is false the adapter positions index into this list.
     */
    List<Ayatdata> cariAyat;
    AyatAdapter ayatAdapter;
    SharedPrefManager sharedPrefManager;
    Context context;
    Bundle bundle;
    private Button playButton;
    private Button pauseButton;
    private Button resetButton;
    private Button prevButton;
    private Button nextButton;
    private Button suratTitleButton;
    MediaPlayer mediaPlayer;
    /**
     * Set true once getPlay or Player.onPostExecute has started a player. Only the streaming
     * completion listener sets it back to false.
     */
    Boolean playing=false;
    /**
     * Remembers the source chosen last, so reset rebuilds the player from the same place.
     */
    boolean online;
    private ProgressDialog  inDialog;
    private String[] shareMenu,audioMenu;
    /**
     * idx is the zero-based position of the surah in the "data" array. nextIndex is always idx+1,
     * while prevIndex is assigned only when idx is above zero.
     */
    int idx, nextIndex, prevIndex;
    /**
     * curFileName is used twice: appended to audioBaseUrl for streaming and downloading, and as
     * the file name under getExternalFilesDir for local playback.
     */
    String surat, curFileName, audioBaseUrl;
    /**
     * True while the search text is empty, so row positions match semuaAyat directly.
     */
    boolean all = true;
    /**
     * Full verse list of this surah. getResultListAyat replaces it with the parsed list.
     */
    List<Ayatdata> semuaAyat  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sharedPrefManager = new SharedPrefManager(this);
        // Any non-empty dark preference selects the dark theme. setTheme runs before
        // setContentView so the inflated layout picks the theme up.
        if(!sharedPrefManager.getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_ayat);
        // A VM policy with no detections set and a thread policy that permits everything are
        // installed for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        prevButton = findViewById(R.id.bk);
        nextButton = findViewById(R.id.nx);
        suratTitleButton = findViewById(R.id.pl);

        bundle = getIntent().getExtras();
        // The caller must pass "key" as a decimal string holding the surah's index in the "data"
        // array. Integer.parseInt throws on anything else.
        idx = Integer.parseInt(bundle.getString("key"));
        nextIndex = idx+1;
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(Html.fromHtml("<small>Al-Quran</small>"));

        // Label order matches the item indexes tested in showShareOptions: 0 shares, 1 bookmarks,
        // 2 marks the last read verse.
        shareMenu = new String[]{"Bagikan", "Bookmarks", "Tandai Terakhir Baca"};
        // Index 0 streams the audio, and index 1 asks to download it first.
        audioMenu = new String[]{"Audio Online", "Audio Offline"};

        JSONObject jsonObject;
        JSONArray jsonArray;

        //TITLE
        try {
            // The cached text is a JSON object whose "data" array holds one object per surah, with
            // at least "nama" and "ayat".
            jsonObject = new JSONObject(sharedPrefManager.getSpTxt());
            jsonArray = jsonObject.getJSONArray("data");
            surat = jsonArray.getJSONObject(idx).getString("nama");

            suratTitleButton.setText(surat);
            // The last entry has no next surah, so the button is hidden.
            if (nextIndex < jsonArray.length()) {
                nextButton.setText(jsonArray.getJSONObject(nextIndex).getString("nama"));
            } else {
                nextButton.setVisibility(View.GONE);
            }

            // For the first surah (idx 0) there is no previous entry, so prevIndex is left
            // unassigned and its button is hidden.
            if (idx>0){
                prevIndex = idx-1;
                prevButton.setText(jsonArray.getJSONObject(prevIndex).getString("nama"));
            }else {
                prevButton.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // On a parse failure the titles stay unset and surat stays null, so shared and
            // bookmarked text would carry null as the surah name.
            e.printStackTrace();
        }


        //AUDIO
        try {

            JSONArray array = new JSONArray(sharedPrefManager.getSpMp3());
            // When the audio preference is true, the file name is the string at idx in the stored
            // mp3 JSON array. Otherwise it is the surah number padded to three digits, so idx 4
            // gives "005.mp3".
            if (sharedPrefManager.getSpAudio()){
                this.audioBaseUrl = Server.at("https://ia802609.us.archive.org/13/items/quraninindonesia/");
                curFileName = array.getString(idx);
            }else {
                this.audioBaseUrl = Server.at("https://ia600607.us.archive.org/1/items/Alaayoon_Al-Kooshi-BacaQuran.tk/");
                curFileName = String.format("%03d", idx+1) + ".mp3";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        rvAyat = findViewById(R.id.rv);

        ayatAdapter = new AyatAdapter();
        // Rows are laid out vertically and not reversed.
        rvAyat.setLayoutManager(new SpeedyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAyat.setItemAnimator(new DefaultItemAnimator());
        rvAyat.setAdapter(ayatAdapter);

        // A tap and a long tap open the same verse options menu.
        rvAyat.addOnItemTouchListener(new RecyclerTouchListener(this, rvAyat, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                showAyatOptions(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                showAyatOptions(position);
            }
        }));

        // The adapter is emptied before filling so it holds only this surah's verses.
        ayatAdapter.clear();
        getResultListAyat();


        // Initialize  starting states of the buttons.
        pauseButton = findViewById(R.id.pause);
        playButton = findViewById(R.id.play);
        resetButton = findViewById(R.id.reset);
        // Pause and reset start disabled because their handlers call mediaPlayer directly, and no
        // player exists until play is pressed.
        pauseButton.setEnabled(false);
        resetButton.setEnabled(false);


        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting stops the current audio before the neighbouring surah opens. The new
                // screen gets prevIndex as its key and "0" as ayt, so it starts at the first
                // verse. This screen is not finished and stays beneath it.
                if (playing){
                    mediaPlayer.reset();
                }
                Intent intent = new Intent(getApplicationContext(),AyatActivity.class);
                Bundle in = new Bundle();
                in.putString("key", String.valueOf(prevIndex));
                in.putString("ayt","0");
                intent.putExtras(in);
                startActivity(intent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the previous button, using nextIndex, which exists only while the
                // button is visible.
                if (playing){
                    mediaPlayer.reset();
                }
                Intent intent = new Intent(getApplicationContext(),AyatActivity.class);
                Bundle in = new Bundle();
                in.putString("key", String.valueOf(nextIndex));
                in.putString("ayt","0");
                intent.putExtras(in);
                startActivity(intent);
            }
        });


        // Listeners for the buttons
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the player is paused. playing stays true, so the next press of play resumes
                // this same player instead of building a new one.
                mediaPlayer.pause();
                pauseButton.setEnabled(false);
                playButton.setEnabled(true);
                resetButton.setEnabled(true);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playing is false until a player has been started on this screen, and again once
                // a stream has played to its end. After a pause,
                // the existing player is resumed instead. A downloaded file is preferred before
                // asking which source to use.
                if (!playing) {
                    // The file is looked for under the same name the download task writes to.
                    File mp3Dir = context.getExternalFilesDir(null);
                    File file = new File(mp3Dir, "/" + curFileName);
                    if (file.exists()) {
                        online = false;
                        getPlay();
                    } else {
                        showAudioOptions();
                    }
                }else{
                    // Resumes the paused player. After a local file has ended, start plays that
                    // file again from the beginning.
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
                // The old player is released and a new one is built from the source chosen last
                // time, which is kept in online.
                mediaPlayer.release();

                if (online){
                    getPlayO();
                }else{
                    getPlay();
                }

                playButton.setEnabled(false);
                pauseButton.setEnabled(true);
                resetButton.setEnabled(true);
            }
        });

        rvAyat.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after the RecyclerView has been laid out with the
                // adapter's rows. "ayt" must be a decimal row index.
                rvAyat.scrollToPosition(Integer.parseInt(bundle.getString("ayt")));
            }
        });

    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds a horizontal progress dialog with a range of 0 to 100, which onProgressUpdate
        // fills with percentages. Any other id gives no dialog.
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
     * Turns an adapter position into an index in semuaAyat. While searching, the position points
     * into cariAyat, so the matching object is looked up in the full list. For example, if the
     * search shows the 3rd and 7th verses, position 1 becomes index 6.
     */
    private void showAyatOptions(int position) {
        if(all){
            showShareOptions(position);
        }else{
            showShareOptions(semuaAyat.indexOf(cariAyat.get(position)));
        }
    }

    /**
     * x is always an index into semuaAyat, never an adapter position.
     */
    private void showShareOptions(final int x){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(shareMenu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if(item==0) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The shared text holds the surah name, the verse number, the Arabic text, the
                    // transliteration with its strong and underline tags removed, and the
                    // translation.
                    share.putExtra(Intent.EXTRA_TEXT, "Surah "+ surat + " ayat ke "+ semuaAyat.get(x).getNomor()
                            + "\n\n" + semuaAyat.get(x).getAr() + "\n\n"
                            + semuaAyat.get(x).getTr().replaceAll("<strong>","").replaceAll("</strong>","").replaceAll("<u>","")
                            .replaceAll("</u>","")+ "\n\n" + semuaAyat.get(x).getId() + "\n\nhttps://play.google.com/store/apps/details?id=com.talralio.muslimpintar");
                    startActivity(Intent.createChooser(share, "Share using"));
                }

                if(item==1) {
                    JSONArray jsonArray;
                    JSONObject jsonObject;
                    try {
                        // The bookmark is appended to the JSON array stored under "spBok" and
                        // written back whole. No check is made for an existing entry, so
                        // bookmarking a verse twice stores it twice.
                        jsonArray = new JSONArray(sharedPrefManager.getSpBok());
                        jsonObject = new JSONObject();
                        jsonObject.put("surat", surat);
                        jsonObject.put("nomor",semuaAyat.get(x).getNomor());
                        jsonObject.put("ar",semuaAyat.get(x).getAr());
                        jsonObject.put("tr",semuaAyat.get(x).getTr());
                        jsonObject.put("id",semuaAyat.get(x).getId());
                        jsonArray.put(jsonObject);
                        sharedPrefManager.saveSPString("spBok", jsonArray.toString());
                        Toast.makeText(getApplicationContext(), "Tersimpan.", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (item == 2){
                        // Stored as "surahIndex-verseIndex", both zero-based. For example, the
                        // fifth verse of the second surah is saved as "1-4".
                        sharedPrefManager.saveSPString("spLst", String.valueOf(idx) +"-"+String.valueOf(x));
                        Toast.makeText(getApplicationContext(), "Tersimpan.", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.show();
    }

    private void showAudioOptions(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AyatActivity.this);
        builder.setItems(audioMenu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Streaming sets online first, so a later reset streams again.
                if(item==0) {
                    online = true;
                    getPlayO();
                }if(item==1) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(AyatActivity.this);
                    alert.setMessage("Unduh audio ?").setCancelable(false)
                            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                            online = false;
                            // Downloads audioBaseUrl plus curFileName. When the download succeeds,
                            // onPostExecute plays it through getPlay.
                            new DownloadFileFromURL().execute(audioBaseUrl +curFileName);
                        }}).setNegativeButton("No",null).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Copies the audio file at the given URL into the app's external files directory under
     * curFileName, reporting percent progress to the dialog from onCreateDialog.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first showDialog call creates the dialog through onCreateDialog, which also sets
            // inDialog for onProgressUpdate.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File mp3Dir = context.getExternalFilesDir(null);
            File mp3 = new File(mp3Dir,"/"+ curFileName);
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int lengthOfFile = connection.getContentLength();
                // The length is read from the first connection, and the data is read through a
                // second stream opened from the same URL. Both streams are closed on failure too.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(mp3.toString())) {

                    // Each read fills at most 1024 bytes, and only count bytes are written, so a
                    // short last read adds no stray bytes.
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent of bytes received so far. For example, 512000 of 2048000 bytes
                        // gives 25. total is a long, so total*100 does not overflow for large
                        // files. An unknown length (-1) publishes no progress.
                        if (lengthOfFile > 0) {
                            publishProgress(""+(int)((total*100)/lengthOfFile));
                        }

                        output.write(data, 0, count);
                    }

                    // Flush output
                    output.flush();
                }
                return mp3.toString();

            } catch (Exception e) {
                // A failure is logged and the partial file removed, so it is not taken for a
                // downloaded one. onPostExecute then gets null and plays nothing.
                Log.e("Error: ", e.getMessage());
                mp3.delete();
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread with the percent string published by doInBackground.
            inDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismissed before playback starts from the file just written, if it was.
            dismissDialog(progress_bar_type);
            if (file_url != null) {
                getPlay();
            }
        }
    }

    /**
     * Builds a player for the downloaded file and starts it at once, then sets the buttons for a
     * playing state. No completion listener is set here, so playing stays true after the file
     * ends.
     */
    public void getPlay(){
        File mp3Dir = context.getExternalFilesDir(null);
        File file = new File(mp3Dir, "/"+ curFileName);
        Uri uri = Uri.parse(file.toString());
        mediaPlayer = MediaPlayer.create(getApplicationContext(), uri);
        mediaPlayer.start();
        playButton.setEnabled(false);
        pauseButton.setEnabled(true);
        resetButton.setEnabled(true);
        playing=true;
    }

    public void getPlayO(){
        // A fresh player in the idle state. Player gives it its data source and prepares it away
        // from the main thread.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        new Player().execute(audioBaseUrl +curFileName);
    }

    /**
     * Sets the stream URL and prepares the player in the background. onPostExecute starts it on
     * the main thread only when preparation succeeded.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                mediaPlayer.setDataSource(strings[0]);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // At the end of the track the player goes back to idle and needs a new
                        // data source before it can play again, so play asks for the source anew.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        playing = false;
                        playButton.setEnabled(true);
                        pauseButton.setEnabled(false);
                    }
                });
                // prepare blocks until the stream can play, which is why it runs in doInBackground
                // rather than on the main thread.
                mediaPlayer.prepare();
            } catch (Exception e) {
                Log.e("MyAudioStreamingApp", e.getMessage());
                return false;
            }
            // true once the stream is prepared. onPostExecute starts only a prepared player.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On failure the buttons are left as they were and playing is not changed.
            if (!aBoolean) {
                return;
            }
            mediaPlayer.start();
            playButton.setEnabled(false);
            pauseButton.setEnabled(true);
            resetButton.setEnabled(true);
            playing=true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Wraps the surah's "ayat" array in an object under "data" so Gson can map it into Ayatrespon,
     * whose getAyat gives the verse list. semuaAyat and the adapter get the same list.
     */
    private void getResultListAyat() {
        JSONObject jsonObject, suratJson;
        JSONArray jsonArray;

        try {
            jsonObject = new JSONObject(sharedPrefManager.getSpTxt());
            jsonArray = jsonObject.getJSONArray("data");
            suratJson = jsonArray.getJSONObject(idx);

            // Throws when idx is past the end of "data" or the entry has no "ayat". The catch
            // below then leaves the list empty.
            JSONArray ayatArray = suratJson.getJSONArray("ayat");

            JSONObject ayatJson = new JSONObject();
            ayatJson.put("data", ayatArray);

            Gson gson = new Gson();
            Ayatrespon respon = gson.fromJson(ayatJson.toString(), Ayatrespon.class);

            List<Ayatdata> ayatData = respon.getAyat();
            semuaAyat = ayatData;
            ayatAdapter.addAll(ayatData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps each verse whose Arabic text, transliteration, translation or number contains the
     * query, ignoring case. For example, "5" matches verses 5, 15 and 25, plus any text containing
     * 5. The caller clears the adapter before this adds the results.
     */
    private void filter(String cari){
        cariAyat = new ArrayList<>();
        for (Ayatdata ayatdata : semuaAyat){
            if (ayatdata.getAr().toLowerCase().contains(cari.toLowerCase()) ||
                    ayatdata.getTr().toLowerCase().contains(cari.toLowerCase()) ||
                    ayatdata.getId().toLowerCase().contains(cari.toLowerCase()) ||
                    ayatdata.getNomor().toLowerCase().contains(cari.toLowerCase())){
                cariAyat.add(ayatdata);
            }
        }
        ayatAdapter.addAll(cariAyat);
    }

    @Override
    public void onBackPressed() {
        // The player is released only if one was started. The surah list then opens in a cleared
        // task, which removes this screen and any verse screens stacked by the previous and next
        // buttons.
        if(playing) {
            mediaPlayer.release();
        }
        Intent intent = new Intent(getApplicationContext(),SuratActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated into the same bar, which is why the search and history items can
        // both be looked up in it.
        getMenuInflater().inflate(R.menu.menu_cari, menu);
        getMenuInflater().inflate(R.menu.menu_histori, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView cariView = (SearchView) searchItem.getActionView();
        cariView.setQueryHint("Cari...");

        cariView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String cari) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String rubah) {
                // Clearing comes first so each branch only adds rows. An empty query restores the
                // full list and sets all back to true.
                ayatAdapter.clear();
                if (rubah.equals("")){
                    all = true;
                    ayatAdapter.addAll(semuaAyat);
                }else{
                    all = false;
                    filter(rubah);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The history item shows a button as its action view, so its click is wired here to the
        // same scroll to the last row that selecting the item performs.
        Button button = menu.findItem(R.id.histori).getActionView().findViewById(R.id.btn_histori);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvAyat.post(new Runnable() {
                    @Override
                    public void run() {
                        rvAyat.smoothScrollToPosition(ayatAdapter.getItemCount()-1);
                    }
                });
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mirrors the back handler: release the player if one is playing, then reopen the surah
        // list in a cleared task.
        if (item.getItemId() == android.R.id.home) {
            if(playing) {
                mediaPlayer.release();
            }
            Intent intent = new Intent(getApplicationContext(), SuratActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.histori) {
            rvAyat.post(new Runnable() {
                @Override
                public void run() {
                    rvAyat.smoothScrollToPosition(ayatAdapter.getItemCount() - 1);
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

}
