package app.concurrent;

/** Stand-in for the Play services value handed to app.concurrent.ThreadFactoryConsumer. */
public final class ConsumerPayload {
}
