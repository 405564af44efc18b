package app.handlers;

import android.view.View;

public final class HideParentRunnable2 implements Runnable {
    public final View view;

    @Override
    public final void run() {
        View view = this.view;
        // The parent leaves the layout instead of only becoming invisible.
        ((View) view.getParent()).setVisibility(View.GONE);
    }

    public HideParentRunnable2(View view) {
        super();
        this.view = view;
    }
}
