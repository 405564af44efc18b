package com.google.firebase.messaging;

import messaging.MessagingClient;

import tasks.Task;

/**
 * Stand-in for Firebase Messaging's entry point: there is no push server here, so topic
 * requests go to an in-memory {@link MessagingClient} that keeps them in the order made.
 */
public class FirebaseMessaging {

    /** The message store of the real library; nothing here uses it. */
    public static a_2 m;

    private static FirebaseMessaging instance;

    public final MessagingClient client = new MessagingClient();
    /** The messaging client, ready at once. */
    public final Task<MessagingClient> i = new Task<>(client);

    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
