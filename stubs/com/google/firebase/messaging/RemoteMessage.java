package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Firebase's received message: the raw extras {@link #q}, the data map {@link #r}
 * (built by the receiver) and the notification part {@link #getNotification()}.
 */
public class RemoteMessage {

    public final Bundle q;
    public Map<String, String> r;

    public RemoteMessage(Bundle extras) {
        this.q = extras;
    }

    /** The notification part: title and body, or null when the message has none. */
    public Notification getNotification() {
        String title = q.getString("gcm.notification.title");
        String body = q.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    /**
     * This stub has only a title and a body, while Firebase's Notification also gives the icon,
     * image URL, click action, channel id and more.
     */
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
