/*
 * Passes each row's event id from column 0 and backend name from column 1 to the store's
 * recordReason with MESSAGE_TOO_OLD, using up the whole cursor. It returns null, and it follows
 * the same loop as the max-retries mapper with only the reason changed.
 */
package app.transport.store;

import android.database.Cursor;

import events.DroppedEvent;

import java.util.Objects;

public final class TooOldEventMarker implements EventDatabase.CursorMapper {

    public final EventDatabase store;

    @Override
    public final Object mapCursor(Object cursorObj) {
        EventDatabase eventStore = this.store;
        Cursor cursor = (Cursor) cursorObj;
        int eventId;
        String backendName;
        DroppedEvent.EventReason reason = DroppedEvent.EventReason.MESSAGE_TOO_OLD;
        Objects.requireNonNull(eventStore);
        while (cursor.moveToNext()) {
            eventId = cursor.getInt(0);
            backendName = cursor.getString(1);
            eventStore.recordReason(eventId, reason, backendName);
        }
        return null;
    }

    public TooOldEventMarker(EventDatabase store) {
        this.store = store;
    }

}
