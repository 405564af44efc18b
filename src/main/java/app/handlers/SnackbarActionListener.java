/*
 * Holds one shared View.OnClickListener, INSTANCE, to hand out wherever a click listener is
 * required, so no new object is needed for each use.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.HaberActivity;

public final class SnackbarActionListener implements View.OnClickListener {
    /**
     * This is a shared stateless instance, and a click has no observable effect.
     */
    public static final SnackbarActionListener INSTANCE = new SnackbarActionListener();

    @Override
    public final void onClick(View view) {
        int constant = HaberActivity.contentWidth;
    }
}
