/*
 * Wraps the caller's listener. dismiss runs only after that listener returns, so the listener
 * still sees the snackbar on screen, and if it throws the snackbar is not dismissed.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar's action: runs the caller's listener, then closes the snackbar. */
public final class SnackbarActionClickListener implements View.OnClickListener {

    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.dismiss();
    }
}
