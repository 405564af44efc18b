package executors;

import app.core.InstanceSource;
import app.core.TaskExecutor;

/** Stand-in for the Mobile Ads SDK's task-executor default (runs tasks at once), used by app.core.AppComponent. */
public final class ExecutorDefaults {
    public static final InstanceSource<TaskExecutor> taskExecutorSource = () -> Runnable::run;
}
