/*
 * Builds one notification per alarm broadcast, registering its channel first on Android O and
 * later, where a notification posted without a registered channel is not shown.
 */
package aspiring.bestprofile.pic.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import aspiring.bestprofile.pic.R;
import aspiring.bestprofile.pic.activity.WelcomeActivity;

/**
 * Fired by the repeating reminder alarm that WelcomeActivity schedules: posts a notification that
 * opens WelcomeActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists only updates its name, so running this on
        // every broadcast leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping the notification launches WelcomeActivity; because the request code and flags
        // are both 0, a matching PendingIntent that already exists is reused.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, WelcomeActivity.class), 0);
        // setAutoCancel removes the notification once it is tapped; below O, NotificationCompat
        // ignores the channel ID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Fixed ID 0, so a later reminder replaces an earlier unread one instead of stacking
        // beside it.
        notificationManager.notify(0, builder.build());
    }
}
