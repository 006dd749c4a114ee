/*
 * Runs the app under Robolectric and prints what each screen shows. The server is started first
 * and stopped in the finally block. MainActivity is built with a launcher intent, and each of its
 * eight entries is clicked in turn. Robolectric does not launch an activity that is started, so
 * for each entry the loop takes the recorded intent and builds the target activity from its class
 * name. It then lets queued work run and prints the window's non-empty texts through print.
 */
package com.talralio.muslimpintar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.StubServer;

/**
 * The app's start under Robolectric, its host here (README): runs the stand-in server of stubs/,
 * points muslimpintar.server at it, starts MainActivity as the launcher does and prints what it
 * shows, then opens each of its entries and prints that screen. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = Screens.startServer();
        // Every data source gets media info with a 1000 ms duration and no preparation delay, so
        // that players the screens create can be prepared under Robolectric's media player shadow.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            print(main);
            int[] entries = {R.id.m_1, R.id.m_2, R.id.m_3, R.id.m_4, R.id.m_5, R.id.m_6, R.id.m_7, R.id.m_8};
            for (int entry : entries) {
                main.findViewById(entry).performClick();
                Intent intent = Screens.nextStarted();
                Activity screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                Screens.idle();
                // The prayer-times screen first asks for an address in a dialog. Bandung is typed
                // and saved, and the loop waits until the Isha field (w9) is filled by the
                // server's reply before printing, so the printed screen shows the times.
                if (screen instanceof SolatActivity) {
                    AlertDialog address = Screens.latestDialog();
                    System.out.println("(the address dialog: Bandung, SIMPAN)");
                    Screens.find(address.getWindow().getDecorView(), EditText.class).setText("Bandung");
                    address.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    TextView isha = screen.findViewById(R.id.w9);
                    Screens.waitFor(() -> isha.getText().length() > 0);
                }
                print(screen);
            }
        } finally {
            Screens.stopServer(server);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
        for (String text : Screens.texts(screen.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("   " + text);
            }
        }
    }
}
