/*
 * Turns query rows into TransportContext objects and reports an app's target SDK level as text.
 * mapCursor reads the backend name, priority value and Base64 extras from columns 1 to 3 of each
 * row and builds one context per row in cursor order. targetSdkVersion reads the level from the
 * context's ApplicationInfo.
 */
package app.transport.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import platform.VersionInfo;
import priority.PriorityMapper;
import transport.TransportContext;
import transport.TransportContextImpl;

import java.util.ArrayList;

public final class EventListReader implements EventDatabase.CursorMapper, VersionInfo.SdkVersionProvider {

    /**
     * Both shared instances hold no state, so either can serve any caller.
     */
    public final static EventListReader eventReader = new EventListReader();
    public final static EventListReader eventReaderCopy = new EventListReader();

    @Override
    public Object mapCursor(Object cursorObj) {
        Cursor cursor = (Cursor) cursorObj;

        ArrayList<TransportContext> eventList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TransportContext.Builder eventBuilder = TransportContext.create();
            eventBuilder.setBackendName(cursor.getString(1));
            eventBuilder.setPriority(PriorityMapper.fromValue(cursor.getInt(2)));
            String encodedStr = cursor.getString(3);
            // A null column leaves the extras null instead of being decoded.
            byte[] data = encodedStr == null ? null : Base64.decode(encodedStr, Base64.DEFAULT);
            TransportContextImpl.EventBuilderStep builderOfEvent = (TransportContextImpl.EventBuilderStep) eventBuilder;
            builderOfEvent.extras = data;
            TransportContext event = builderOfEvent.build();
            eventList.add(event);
        }
        return eventList;
    }

    @Override
    public String targetSdkVersion(Object contextObj) {
        Context context = (Context) contextObj;
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null) {
            int targetVersion = appInfo.targetSdkVersion;
            return String.valueOf(targetVersion);
        } else {
            // An empty string stands for a missing ApplicationInfo.
            return "";
        }
    }
}
