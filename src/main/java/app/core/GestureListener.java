/*
 * Maps a message's "gesture" entry to a GestureType and applies it to the GestureHandler, always
 * with true.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

public final class GestureListener implements MessageHandler {

    public final GestureHandler detector;

    @Override
    public final void onGesture(Map<String, String> map) {
        String gesture = map.get("gesture");
        // A missing or empty gesture leaves the handler untouched.
        if (TextUtils.isEmpty(gesture)) {
            return;
        }
        char choice = 65535;
        int hash = gesture.hashCode();
        // The hash code only narrows the choice; equals must also match. A different string with
        // the same hash therefore ends as NONE.
        if (hash != 97520651) {
            if (hash == 109399814 && gesture.equals("shake")) {
                choice = 0;
            }
        }
        else if (gesture.equals("flick")) {
            choice = 1;
        }
        if (choice == 0) {
            this.detector.applyGesture(GestureType.SHAKE, true);
        }
        else if (choice != 1) {
            // Any value that is neither known name applies NONE rather than being ignored.
            this.detector.applyGesture(GestureType.NONE, true);
        }
        else {
            this.detector.applyGesture(GestureType.FLICK, true);
        }
    }

    public GestureListener(GestureHandler detector) {
        this.detector = detector;
    }
}
