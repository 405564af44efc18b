package app.handlers;

import android.view.View;

import com.fenremex.habercepte.HaberActivity;

public final class NoOpClickListener2 implements View.OnClickListener {
    /**
     * This is a shared stateless instance, and a click has no observable effect.
     */
    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    @Override
    public final void onClick(View view) {
        int constant = HaberActivity.contentWidth;
    }
}
