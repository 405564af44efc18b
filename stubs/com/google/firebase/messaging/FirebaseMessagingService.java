package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service: a message arrives as the extras of an intent
 * started on the service (as the push server's delivery would) and is handed to
 * {@link #onMessageReceived(RemoteMessage)}. {@link #onNewToken(String)} is the new-token callback.
 */
public abstract class FirebaseMessagingService extends Service {

    public abstract void onMessageReceived(RemoteMessage message);

    public abstract void onNewToken(String token);

    /**
     * Any intent with extras counts as a message in this stub, whatever its action, and onNewToken
     * is never called. Both callbacks are abstract here, while Firebase gives them empty default
     * bodies.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
