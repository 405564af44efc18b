/*
 * Callback that unlocks its Lock when a result arrives and ignores the value. With a
 * ReentrantLock, calling it from a thread that does not hold the lock throws
 * IllegalMonitorStateException.
 */
package app.handlers;

import java.util.concurrent.locks.Lock;

import app.tasks.ResultCallback;

public final class LockReleaseCallback implements ResultCallback.Callback {
    public final Lock lock;

    public LockReleaseCallback(Lock lock) {
        super();
        this.lock = lock;
    }

    @Override
    public final void onResult(Object sInstance) {
        Lock mLock = this.lock;
        mLock.unlock();
    }
}
