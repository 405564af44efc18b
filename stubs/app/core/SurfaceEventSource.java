package app.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Mobile Ads SDK's video surface event source, used by app.threading.TaskRunner. */
public class SurfaceEventSource {
    public final List<String> events = new ArrayList<>();

    public void dispatchEvent(String name, String[] args) {
        events.add(name);
    }
}
