package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import f8.h0_2;

/**
 * Stand-in for Firebase's messaging service: a message arrives as the extras of an intent
 * started on the service (as the push server's delivery would) and is handed to
 * {@link #d(h0_2)}, the message-received callback. {@link #e(String)} is the new-token callback.
 */
public abstract class FirebaseMessagingService extends Service {

    public abstract void d(h0_2 message);

    public abstract void e(String token);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            d(new h0_2(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
