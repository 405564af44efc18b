/*
 * Dismisses the currency widget: it records in the default preferences that the widget is done,
 * fades the view's parent out, then hides it.
 */
package app.handlers;

import android.view.View;
import android.view.animation.Animation;

import app.utils.PreferenceHelper;

import com.fenremex.habercepte.CurrencyActivity;

public final class CurrencyWidgetClick implements View.OnClickListener {

    public final CurrencyActivity activity;
    public final View view;
    public final Animation outAnimation;

    public CurrencyWidgetClick(CurrencyActivity activity, View view, Animation outAnimation) {
        this.activity = activity;
        this.view = view;
        this.outAnimation = outAnimation;
    }

    @Override
    public final void onClick(View v) {
        PreferenceHelper.putString(activity, "default", "CurrencyWidgetDone", "1");
        // The 300 ms delay lets the out animation play before the parent is set to GONE.
        activity.handler.postDelayed(new HideParentRunnable(view), 300L);
        ((View) view.getParent()).startAnimation(outAnimation);
    }

}
