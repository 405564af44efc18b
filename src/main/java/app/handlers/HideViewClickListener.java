/*
 * On a click, fades MainActivity's bottom menu view to alpha 0 over 100 ms and attaches a
 * MainAnimationEndListener for the owner to the animation.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.MainActivity;

public final class HideViewClickListener implements View.OnClickListener {
    public final MainActivity owner;

    @Override
    public final void onClick(View view) {
        owner.bottomMenuView.animate().setDuration(100L).alpha(0.0f).setListener(new MainAnimationEndListener(owner));
    }

    public HideViewClickListener(MainActivity owner) {
        this.owner = owner;
    }
}
