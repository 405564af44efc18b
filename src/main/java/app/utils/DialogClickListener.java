/*
 * Adapts a ResultCallback to a dialog button listener, calling onResult with null whichever button
 * is clicked.
 */
package app.utils;

import android.content.DialogInterface;

import app.tasks.ResultCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final ResultCallback.Callback callback;

	public DialogClickListener(ResultCallback.Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.callback.onResult(null);
	}
}
