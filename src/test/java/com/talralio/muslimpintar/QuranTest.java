/*
 * Drives the Quran screens under Robolectric the way a user would: the surah list and its bottom
 * sheet, the verse list with tajweed colouring, search, verse actions, moving to neighbouring
 * surahs, and audio that is downloaded or streamed. Each test starts a local server in setUp and
 * stops it in tearDown, and the list, verses and audio come from that server. openList and
 * openSurah chain the launcher, a list tap and the sheet's button. colouredParts turns colour
 * spans back into rule:text strings so tajweed results can be compared as plain arrays.
 * Preferences are read back through SharedPrefManager to check what each action saved.
 */
package com.talralio.muslimpintar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.fragment.Modal;
import com.talralio.muslimpintar.util.QuranArabicUtils;
import com.talralio.muslimpintar.util.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    /**
     * A fresh server for each test; some tests stop it early so that downloads and requests fail.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a duration of 1000 ms and no preparation delay, so the shadow
        // MediaPlayer can prepare and play any URL or file the app hands it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // startServer binds a free port and sets the system property the app reads its server
        // from; stopServer clears it so no test sees another test's server.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    /**
     * Launcher entry m_1 starts SuratActivity, and openStarted builds it from the intent the
     * launcher actually sent.
     */
    private static SuratActivity openList() {
        return Screens.launch(R.id.m_1, SuratActivity.class);
    }

    /** Taps the surah in the list and the verses button of its sheet. */
    private static AyatActivity openSurah(int position) {
        SuratActivity list = openList();
        Screens.tap(list.findViewById(R.id.rv), position);
        // The sheet is a Modal fragment found by the tag it is shown under; Screens.tap idles the
        // looper, so the fragment's view exists by now.
        Modal sheet = (Modal) list.getSupportFragmentManager().findFragmentByTag("fragment_bottomsheet");
        sheet.getView().findViewById(R.id.ayat).performClick();
        // The button's click starts AyatActivity; openStarted asserts that class and builds it
        // from that intent.
        return Screens.openStarted(AyatActivity.class);
    }

    private static RecyclerView verses(AyatActivity ayat) {
        return ayat.findViewById(R.id.rv);
    }

    /**
     * A new SharedPrefManager on the application context reads the same preferences that the
     * activities wrote.
     */
    private static SharedPrefManager prefs() {
        return new SharedPrefManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void surahSheetOpensItsVerses() throws Exception {
        SuratActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The server's list holds three surahs, with Al-Baqarah at row 1.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Al-Baqarah", Screens.text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.surat));
        // The whole reply is also kept in preferences, and its data array has the same three
        // entries.
        assertEquals(3, new JSONObject(prefs().getSpTxt()).getJSONArray("data").length());

        // Tapping row 1 opens the sheet for that surah, which shows its name, its meaning and its
        // verse count.
        Screens.tap(rv, 1);
        View sheet = list.getSupportFragmentManager().findFragmentByTag("fragment_bottomsheet").getView();
        assertEquals("Al-Baqarah", Screens.text(sheet, R.id.nama));
        assertEquals("Sapi Betina", Screens.text(sheet, R.id.arti));
        assertEquals("Jumlah ayat 5", Screens.text(sheet, R.id.ayat));
        sheet.findViewById(R.id.ayat).performClick();

        AyatActivity ayat = Screens.openStarted(AyatActivity.class);
        // The key extra is the list position as a string, so row 1 gives "1", and AyatActivity
        // then lists five verses.
        assertEquals("1", ayat.getIntent().getStringExtra("key"));
        assertEquals("Al-Baqarah", Screens.text(ayat.getWindow().getDecorView(), R.id.pl));
        assertEquals(5, verses(ayat).getAdapter().getItemCount());
    }

    @Test
    public void verseRowsShowTajweedColours() {
        RecyclerView rv = verses(openSurah(1));
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // The first verse's opening three characters carry no colour span.
        assertEquals(0, ((Spanned) ((TextView) first.findViewById(R.id.arab)).getText())
                .getSpans(0, 3, ForegroundColorSpan.class).length);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tr).getVisibility());
        // The light row background that the default settings give; SettingsTest checks the dark
        // one.
        assertEquals(Color.parseColor("#fffdf5"), ((ColorDrawable) first.findViewById(R.id.bg).getBackground()).getColor());

        // A row that is off screen has no view holder until it is scrolled in, and idle runs the
        // layout pass that binds position 2.
        rv.scrollToPosition(2);
        Screens.idle();
        TextView third = rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.arab);
        // The third verse holds three differently coloured passages; the whole list is printed if
        // an assertion fails.
        List<String> parts = colouredParts((Spanned) third.getText());
        assertTrue(parts.toString(), parts.contains("ghunna:مَّ"));
        assertTrue(parts.toString(), parts.contains("qalqala:قْ"));
        assertTrue(parts.toString(), parts.contains("ikhfa:نْفِ"));
    }

    @Test
    public void tajweedRules() {
        // Each case colours one phrase with getTajweed and compares every span's rule and exact
        // covered text, so both order and count must match; a noon with shadda is ghunna.
        assertArrayEquals(new String[]{"ghunna:نَّ"}, parts("إِنَّ"));
        assertArrayEquals(new String[]{"qalqala:قْ"}, parts("يَقْطَعُونَ"));
        // Rules that involve the next letter colour across the space, so the span runs from the
        // noon to the following letter and its vowel.
        assertArrayEquals(new String[]{"iqlab:نْ بَ"}, parts("مِنْ بَعْدِ"));
        assertArrayEquals(new String[]{"idgham:نْ يَ"}, parts("مَنْ يَقُولُ"));
        assertArrayEquals(new String[]{"idghamwo:نْ رَ"}, parts("مِنْ رَبِّهِمْ"));
        // Two rules in one phrase come out in start order: the ikhfa from the noon to the qaf,
        // then the qalqala on the ba.
        assertArrayEquals(new String[]{"ikhfa:نْ قَ", "qalqala:بْ"}, parts("مِنْ قَبْلِكَ"));
        // tanween, with the alif or alif maqsura that follows a fathatan unread
        assertArrayEquals(new String[]{"iqlab:عًا بَ"}, parts("سَمِيعًا بَصِيرًا"));
        assertArrayEquals(new String[]{"idghamwo:دًى لِ"}, parts("هُدًى لِلْمُتَّقِينَ"));
        // Spans may overlap: the doubled mim is ghunna and is also the start of the iqlab that
        // reaches the following ba.
        assertArrayEquals(new String[]{"ghunna:مٌّ", "iqlab:مٌّ بُ"}, parts("صُمٌّ بُكْمٌ"));
        // izhar, and a noon that is not sakinah, stay uncoloured
        assertArrayEquals(new String[0], parts("أَنْعَمْتَ"));
        assertArrayEquals(new String[0], parts("عَلِيمٌ حَكِيمٌ"));
        assertArrayEquals(new String[0], parts("مِنَ الْ"));
    }

    /**
     * Returned as an array so that assertArrayEquals checks both the order and the number of
     * parts.
     */
    private static String[] parts(String arabic) {
        return colouredParts(QuranArabicUtils.getTajweed(RuntimeEnvironment.getApplication(), arabic)).toArray(new String[0]);
    }

    /** Each colour span as rule:text, in order of where it starts. */
    private static List<String> colouredParts(Spanned spanned) {
        // The two arrays run in parallel: rules[i] names the colour resource colours[i].
        String[] rules = {"ghunna", "qalqala", "iqlab", "idgham", "idghamwo", "ikhfa"};
        int[] colours = {R.color.color_ghunna, R.color.color_qalqala, R.color.color_iqlab, R.color.color_idgham,
                R.color.color_idghamwo, R.color.color_ikhfa};
        List<String> parts = new ArrayList<>();
        // A span whose colour matches none of the six resources adds nothing to the list.
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            for (int i = 0; i < rules.length; i++) {
                // Colours are resolved from resources at run time, so the test follows whatever
                // values the app's colour resources hold.
                if (span.getForegroundColor() == ContextCompat.getColor(RuntimeEnvironment.getApplication(), colours[i])) {
                    // The text between a span's start and end is exactly what was coloured, e.g.
                    // "نْ بَ" for the iqlab in "مِنْ بَعْدِ".
                    parts.add(rules[i] + ":" + spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
                }
            }
        }
        return parts;
    }

    @Test
    public void searchFindsVersesAndEmptyRestores() {
        AyatActivity ayat = openSurah(0);
        SearchView search = Screens.find(ayat.getWindow().getDecorView(), SearchView.class);
        // The query matches translations whatever their case: this upper-case word and the
        // lower-case one in the next test each leave one verse.
        search.setQuery("PERTOLONGAN", false);
        assertEquals(1, verses(ayat).getAdapter().getItemCount());
        // A number matches the verse number, and after idle the first row shows verse 7.
        search.setQuery("7", false);
        Screens.idle();
        assertEquals("7", Screens.text(verses(ayat).findViewHolderForAdapterPosition(0).itemView, R.id.nomor));
        // Arabic text is searched too; this word occurs in two verses of the surah.
        search.setQuery("الرَّحِيمِ", false);
        assertEquals(2, verses(ayat).getAdapter().getItemCount());
        search.setQuery("", false);
        // An empty query brings back all seven verses.
        assertEquals(7, verses(ayat).getAdapter().getItemCount());
    }

    @Test
    public void verseActionsApplyToTheVerseTapped() {
        AyatActivity ayat = openSurah(0);
        SearchView search = Screens.find(ayat.getWindow().getDecorView(), SearchView.class);
        // The filter leaves one row, so position 0 is verse 5 and not verse 1; the actions must
        // use the verse shown, not the row index.
        search.setQuery("pertolongan", false);

        Screens.longPress(verses(ayat), 0);
        // Item 2 of the long-press menu stores the last-read mark as surah index, a dash, then
        // verse index, so surah 0, verse 5 gives "0-4".
        Screens.chooseItem(2);
        assertEquals("0-4", prefs().getSpLst());
        assertEquals("Tersimpan.", ShadowToast.getTextOfLatestToast());

        Screens.tap(verses(ayat), 0);
        // A plain tap opens the same menu; item 0 shares through a chooser whose EXTRA_INTENT
        // carries text that begins with the surah name and verse number.
        Screens.chooseItem(0);
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Surah Al-Fatihah ayat ke 5\n\n"));
    }

    @Test
    public void neighbourSurahsAndBack() {
        AyatActivity second = openSurah(1);
        // nx opens the next surah, so index 1 leads to index 2, Ali 'Imran.
        second.findViewById(R.id.nx).performClick();
        AyatActivity third = Screens.openStarted(AyatActivity.class);
        assertEquals("2", third.getIntent().getStringExtra("key"));
        assertEquals("Ali 'Imran", Screens.text(third.getWindow().getDecorView(), R.id.pl));
        // the last surah has no next one, and its previous button still leads back
        assertEquals(View.GONE, third.findViewById(R.id.nx).getVisibility());
        // The previous button is labelled with the previous surah's name.
        assertEquals("Al-Baqarah", Screens.text(third.getWindow().getDecorView(), R.id.bk));

        second.findViewById(R.id.bk).performClick();
        // From surah 1 the previous button opens key "0".
        assertEquals("0", Screens.openStarted(AyatActivity.class).getIntent().getStringExtra("key"));

        second.onBackPressed();
        Intent back = Screens.nextStarted();
        assertEquals(SuratActivity.class.getName(), back.getComponent().getClassName());
        // Back returns to the list with FLAG_ACTIVITY_CLEAR_TASK set, so the verse screens opened
        // along the way leave the task.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void historiScrollsToTheLastVerse() {
        AyatActivity ayat = openSurah(0);
        LinearLayoutManager layout = (LinearLayoutManager) verses(ayat).getLayoutManager();
        // Before the click the seventh verse, position 6, is not fully visible, so the later check
        // shows that the button scrolled.
        assertTrue(layout.findLastCompletelyVisibleItemPosition() < 6);
        Button histori = ayat.getWindow().getDecorView().findViewById(R.id.btn_histori);
        histori.performClick();
        // The scroll is animated, so the looper clock runs 60 seconds for it to finish, ending
        // with position 6, the last of seven verses, in view.
        Screens.waitForLooper(60);
        assertEquals(6, layout.findLastVisibleItemPosition());
    }

    @Test
    public void offlineAudioIsDownloadedOnceThenPlayed() throws Exception {
        AyatActivity ayat = openSurah(0);
        ayat.findViewById(R.id.play).performClick();
        // Play offers a choice; item 1 is the offline one, which asks to download and starts when
        // the positive button is pressed.
        Screens.chooseItem(1);
        Screens.latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Download and preparation run off the main thread, and waitFor pumps the looper until the
        // activity's playing flag is set.
        Screens.waitFor(() -> ayat.playing);
        File mp3 = new File(ayat.getExternalFilesDir(null), "001AlFaatihah.mp3");
        // The saved file matches the server's bytes exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/audio/001AlFaatihah.mp3")), Files.readAllBytes(mp3.toPath()));
        assertTrue(ayat.mediaPlayer.isPlaying());
        ayat.findViewById(R.id.pause).performClick();
        assertFalse(ayat.mediaPlayer.isPlaying());
        ayat.findViewById(R.id.play).performClick();
        assertTrue(ayat.mediaPlayer.isPlaying());
        ayat.findViewById(R.id.reset).performClick();
        // Unlike pause, reset leaves playback running.
        assertTrue(ayat.mediaPlayer.isPlaying());

        AyatActivity again = openSurah(0);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.play).performClick();
        // With the file already saved, play goes straight to playback without showing a new
        // dialog, which assertSame on the latest dialog proves.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertNotNull(again.mediaPlayer);
        assertTrue(again.mediaPlayer.isPlaying());
    }

    @Test
    public void failedAudioPlaysNothing() throws Exception {
        // With the server stopped, the download fails: its progress dialog closes, playing stays
        // false and no file is left behind.
        server.stop();
        AyatActivity ayat = openSurah(0);
        ayat.findViewById(R.id.play).performClick();
        Screens.chooseItem(1);
        Screens.latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Taken right after the download starts, while the latest dialog is still the progress
        // one.
        android.app.Dialog progress = Screens.dialog();
        Screens.waitFor(() -> !progress.isShowing());
        assertFalse(ayat.playing);
        assertFalse(new File(ayat.getExternalFilesDir(null), "001AlFaatihah.mp3").exists());

        // The media player throws IOException for the streaming URL; item 0 is the streaming
        // choice, and its failure leaves play enabled for another try.
        ShadowMediaPlayer.addException(DataSource.toDataSource(ayat.audioBaseUrl + ayat.curFileName), new IOException("unreachable"));
        ayat.findViewById(R.id.play).performClick();
        Screens.chooseItem(0);
        // waitForTasks drains the AsyncTasks queued so far and then runs what they posted to the
        // main thread.
        Screens.waitForTasks();
        assertFalse(ayat.playing);
        assertTrue(ayat.findViewById(R.id.play).isEnabled());
    }

    @Test
    public void streamThatEndedPlaysAgain() throws Exception {
        AyatActivity ayat = openSurah(0);
        ayat.findViewById(R.id.play).performClick();
        Screens.chooseItem(0);
        Screens.waitFor(() -> ayat.playing);
        // The media lasts 1000 ms, so two seconds of looper time let it finish, and finishing
        // disables pause.
        Screens.waitForLooper(2);
        assertFalse(ayat.findViewById(R.id.pause).isEnabled());
        // Play after the end starts the stream again and plays it.
        ayat.findViewById(R.id.play).performClick();
        Screens.chooseItem(0);
        Screens.waitFor(() -> ayat.playing);
        assertTrue(ayat.mediaPlayer.isPlaying());
    }

    @Test
    public void bookmarkedVersesAreListed() throws Exception {
        AyatActivity ayat = openSurah(0);
        Screens.tap(verses(ayat), 1);
        // Item 1 of the tap menu bookmarks the verse; preferences hold a JSON array of verse
        // objects, with the verse number as the string "2".
        Screens.chooseItem(1);
        JSONArray saved = new JSONArray(prefs().getSpBok());
        assertEquals("2", saved.getJSONObject(0).getString("nomor"));

        SuratActivity list = openList();
        // book opens a dialog that lists the bookmarks in a RecyclerView, and idle lets its rows
        // bind.
        list.findViewById(R.id.book).performClick();
        RecyclerView books = Screens.find(Screens.latestDialog().getWindow().getDecorView(), RecyclerView.class);
        Screens.idle();
        assertEquals(1, books.getAdapter().getItemCount());
        View row = books.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Al-Fatihah", Screens.text(row, R.id.sur));
        assertEquals("2", Screens.text(row, R.id.nomor));
    }

    @Test
    public void lastReadOpensThatVerse() {
        SuratActivity list = openList();
        list.findViewById(R.id.last).performClick();
        // With no mark saved, last only shows a toast.
        assertEquals("Belum ada ayat yang ditandai.", ShadowToast.getTextOfLatestToast());

        AyatActivity ayat = openSurah(1);
        Screens.tap(verses(ayat), 3);
        // Position 3 of surah 1 is saved as the mark; the ayt extra later carries that saved
        // index, "3", and not the verse number.
        Screens.chooseItem(2);
        openList().findViewById(R.id.last).performClick();
        AyatActivity last = Screens.openStarted(AyatActivity.class);
        assertEquals("1", last.getIntent().getStringExtra("key"));
        assertEquals("3", last.getIntent().getStringExtra("ayt"));
    }
}
