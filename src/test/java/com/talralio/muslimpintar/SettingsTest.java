/*
 * Checks that the settings dialog on the main menu starts with its three options at their
 * defaults, that each toggle is saved, and that the verse screen opened afterwards follows them.
 * After item 0 dark mode is "1", item 1 clears the Latin flag, and item 2 clears the audio flag.
 * The verse row then has the dark background, its tr view is gone, and audio comes from a remote
 * base URL instead of the local server.
 */
package com.talralio.muslimpintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.fragment.Modal;
import com.talralio.muslimpintar.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsAreSavedAndHonouredByTheVerses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        ListView settings = Screens.latestDialog().getListView();
        // The defaults: item 0 off, items 1 and 2 on.
        assertFalse(settings.isItemChecked(0));
        assertTrue(settings.isItemChecked(1));
        assertTrue(settings.isItemChecked(2));
        // Each chooseItem flips one option, and the choice is saved to preferences right away.
        Screens.chooseItem(0);
        Screens.chooseItem(1);
        Screens.chooseItem(2);
        SharedPrefManager prefs = new SharedPrefManager(main);
        assertEquals("1", prefs.getSpDark());
        assertFalse(prefs.getSpLatin());
        assertFalse(prefs.getSpAudio());

        SuratActivity list = Screens.launch(R.id.m_1, SuratActivity.class);
        Screens.tap(list.findViewById(R.id.rv), 1);
        ((Modal) list.getSupportFragmentManager().findFragmentByTag("fragment_bottomsheet"))
                .getView().findViewById(R.id.ayat).performClick();
        AyatActivity ayat = Screens.openStarted(AyatActivity.class);
        View row = ((RecyclerView) ayat.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Color.parseColor("#303231"), ((ColorDrawable) row.findViewById(R.id.bg).getBackground()).getColor());
        assertEquals(View.GONE, row.findViewById(R.id.tr).getVisibility());
        // With the audio flag off, surah 1's file is 002.mp3 under the remote base URL.
        assertEquals("https://ia600607.us.archive.org/1/items/Alaayoon_Al-Kooshi-BacaQuran.tk/002.mp3",
                ayat.audioBaseUrl + ayat.curFileName);
    }
}
