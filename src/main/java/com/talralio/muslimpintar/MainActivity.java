/*
 * Opens each of the eight content screens from a matching button, and offers a settings dialog
 * from the options menu that writes the dark-theme, Latin and audio choices through
 * SharedPrefManager. The dark flag is a string, and any non-empty value means dark. Every activity
 * shown here checks that flag before it inflates its layout.
 */
package com.talralio.muslimpintar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talralio.muslimpintar.util.SharedPrefManager;

/**
 * The launcher: one entry for each screen, and the settings in the options menu.
 */
public class MainActivity extends AppCompatActivity {

    SharedPrefManager sharedPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefManager = new SharedPrefManager(this);
        // setTheme must come before setContentView, or the views are inflated with the default
        // theme; this activity reads the flag only here, so a change shows once it is recreated.
        if (!sharedPrefManager.getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_main);

        // entries and screens are parallel: button i opens screen i, and LauncherTest checks the
        // same order.
        int[] entries = {R.id.m_1, R.id.m_2, R.id.m_3, R.id.m_4, R.id.m_5, R.id.m_6, R.id.m_7, R.id.m_8};
        Class<?>[] screens = {SuratActivity.class, NamaActivity.class, SolatActivity.class, RukunActivity.class,
                DoaActivity.class, IstigosahActivity.class, BayiActivity.class, HajiActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Copied into a final local on each pass, so each listener keeps its own class rather
            // than reading the loop index later.
            final Class<?> screen = screens[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_settings, Menu.NONE, R.string.action_settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            showSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each choice is saved as soon as it is ticked; the screens read it when they open.
     */
    private void showSettings() {
        String[] settings = {"Tema gelap", "Tampilkan latin", "Audio dengan terjemahan Indonesia"};
        // The initial ticks, in the same order as settings; which, in the listener below, indexes
        // both arrays.
        boolean[] stored = {!sharedPrefManager.getSpDark().equals(""), sharedPrefManager.getSpLatin(),
                sharedPrefManager.getSpAudio()};
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_settings)
                .setMultiChoiceItems(settings, stored, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (which == 0) {
                            // Stored as "1" or as empty, because every reader treats any non-empty
                            // value as dark.
                            sharedPrefManager.saveSPString("spDark", isChecked ? "1" : "");
                        } else if (which == 1) {
                            sharedPrefManager.saveSPBoolean("spLatin", isChecked);
                        } else {
                            sharedPrefManager.saveSPBoolean("spAudio", isChecked);
                        }
                    }
                })
                .setPositiveButton("OK", null)
                .show();
    }
}
