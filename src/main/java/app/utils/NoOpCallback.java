/*
 * Shared stateless callback that ignores its result, substituted for null callbacks.
 */
package app.utils;

import app.tasks.ResultCallback;

public final class NoOpCallback implements ResultCallback.Callback {
	public static final NoOpCallback instance = new NoOpCallback();

	@Override
	public final void onResult(Object obj) {
	}
}
