/*
 * Dialog listener whose result depends on mode: mode 0 reports Boolean.FALSE, and any other mode
 * passes null to a ResultCallback.Callback.
 */
package app.handlers;

import android.content.DialogInterface;

import app.tasks.ResultCallback;

public final class DialogResultClick implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object callback;

    public DialogResultClick(ResultCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case(0):
                ((ResultCallback) callback).onResult(Boolean.FALSE);
                break;

            case(1):
            default:
                ((ResultCallback.Callback) callback).onResult(null);
                break;
        }
    }

}
