/*
 * Releases the given lock when a result arrives, so code waiting to acquire it can continue.
 */
package app.handlers;

import java.util.concurrent.locks.Lock;

import app.tasks.ResultCallback;

public final class UnlockCallback implements ResultCallback.Listener {

    public final Lock lock;

    public UnlockCallback(Lock lock) {
        this.lock = lock;
    }

    @Override
    public final void onResult(Object result) {
        lock.unlock();
    }

}
