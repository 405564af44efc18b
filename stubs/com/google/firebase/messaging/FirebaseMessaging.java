package com.google.firebase.messaging;

import messaging.MessagingClient;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Messaging's entry point: there is no push server here, so topic
 * requests go to an in-memory {@link MessagingClient} that keeps them in the order made.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public final MessagingClient client = new MessagingClient();
    /** The messaging client, ready at once. */
    public final Task<MessagingClient> i = Tasks.forResult(client);

    /**
     * This stub needs no FirebaseApp, whereas Firebase's getInstance takes the default app's
     * instance and throws when that app is not initialized.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
