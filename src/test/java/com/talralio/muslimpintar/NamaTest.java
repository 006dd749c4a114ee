/*
 * Robolectric tests of NamaActivity: the search filter with the sheet and share of the tapped
 * name, plus three audio paths. The audio tests give every ShadowMediaPlayer source a 1000 ms
 * length, and two of them run against a StubServer started through Screens. In the choice that
 * play opens, item 0 streams, and item 1 downloads the file, then plays it.
 */
package com.talralio.muslimpintar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.util.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NamaTest {

    @Test
    public void searchThenSheetOfTheNameTappedAndItsShare() {
        NamaActivity nama = Screens.launch(R.id.m_2, NamaActivity.class);
        RecyclerView rv = nama.findViewById(R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount());
        SearchView search = Screens.find(nama.getWindow().getDecorView(), SearchView.class);
        // The upper-case "SUCI" still matches, so the filter ignores case; the one row left is
        // Al-Quddus.
        search.setQuery("SUCI", false);
        assertEquals(1, rv.getAdapter().getItemCount());

        // Position 0 is read from the filtered list, so the sheet shows the name that matched, not
        // the first of the five.
        Screens.tap(rv, 0);
        View sheet = nama.getSupportFragmentManager().findFragmentByTag("fragment_bottomsheet3").getView();
        assertEquals("4. Al-Quddus الْقُدُّوسُ", Screens.text(sheet, R.id.judul));
        assertTrue(Screens.text(sheet, R.id.ket).startsWith("Yang Maha Suci\n\nAllah suci"));
        sheet.findViewById(R.id.share).performClick();
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("4. Al-Quddus الْقُدُّوسُ\n\nYang Maha Suci"));

        // An empty query restores all five rows.
        search.setQuery("", false);
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void offlineAudioIsDownloadedAndPlayed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StubServer server = Screens.startServer();
        try {
            NamaActivity nama = Screens.launch(R.id.m_2, NamaActivity.class);
            nama.findViewById(R.id.play).performClick();
            Screens.chooseItem(1);
            // Item 1 needs a confirmation before the download starts.
            Screens.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitFor(() -> nama.playing);
            File mp3 = new File(nama.getExternalFilesDir(null), "asmaul-hijjaz.mp3");
            // The file saved under getExternalFilesDir must match the stub's copy byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/audio/asmaul-hijjaz.mp3")), Files.readAllBytes(mp3.toPath()));
            assertTrue(nama.mediaPlayer.isPlaying());
        } finally {
            Screens.stopServer(server);
        }
    }

    @Test
    public void failedAudioPlaysNothing() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StubServer server = Screens.startServer();
        // Stopped before the screen opens, so the download cannot reach it.
        server.stop();
        try {
            NamaActivity nama = Screens.launch(R.id.m_2, NamaActivity.class);
            nama.findViewById(R.id.play).performClick();
            Screens.chooseItem(1);
            Screens.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Dialog progress = Screens.dialog();
            // The progress dialog closing marks the end of the failed attempt; after it, nothing
            // may play and no partial file may remain.
            Screens.waitFor(() -> !progress.isShowing());
            assertFalse(nama.playing);
            assertFalse(new File(nama.getExternalFilesDir(null), "asmaul-hijjaz.mp3").exists());

            // The stream URL is rewritten by Server.at, as every app URL is, so the exception
            // matches the source that the player receives.
            ShadowMediaPlayer.addException(DataSource.toDataSource(Server.at(
                    "https://ia800600.us.archive.org/8/items/asmaul-husna/asmaul-hijjaz.mp3")), new IOException("unreachable"));
            nama.findViewById(R.id.play).performClick();
            Screens.chooseItem(0);
            Screens.waitForTasks();
            assertFalse(nama.playing);
            // After the failed stream, the play button must be enabled again for another try.
            assertTrue(nama.findViewById(R.id.play).isEnabled());
        } finally {
            Screens.stopServer(server);
        }
    }

    @Test
    public void streamThatEndedPlaysAgain() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NamaActivity nama = Screens.launch(R.id.m_2, NamaActivity.class);
        nama.findViewById(R.id.play).performClick();
        Screens.chooseItem(0);
        Screens.waitFor(() -> nama.playing);
        // By the next check the 1000 ms stream must have ended, which disables pause.
        Screens.waitForLooper(2);
        assertFalse(nama.findViewById(R.id.pause).isEnabled());
        // Choosing the stream again after it ended must start playback anew.
        nama.findViewById(R.id.play).performClick();
        Screens.chooseItem(0);
        Screens.waitFor(() -> nama.playing);
        assertTrue(nama.mediaPlayer.isPlaying());
    }
}
