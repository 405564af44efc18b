package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Same start and end bookkeeping as the end listener, but clears a different field of the bar.
 */
public class BottomAppBarHideAnimListener extends AnimatorListenerAdapter {
	public final BottomAppBar bar;

	public BottomAppBarHideAnimListener(BottomAppBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		BottomAppBar.x(bar);
		Objects.requireNonNull(bar);
		bar.m0 = null;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		bar.q0 += 1;
	}
}
