/*
 * Returns the first column of the next row as a Long, or null when the cursor has no further row,
 * so an empty result is not read as zero.
 */
package app.transport.store;

import android.database.Cursor;

public final class NullableLongReader implements EventDatabase.CursorMapper {

    public final static NullableLongReader nullableLongReader = new NullableLongReader();
    public final static NullableLongReader nullableLongReaderCopy = new NullableLongReader();

    @Override
    public Object mapCursor(Object cursorObj) {
        Cursor cursor = (Cursor) cursorObj;
        boolean next = cursor.moveToNext();
        return !next ? null : cursor.getLong(0);
    }
}
