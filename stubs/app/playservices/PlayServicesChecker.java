package app.playservices;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check: this host counts as a device with
 * Play services, so the status is always 0 (available).
 */
public class PlayServicesChecker {

    public static final PlayServicesChecker instance = new PlayServicesChecker();

    public int checkStatus(Context context) {
        return 0;
    }

    /** Missing (1), update required (2), disabled (3) and invalid (9) can be fixed by the user. */
    public boolean isResolvable(int status) {
        return status == 1 || status == 2 || status == 3 || status == 9;
    }
}
