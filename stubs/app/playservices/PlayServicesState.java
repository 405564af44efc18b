package app.playservices;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for Google Play services' shared state flag. */
public class PlayServicesState {
    public static final AtomicBoolean flag = new AtomicBoolean();
}
