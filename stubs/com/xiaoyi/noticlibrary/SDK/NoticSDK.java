/*
 * Stand-in for the maker's notification library (not served by any registry): posts and cancels
 * real notifications on one channel.
 */
package com.xiaoyi.noticlibrary.SDK;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NoticSDK {
    private static final String CHANNEL_ID = "notic";
    private static final NoticSDK ourInstance = new NoticSDK();

    public static NoticSDK getInstance() {
        return ourInstance;
    }

    private NoticSDK() {
    }

    public void showNormalNotic(Context context, int id, String title, String text, int smallIcon, PendingIntent pendingIntent, boolean autoCancel, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .build());
    }

    public void cancelNotic(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
