/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. For a data message
 * whose "type" is 1, it reads a JSON array of news items from "items". It posts one notification
 * per item whose source id is among the user's chosen sources, unless notifications are turned
 * off. For any other type, it uses the title and body of the message's own notification payload,
 * if there is one. showNotification builds each notification with a PendingIntent that opens
 * SplashActivity carrying the given extras.
 */
package com.fenremex.habercepte;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;


import app.utils.PreferenceHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage fcmMessage) {
        Context applicationContext = getApplicationContext();
        // The map is built only while r is null and is then stored back into r, so later reads
        // reuse it.
        if (fcmMessage.r == null) {
            // Collect the string extras, skipping reserved keys.
            Bundle bundle = fcmMessage.q;
            androidx.collection.ArrayMap<String, String> dataMap = new androidx.collection.ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // Drops non-string values, keys starting with "google." or "gcm.", and the
                    // exact keys from, message_type and collapse_key.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        dataMap.put(key, stringValue);
                    }
                }
            }
            fcmMessage.r = dataMap;
        }
        Map<String, String> map = fcmMessage.r;
        // A missing "type" counts as 0. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException. Example: "1" takes the news branch below.
        int parseInt = map.containsKey("type") ? Integer.parseInt(Objects.requireNonNull(map.get("type"))) : 0;
        if (parseInt == 1) {
            // Returns before any parsing, so no news notification is shown while notifications are
            // disabled.
            if (PreferenceHelper.areNotificationsDisabled(applicationContext)) {
                return;
            }
            List<Integer> notificationSourceIds = PreferenceHelper.getNotificationSourceIds(applicationContext);
            String items = map.get("items");
            JSONArray itemsArray = new JSONArray();
            // An empty or null string, or text that is not valid JSON, leaves the array empty, so
            // nothing is posted.
            if (!TextUtils.isEmpty(items)) {
                try {
                    itemsArray = new JSONArray(items);
                } catch (Exception ignored) {
                }
            }
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject item = itemsArray.optJSONObject(i);
                int newsId = item.optInt("haberId");
                // optInt yields 0 when "kaynakId" is absent, so such an item passes only if 0 is
                // among the chosen source ids.
                if (notificationSourceIds.contains(item.optInt("kaynakId"))) {
                    String sourceName = item.optString("kaynakAdi");
                    String headline = item.optString("haberBaslik");
                    Bundle extras = new Bundle();
                    // These extras reach SplashActivity through the intent, and haberId also
                    // offsets the notification id.
                    extras.putInt("haberId", newsId);
                    extras.putBoolean("showHaberItem", true);
                    showNotification(sourceName, headline, extras);
                }
            }
            return;
        }
        if (fcmMessage.getNotification() != null) {
            // Bundle.EMPTY has no haberId, so getInt returns 0 and the id comes from uptime alone.
            showNotification(fcmMessage.getNotification().getTitle(), fcmMessage.getNotification().getBody(), Bundle.EMPTY);
        }
    }

    @Override
    public void onNewToken(String token) {
    }

    public final void showNotification(String title, String message, Bundle bundle) {
        Context applicationContext = getApplicationContext();
        // Maps uptime into 1..99999998, so the id is never 0. Example: an uptime of 100000000 ms
        // gives 100000000 % 99999998 = 2, so the id is 3.
        int notificationId = ((int) (SystemClock.uptimeMillis() % 99999998)) + 1;
        // The items of one message are posted within the same millisecond; the news id keeps their
        // ids (and PendingIntents) apart, so one does not replace another.
        notificationId += bundle.getInt("haberId");
        Intent intent = new Intent(applicationContext, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        // From API 31 a mutability flag is required; older releases update the current intent.
        PendingIntent activity = PendingIntent.getActivity(applicationContext, notificationId, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // Starts with no channel; a channel is set below only on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, (String) null);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);
        builder.setAutoCancel(true);
        builder.setContentIntent(activity);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, a notification needs a channel, taken here from a string resource.
            builder.setChannelId(getString(R.string.default_notification_channel_id));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);
        }
        NotificationManagerCompat sender = NotificationManagerCompat.from(applicationContext);
        Notification notification = builder.build();
        // The same id serves as the PendingIntent request code and the notification id, so
        // different ids show as separate notifications.
        sender.notify(notificationId, notification);
    }
}
