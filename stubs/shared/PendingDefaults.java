package shared;

import app.core.PendingTasks;
import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's pending-tasks default, used by app.core.AppComponent. */
public final class PendingDefaults {
    public static final InstanceSource<PendingTasks> pendingTasksSource = PendingTasks::new;
}
