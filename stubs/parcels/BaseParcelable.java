package parcels;

import android.os.Parcelable;

/** Stand-in for Play services' AbstractSafeParcelable, used by app.core.AdRequestParcel. */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}
