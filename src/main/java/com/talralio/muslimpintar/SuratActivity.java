/*
 * Reads quran.json once, keeps the raw text under spTxt, and uses it twice: Gson fills
 * SuratAdapter's rows, and org.json keeps the same data array in semuaSurat for the detail sheet.
 * A tap or a long press on a row opens Modal with that surah's JSON object. The two buttons read
 * other preferences: spBok, a JSON array of saved verses shown as a list in a dialog, and spLst,
 * the "surah-verse" pair that opens AyatActivity.
 */
package com.talralio.muslimpintar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talralio.muslimpintar.adapter.BookAdapter;
import com.talralio.muslimpintar.adapter.SuratAdapter;
import com.talralio.muslimpintar.fragment.Modal;
import com.talralio.muslimpintar.net.model.Ayatrespon;
import com.talralio.muslimpintar.net.model.Suratrespon;
import com.talralio.muslimpintar.util.RecyclerTouchListener;
import com.talralio.muslimpintar.util.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * Lists the surahs of the quran.json asset, whose text it keeps under spTxt for AyatActivity. A
 * tap shows the surah's sheet; the two buttons show the bookmarks and open the last verse read.
 */
public class SuratActivity extends AppCompatActivity {

    RecyclerView rvBank;
    SuratAdapter suratAdapter;
    SharedPrefManager sharedPrefManager;
    /**
     * Starts empty so that, if parsing fails, showSurat hits a JSONException it catches instead of
     * a null array.
     */
    JSONArray semuaSurat = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefManager = new SharedPrefManager(this);
        if (!sharedPrefManager.getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_surat);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        String json = AssetListActivity.loadJSONFromAsset(this, "quran.json");
        // Saved before parsing, so the text is stored even when the parse below fails.
        sharedPrefManager.saveSPString("spTxt", json);
        try {
            semuaSurat = new JSONObject(json).getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rvBank = findViewById(R.id.rv);
        suratAdapter = new SuratAdapter();
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        rvBank.setItemAnimator(new DefaultItemAnimator());
        rvBank.setAdapter(suratAdapter);
        suratAdapter.addAll(new Gson().fromJson(json, Suratrespon.class).getSurat());

        rvBank.addOnItemTouchListener(new RecyclerTouchListener(this, rvBank, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                showSurat(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                showSurat(position);
            }
        }));

        findViewById(R.id.book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBookmarks();
            }
        });
        findViewById(R.id.last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLastRead();
            }
        });
    }

    private void showSurat(int position) {
        try {
            // Relies on the row position being the index into the data array.
            Modal.newInstance(semuaSurat.getJSONObject(position).toString())
                    .show(getSupportFragmentManager(), "fragment_bottomsheet");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The verses saved under spBok, each with its surah.
     */
    private void showBookmarks() {
        BookAdapter bookAdapter = new BookAdapter();
        // The list is built in code on each press and becomes the dialog's whole content, so it
        // reflects the current bookmarks.
        RecyclerView rvBook = new RecyclerView(this);
        rvBook.setLayoutManager(new LinearLayoutManager(this));
        rvBook.setAdapter(bookAdapter);
        // spBok is a bare JSON array, so it is wrapped under "data" the way
        // AssetListActivity.loadData does, which lets Ayatrespon read it.
        bookAdapter.addAll(new Gson().fromJson("{\"data\":" + sharedPrefManager.getSpBok() + "}", Ayatrespon.class).getAyat());
        new AlertDialog.Builder(this).setTitle(R.string.title_bookmark).setView(rvBook).show();
    }

    /**
     * spLst holds "surah-verse", both zero-based, as AyatActivity saves it.
     */
    private void openLastRead() {
        // For example "1-5" gives key "1" and ayt "5", both passed on as strings; an empty value
        // splits into one element and shows the toast instead.
        String[] last = sharedPrefManager.getSpLst().split("-");
        if (last.length < 2) {
            Toast.makeText(getApplicationContext(), "Belum ada ayat yang ditandai.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, AyatActivity.class);
        intent.putExtra("key", last[0]);
        intent.putExtra("ayt", last[1]);
        startActivity(intent);
    }
}
