package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Applies a pending menu and updates the menu view once the animation finishes, unless it was
 * cancelled.
 */
public class BottomAppBarMenuAnimListener extends AnimatorListenerAdapter {
	public final BottomAppBar bar;
	public final boolean animate;
    public final int menuId;
    public final ActionMenuView menuView;
    /**
     * Animator calls onAnimationEnd after onAnimationCancel, so this flag is what stops the end
     * work.
     */
    public boolean cancelled;

	public BottomAppBarMenuAnimListener(BottomAppBar bar, ActionMenuView menuView, int menuId, boolean animate) {
		this.bar = bar;
		this.menuView = menuView;
		this.menuId = menuId;
		this.animate = animate;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (!cancelled) {
			// A pending menu resource replaces the current menu before the view is updated.
			int pendingMenu = bar.r0;
			boolean menuReplaced = pendingMenu != 0;
			if (pendingMenu != 0) {
				// Reset before inflating so the same pending menu is applied only once.
				bar.r0 = 0;
				bar.getMenu().clear();
				bar.n(pendingMenu);
			}

			BottomAppBar bar = this.bar;
			ActionMenuView menuView = this.menuView;
			int menuId2 = this.menuId;
			boolean animate = this.animate;
			Objects.requireNonNull(bar);
			MenuViewUpdater updater = new MenuViewUpdater(bar, menuView, menuId2, animate);
			// After a menu replacement, the update goes to the view's message queue instead of
			// running inline.
			if (menuReplaced) {
				menuView.post(updater);
			} else {
				updater.run();
			}
		}
	}
}
