/*
 * Listener that discards every result; use the shared instance where nothing should follow.
 */
package app.handlers;

import app.tasks.ResultCallback;

public final class IgnoreResultCallback implements ResultCallback.Listener {

    public static final IgnoreResultCallback instance = new IgnoreResultCallback();

    @Override
    public final void onResult(Object result) { }

}
