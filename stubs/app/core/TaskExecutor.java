package app.core;

import java.util.concurrent.Executor;

/** Stand-in for the Mobile Ads SDK's listening executor, used by app.core.AppComponent and TimedTaskSupplier. */
public interface TaskExecutor extends Executor {
}
