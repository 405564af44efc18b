/*
 * Click handler that dismisses a KaynakActivity warning. It records the warning as done, starts
 * the exit animation on the view's parent and hides that parent 300 ms later.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;

import com.fenremex.habercepte.KaynakActivity;

import app.utils.PreferenceHelper;

public final class WarningDismissListener implements View.OnClickListener {
    public final KaynakActivity activity;
    public final View view;
    public final Animation animation;

    @Override
    public final void onClick(View view) {
        BaseActivity kActivity = this.activity;
        // Storing "1" under this key in the "default" preferences marks the warning as done.
        PreferenceHelper.putString(kActivity, "default", "KaynakNotificationWarningDone", "1");
        HideParentRunnable2 parRunnable = new HideParentRunnable2(this.view);
        // The animation runs for 300 ms before HideParentRunnable2 sets the parent to GONE.
        kActivity.handler.postDelayed(parRunnable, 0x12CL);
        ((View) this.view.getParent()).startAnimation(this.animation);
    }

    public WarningDismissListener(KaynakActivity activity, View view, Animation nAnimation) {
        super();
        this.activity = activity;
        this.view = view;
        this.animation = nAnimation;
    }
}
