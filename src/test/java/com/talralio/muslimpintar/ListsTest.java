/*
 * Robolectric tests for the list screens, each launched from its launcher button through
 * Screens.launch. They check row counts, the text bound into chosen rows, sharing from the rukun
 * tabs, recreation of the rukun pager, and the haji sheet. row reads a bound row and shared reads
 * the text of the last share.
 */
package com.talralio.muslimpintar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talralio.muslimpintar.fragment.TabIslam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The suffix that the rukun rows append to every shared text, after a blank line.
     */
    private static final String STORE = "\n\nhttps://play.google.com/store/apps/details?id=com.talralio.muslimpintar";

    private static View row(RecyclerView rv, int position) {
        // Scrolling then idling lets the RecyclerView lay out and bind the row;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rv.scrollToPosition(position);
        Screens.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shared() {
        // The started intent is a chooser: the share itself is in its EXTRA_INTENT, and the text
        // is in that intent's EXTRA_TEXT.
        return Screens.nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void rukunTabsListAndShareTheirRows() {
        RukunActivity rukun = Screens.launch(R.id.m_4, RukunActivity.class);
        TabLayout tabs = rukun.findViewById(R.id.tabs);
        assertEquals("Rukun Iman", tabs.getTabAt(0).getText().toString());
        // With the first tab showing, the lookup inside the pager finds the iman list.
        RecyclerView iman = rukun.findViewById(R.id.viewpager).findViewById(R.id.rv);
        assertEquals(6, iman.getAdapter().getItemCount());
        Screens.tap(iman, 0);
        assertEquals("1. Iman kepada Allah\n\nMeyakini bahwa Allah itu ada, Maha Esa, dan hanya Dia yang berhak disembah."
                + STORE, shared());

        tabs.getTabAt(1).select();
        Screens.idle();
        // The islam list is reached through its fragment, because a findViewById on the pager
        // could return the iman list first.
        for (Fragment tab : rukun.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabIslam) {
                RecyclerView islam = tab.getView().findViewById(R.id.rv);
                assertEquals(5, islam.getAdapter().getItemCount());
                // A long press shares just as a tap does.
                Screens.longPress(islam, 1);
                assertEquals("2. Salat\n\nMendirikan salat lima waktu dalam sehari semalam." + STORE, shared());
                return;
            }
        }
        throw new AssertionError("no TabIslam");
    }

    @Test
    public void rukunTabsSurviveRecreation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.m_4).performClick();
        // The rukun screen is built from the intent that MainActivity started, as it would be in
        // the app.
        ActivityController<RukunActivity> rukun = Robolectric.buildActivity(RukunActivity.class, Screens.nextStarted()).setup();
        // After recreate the pager must still show a populated iman list from the restored
        // fragments.
        rukun.recreate();
        Screens.idle();
        RecyclerView iman = rukun.get().findViewById(R.id.viewpager).findViewById(R.id.rv);
        assertEquals(6, iman.getAdapter().getItemCount());
    }

    @Test
    public void doaRows() {
        RecyclerView rv = Screens.launch(R.id.m_5, DoaActivity.class).findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        View second = row(rv, 1);
        assertEquals("2", Screens.text(second, R.id.nomor));
        assertEquals("Doa sebelum tidur", Screens.text(second, R.id.jd));
        assertEquals("بِاسْمِكَ اللَّهُمَّ أَحْيَا وَأَمُوتُ", Screens.text(second, R.id.arab));
        assertEquals("Bismikallāhumma aḥyā wa amūt", Screens.text(second, R.id.tr));
    }

    @Test
    public void istigosahHidesAnEmptyLatinRow() {
        RecyclerView rv = Screens.launch(R.id.m_6, IstigosahActivity.class).findViewById(R.id.rv);
        // Row 0 has Latin text and keeps tr visible; row 2's entry has an empty Latin field, so
        // its tr is GONE.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tr).getVisibility());
        View third = row(rv, 2);
        assertEquals(View.GONE, third.findViewById(R.id.tr).getVisibility());
        assertEquals("Maha Suci Allah dan segala puji bagi-Nya.", Screens.text(third, R.id.id));
    }

    @Test
    public void babyNamesWithTheirFirstLetter() {
        RecyclerView rv = Screens.launch(R.id.m_7, BayiActivity.class).findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        View second = row(rv, 1);
        // The no field shows the name's first letter, "A" for Aisyah.
        assertEquals("A", Screens.text(second, R.id.no));
        assertEquals("Aisyah", Screens.text(second, R.id.nama));
        assertEquals("Perempuan", Screens.text(second, R.id.kelamin));
        assertEquals("Yang hidup", Screens.text(second, R.id.arti));
    }

    @Test
    public void hajiStepOpensItsSheet() {
        HajiActivity haji = Screens.launch(R.id.m_8, HajiActivity.class);
        RecyclerView rv = haji.findViewById(R.id.rv);
        assertEquals("3", Screens.text(row(rv, 2), R.id.no));
        Screens.tap(rv, 2);
        // The tag matches the one that HajiActivity passes to show.
        View sheet = haji.getSupportFragmentManager().findFragmentByTag("fragment_haji").getView();
        assertEquals("Tawaf", Screens.text(sheet, R.id.judul));
        assertEquals("Mengelilingi Kakbah tujuh kali dimulai dari Hajar Aswad.", Screens.text(sheet, R.id.ket));
    }
}
