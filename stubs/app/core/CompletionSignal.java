package app.core;

/** Stand-in for a Mobile Ads SDK one-shot signal, used by app.threading.TaskRunner. */
public final class CompletionSignal {
    public final PendingResult<Boolean> result = new PendingResult<>();
}
