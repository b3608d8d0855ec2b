/*
 * Posts app notifications that open MainActivity when tapped. Building an instance already posts a
 * greeting. Show_Dem_Hoc_TuVung then posts a message based on a learned-word count. Both paths
 * notify under the same fixed id, so each post replaces the one before it instead of stacking. On
 * Android O and later, both register the channel before notifying.
 */
package com.dortarix.japanese5000wordwithpicture.Nofication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dortarix.japanese5000wordwithpicture.MainActivity;
import com.dortarix.japanese5000wordwithpicture.R;

public class Nofication {
    private Context mContext;
    /**
     * The builders and the channel must use this same id, or the notification will not show on
     * Android O and later.
     */
    private String CHANNEL_ID = "some_channel_id";
    /**
     * A single id means each new notification replaces the previous one, including the greeting
     * from the constructor.
     */
    private final static int notificationId = 1;

    /**
     * The constructor does more than store the context: it posts the greeting at once, with
     * BigTextStyle so the long text can expand.
     */
    public Nofication(Context context) {
        this.mContext = context;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Hello")
                .setContentText("We are happy to be able to accompany you.")
                .setStyle(new NotificationCompat.BigTextStyle().bigText("We are happy to be able to accompany you."))
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Channels exist from API 26 (O). Creating a channel again with an existing id is allowed
        // and only updates its name and description.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "japanese5000wordwithpicture", importance);
            channel.setDescription("channel_description");
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        //Đây là phần trìn chiếu của notification
        Intent notificationIntent = new Intent(mContext, MainActivity.class);
        // NEW_TASK lets the start work from a non-activity context, such as a job service.
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top instead of stacking
        // a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // and update its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * The title and text come from the count. For dem 12, the title is "Congratulation!" and the
     * text is "You have learned 12 new words.". For 0, the greeting is used again. Any other
     * value, including a negative one, takes the congratulation branch.
     */
    public void Show_Dem_Hoc_TuVung(int dem) {
        String title;
        String content;
        NotificationCompat.Builder builder;

        // The count text is built first and only overwritten when dem is 0.
        content = "You have learned " + dem + " new words.";
        if (dem == 0) {
            title = "Hello";
            content = "We are happy to be able to accompany you.";
        } else {
            title = "Congratulation!";
        }
        // Unlike the constructor's builder, this one sets no BigTextStyle, so long text stays on
        // one collapsed line.
        builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "japanese5000wordwithpicture", importance);
            channel.setDescription("channel_description");
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        Intent notificationIntent = new Intent(mContext, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        // This post replaces the greeting the constructor just posted, because both use the same
        // id.
        notificationManager.notify(notificationId, builder.build());
    }
}
