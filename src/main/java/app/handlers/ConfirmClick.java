/*
 * Dialog listener that reports Boolean.TRUE to the callback on any click, ignoring which button
 * was pressed.
 */
package app.handlers;

import android.content.DialogInterface;

import app.tasks.ResultCallback;

public final class ConfirmClick implements DialogInterface.OnClickListener {

    public final ResultCallback callback;

    public ConfirmClick(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onResult(Boolean.TRUE);
    }

}
