package serialization;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for Play services' SafeParcelWriter, used by app.core.AdRequestParcel: each field is a
 * header int (0xFFFF0000 | id), a size int patched in by endField, then the value.
 */
public final class ParcelWriter {
    public static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void field(Parcel parcel, int id, Object value, boolean writeNull, Runnable write) {
        if (value == null && !writeNull) return;
        int start = beginField(parcel, id);
        if (value != null) write.run();
        endField(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> parcel.writeBundle(value));
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> value.writeToParcel(parcel, flags));
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> parcel.writeString(value));
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> parcel.writeStringList(value));
    }
}
