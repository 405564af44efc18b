/*
 * A shared click listener whose only action is reading MainActivity.instance, so a click changes
 * no state.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.MainActivity;

public final class NoOpMainClickListener implements View.OnClickListener {
    public static final NoOpMainClickListener INSTANCE = new NoOpMainClickListener();

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = MainActivity.instance;
    }
}
