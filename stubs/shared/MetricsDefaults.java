package shared;

import app.core.MetricsLog;
import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's metrics-log default, used by app.core.AppComponent. */
public final class MetricsDefaults {
    public static final InstanceSource<MetricsLog> metricsLogSource = MetricsLog::new;
}
