package shared;

import app.core.EventLog;
import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's event-log default, used by app.core.AppComponent. */
public final class EventDefaults {
    public static final InstanceSource<EventLog> eventLogSource = EventLog::new;
}
