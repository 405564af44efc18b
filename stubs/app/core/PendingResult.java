package app.core;

import java.util.concurrent.CompletableFuture;

/** Stand-in for the Mobile Ads SDK's settable listenable future, used by app.core and app.threading. */
public class PendingResult<T> extends CompletableFuture<T> {
    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() { return new PendingResult<>(); }

    public boolean set(T value) { return complete(value); }

    public boolean setFailure(Throwable failure) { return completeExceptionally(failure); }
}
