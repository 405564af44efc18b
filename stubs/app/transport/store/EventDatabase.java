package app.transport.store;

import java.util.ArrayList;
import java.util.List;

import events.DroppedEvent;

/**
 * Stand-in for the Firebase data-transport runtime's SQLite event store, used by the cursor
 * mappers of app.transport.store: dropped events are recorded in memory, in the order reported.
 */
public class EventDatabase {
    public final List<String> droppedEvents = new ArrayList<>();

    public void recordReason(int count, DroppedEvent.EventReason reason, String backendName) {
        droppedEvents.add(backendName + " " + reason + " " + count);
    }

    /** Maps a cursor (or, for writers, the database) to a result. */
    public interface CursorMapper {
        Object mapCursor(Object cursor);
    }

    public record SubscriptionEntry(String key, String value, Object extra) {
    }
}
