/*
 * Produces a TimedSignal future. When either Flags.signalEnabled or the enabled field is set, it
 * chains a transform, a timeout and a fallback on the given executor and scheduler; otherwise it
 * returns an already completed null result.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimedTaskSupplier implements SignalProducer<TimedSignal> {

    public final ReportingConfig config;
    public final ScheduledExecutorService scheduler;
    public final boolean enabled;
    public final TaskExecutor executor;

    public TimedTaskSupplier(ReportingConfig config, boolean enabled, ErrorLogger errorLogger, TaskExecutor executor, String label, ScheduledExecutorService scheduler) {
        this.config = config;
        this.enabled = enabled;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final PendingResult<TimedSignal> runTask() {
        // The global flag is read first, so the enabled field matters only when the flag is false.
        if (Flags.signalEnabled.value().booleanValue() || this.enabled) {
            PendingResult immediate = FutureUtils.immediate(null);
            NullSignalTransform transform = NullSignalTransform.INSTANCE;
            PendingResult transformed = FutureUtils.transform(immediate, transform, this.executor);
            // The timeout length is read from Flags.signalTimeoutMillis on every call, and
            // scheduler is what withTimeout uses for timing.
            PendingResult timed = FutureUtils.withTimeout(transformed, Flags.signalTimeoutMillis.value().longValue(), TimeUnit.MILLISECONDS, this.scheduler);
            // Any Exception raised by the transform or the timeout goes to a FallbackHandler for
            // this supplier, run on executor.
            return FutureUtils.catching(timed, Exception.class, new FallbackHandler(this, 1), this.executor);
        }
        return FutureUtils.immediate(null);
    }
}
