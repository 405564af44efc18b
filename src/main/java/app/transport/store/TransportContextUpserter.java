/*
 * Sets next_request_ms for one transport context in the transport_contexts table, matched by
 * backend name and numeric priority, and inserts the row when none matches. mapCursor receives a
 * SQLiteDatabase rather than a cursor.
 */
package app.transport.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import priority.PriorityMapper;
import transport.TransportContext;

public final class TransportContextUpserter implements EventDatabase.CursorMapper {

    public final long nextRequestMs;
    public final TransportContext transportContext;

    public TransportContextUpserter(long nextRequestMs, TransportContext transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    @Override
    public final Object mapCursor(Object dbObject) {
        long nextRequestMs = this.nextRequestMs;
        TransportContext transportContext = this.transportContext;
        SQLiteDatabase db = (SQLiteDatabase) dbObject;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", nextRequestMs);
        String valuesString = "backend_name = ? and priority = ?";
        String[] valuesStringArray = new String[]{transportContext.backendName(), String.valueOf(PriorityMapper.toValue(transportContext.priority()))};
        // The update returns how many rows matched both the backend name and the priority value,
        // both passed as strings.
        int rows = db.update("transport_contexts", values, valuesString, valuesStringArray);
        // No existing row was updated, so insert a new one
        if (rows < 1) {
            // The same values are reused, so an insert for backend "x" at priority 2 stores
            // next_request_ms along with both key columns.
            values.put("backend_name", transportContext.backendName());
            int priority = PriorityMapper.toValue(transportContext.priority());
            values.put("priority", priority);
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
