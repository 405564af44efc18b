/*
 * Sets the view's parent to GONE when run; the parent must be a View.
 */
package app.handlers;

import android.view.View;

public final class HideParentRunnable implements Runnable {

    public final View view;

    public HideParentRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ((View) view.getParent()).setVisibility(View.GONE);
    }

}
