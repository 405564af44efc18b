package shared;

import app.core.Heartbeat;
import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's heartbeat default, used by app.core.AppComponent. */
public final class HeartbeatDefaults {
    public static final InstanceSource<Heartbeat> heartbeatSource = Heartbeat::new;
}
