package app.handlers;

import com.google.android.material.tabs.TabLayout;
import com.fenremex.habercepte.KesfetActivity;

/**
 * Clears a tab's selected state in KesfetActivity, passing the tab's position to
 * setTabBold. It is the counterpart of KesfetTabSelectRunnable.
 */
public final class KesfetTabDeselectRunnable implements Runnable {
    public final KesfetActivity.TabListener tabListener;
    public final TabLayout.Tab tab;

    @Override
    public final void run() {
        KesfetActivity.TabListener listenerFrag = this.tabListener;
        KesfetActivity kActivity = listenerFrag.activity;
        int position = this.tab.getPosition();
        KesfetActivity kInstance = KesfetActivity.instance;
        kActivity.setTabBold(position, false);
    }

    public KesfetTabDeselectRunnable(KesfetActivity.TabListener listenerFrag, TabLayout.Tab tab) {
        super();
        this.tabListener = listenerFrag;
        this.tab = tab;
    }
}
