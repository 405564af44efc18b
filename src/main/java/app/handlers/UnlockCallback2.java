/*
 * Listener that unlocks its Lock when a result arrives.
 */
package app.handlers;

import java.util.concurrent.locks.Lock;

import app.tasks.ResultCallback;

public final class UnlockCallback2 implements ResultCallback.Listener {
    public final Lock lock;

    @Override
    public final void onResult(Object result) {
        Lock drawerLock = this.lock;
        // The cast requires a Boolean result; any other type throws before unlock and leaves the
        // lock held.
        Boolean bool = (Boolean) result;
        drawerLock.unlock();
    }

    public UnlockCallback2(Lock lock) {
        super();
        this.lock = lock;
    }
}
