/*
 * Reads the first column of the cursor's next row as a long and pairs it with the context id given
 * at construction to build a ContextRecord.
 */
package app.transport.store;

import android.database.Cursor;

import events.ContextRecord;

public final class ContextIdReader implements EventDatabase.CursorMapper {

    public final long contextId;

    public ContextIdReader(long id) {
        this.contextId = id;
    }

    @Override
    public final Object mapCursor(Object cursorObj) {
        long contextId = this.contextId;
        Cursor cursor = (Cursor) cursorObj;
        cursor.moveToNext();
        long sqlRowIndex = cursor.getLong(0);
        return new ContextRecord(sqlRowIndex, contextId);
    }
}
