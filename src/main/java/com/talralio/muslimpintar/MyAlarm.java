/*
 * Plays the adzan sound and posts a prayer-time notification when an alarm broadcast arrives. The
 * receiver reads a JSON array of per-alarm flags from SharedPrefManager and looks up the entry at
 * the intent's "id" extra. The raw adzan sound plays only when that entry is "1". sendNotification
 * then shows "Waktu " plus the "nama" extra, and tapping it opens SolatActivity. If the stored
 * text is not a valid array or has no entry at that id, the JSONException stops both the sound and
 * the notification.
 */
package com.talralio.muslimpintar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talralio.muslimpintar.util.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONException;

public class MyAlarm extends BroadcastReceiver {
    SharedPrefManager sharedPrefManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPrefManager = new SharedPrefManager(context);

        try {
            // getSpAdz is parsed as a JSON array indexed by alarm id. Example: "[\"1\",\"0\"]"
            // plays the adzan for id 0 and stays silent for id 1.
            JSONArray jsonArray = new JSONArray(sharedPrefManager.getSpAdz());
            if(jsonArray.getString(intent.getExtras().getInt("id")).equals("1")){
                MediaPlayer mediaPlayer;
                mediaPlayer = MediaPlayer.create(context, R.raw.adzan);
                // Released once the adzan has played to its end.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mediaPlayer.start();
            }
            // Runs whether or not the sound played, but only when the flag lookup above did not
            // throw.
            sendNotification(context, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private NotificationManager alarmNotificationManager;

    private void sendNotification(Context context, Intent m) {
        String msg = "Waktu "+m.getExtras().getString("nama");
        alarmNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, SolatActivity.class);
        notificationIntent.putExtra("notifkey", "notifvalue");
        // Request code 0 with FLAG_UPDATE_CURRENT means every alarm shares one PendingIntent, and
        // its extras are refreshed each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Notification channels exist only from API 26. Creating the same channel id again on each
        // alarm does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("NOTIFICATION_CHANNEL_ID", "NOTIFICATION_CHANNEL_NAME",
                            NotificationManager.IMPORTANCE_HIGH);
            alarmNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder alarmNotificationBuilder = new NotificationCompat.Builder(context,"NOTIFICATION_CHANNEL_ID");

        alarmNotificationBuilder.setContentTitle("Muslim Pintar");
        alarmNotificationBuilder.setContentText(msg);
        alarmNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        alarmNotificationBuilder.setAutoCancel(true);
        alarmNotificationBuilder.setContentIntent(pendingIntent);
        // The id extra doubles as the notification id, so an alarm with the same id replaces its
        // earlier notification, while different ids stack.
        alarmNotificationManager.notify(m.getExtras().getInt("id"),alarmNotificationBuilder.build());
    }
}
