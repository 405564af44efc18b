/*
 * Animator listener that removes MainActivity's bottom menu from the layout when an animation
 * ends. Its other callbacks are inherited from EmptyAnimatorListener.
 */
package app.handlers;

import android.animation.Animator;
import android.view.View;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

public class MainAnimationEndListener extends SimpleObjects.EmptyAnimatorListener {
    public final MainActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the hidden menu takes no space and receives no touches.
        this.activity.bottomMenuView.setVisibility(View.GONE);
    }

    public MainAnimationEndListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
