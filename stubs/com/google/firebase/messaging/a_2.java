package com.google.firebase.messaging;

/** Stand-in for Firebase Messaging's message store, which nothing here reads. */
public class a_2 {
}
