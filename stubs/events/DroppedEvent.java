package events;

/** Stand-in for the data-transport runtime's dropped-event record, used by app.transport.store. */
public final class DroppedEvent {
    public enum EventReason { MESSAGE_TOO_OLD, MAX_RETRIES_REACHED }
}
