/*
 * Asks a remote service to load either from a prepared request or from a cache key, and records a
 * TaskFailure with code 1 in result when it cannot. The constructor builds a RemoteServiceClient
 * on the looper supplied by AppServices and passes this task in two argument positions. When
 * onConnected runs, the value of state decides which load is called.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import connection.ConnectionFailure;
import logging.LogUtil;
import runtime.AppServices;

public final class RemoteUrlClientTask extends RemoteTaskBase {
    public String cacheKey;
    /**
     * Starts at 1, which onConnected treats as a failure; a caller must set it to 2 together with
     * request, or to 3 together with cacheKey, before the connection completes.
     */
    public int state = 1;

    public RemoteUrlClientTask(Context context) {
        Looper looper = AppServices.instance.looperSource.getLooper();
        this.client = new RemoteServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // Because handled is checked and set under lock, only the first onConnected call
            // issues a load; later calls do nothing.
            if (!this.handled) {
                this.handled = true;
                try {
                    int currentState = this.state;
                    if (currentState == 2) {
                        this.client.getService().loadFromRequest(this.request, new TaskCallback(this));
                    } else if (currentState == 3) {
                        this.client.getService().loadFromCacheKey(this.cacheKey, new TaskCallback(this));
                    } else {
                        this.result.setFailure(new TaskFailure(1));
                    }
                } catch (RemoteException | IllegalArgumentException e) {
                    this.result.setFailure(new TaskFailure(1));
                } catch (Throwable th) {
                    // Any other throwable is reported under a fixed tag and then ends in the same
                    // failure code 1 as a RemoteException.
                    ExceptionReporter reporter = AppServices.instance.exceptionReporter;
                    ReporterFactory.create(reporter.context, reporter.versionInfo).report(th, "RemoteUrlAndCacheKeyClientTask.onConnected");
                    this.result.setFailure(new TaskFailure(1));
                }
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionFailure failure) {
        // This path takes no lock and does not check handled; it just logs and records failure
        // code 1.
        LogUtil.warn("Cannot connect to remote service, fallback to local instance.");
        this.result.setFailure(new TaskFailure(1));
    }
}
