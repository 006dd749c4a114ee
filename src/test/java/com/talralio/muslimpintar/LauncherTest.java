/*
 * Checks the launcher with Robolectric: each of the eight buttons carries its label and, when
 * clicked, leads to the matching screen class.
 */
package com.talralio.muslimpintar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachEntryOpensItsScreen() {
        // The three arrays are parallel and in the same order as MainActivity's entries and
        // screens.
        int[] entries = {R.id.m_1, R.id.m_2, R.id.m_3, R.id.m_4, R.id.m_5, R.id.m_6, R.id.m_7, R.id.m_8};
        String[] labels = {"Al-Quran", "Asmaul Husna", "Jadwal Solat", "Rukun Iman dan Islam", "Doa Harian",
                "Istigosah", "Nama Bayi", "Manasik Haji"};
        Class<?>[] screens = {SuratActivity.class, NamaActivity.class, SolatActivity.class, RukunActivity.class,
                DoaActivity.class, IstigosahActivity.class, BayiActivity.class, HajiActivity.class};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < entries.length; i++) {
            Button entry = main.findViewById(entries[i]);
            assertEquals(labels[i], entry.getText().toString());
            entry.performClick();
            @SuppressWarnings("unchecked")
            Activity screen = Screens.openStarted((Class<Activity>) screens[i]);
            assertEquals(screens[i], screen.getClass());
        }
    }
}
