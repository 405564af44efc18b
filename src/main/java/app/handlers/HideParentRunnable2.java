package app.handlers;

import android.view.View;

import com.fenremex.habercepte.KaynakActivity;

public final class HideParentRunnable2 implements Runnable {
    public final View view;

    @Override
    public final void run() {
        View view = this.view;
        // 8 is View.GONE. The parent leaves the layout instead of only becoming invisible.
        int n = KaynakActivity.FLAGS_NONE;
        ((View) view.getParent()).setVisibility(8);
    }

    public HideParentRunnable2(View view) {
        super();
        this.view = view;
    }
}
