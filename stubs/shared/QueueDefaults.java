package shared;

import java.util.ArrayDeque;

import app.core.FlagSource;
import app.core.InstanceSource;
import app.core.MemoryMonitor;

/** Stand-in for the Mobile Ads SDK's queue defaults, used by app.core.AppComponent. */
public final class QueueDefaults {
    public static final FlagSource runnerFlags = () -> false;
    public static final InstanceSource<ArrayDeque<?>> pendingRequestsSource = ArrayDeque::new;
    public static final InstanceSource<MemoryMonitor> memoryMonitorSource = MemoryMonitor::new;
}
