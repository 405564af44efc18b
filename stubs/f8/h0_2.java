package f8;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Firebase's received message: the raw extras {@link #q}, the data map {@link #r}
 * (built by the receiver) and the notification part {@link #u()}.
 */
public class h0_2 {

    public final Bundle q;
    public Map<String, String> r;

    public h0_2(Bundle extras) {
        this.q = extras;
    }

    /** The notification part: title and body, or null when the message has none. */
    public Notification u() {
        String title = q.getString("gcm.notification.title");
        String body = q.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        public final String a;
        public final String b;

        public Notification(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
