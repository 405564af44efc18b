package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Increments a counter on the bar when the animation starts, and clears one of its fields when it
 * ends.
 */
public class BottomAppBarEndAnimListener extends AnimatorListenerAdapter {
	public final BottomAppBar bar;


	public BottomAppBarEndAnimListener(BottomAppBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		BottomAppBar.x(bar);
		bar.l0 = null;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		bar.q0 += 1;
	}
}
