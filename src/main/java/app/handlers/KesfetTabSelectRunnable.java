package app.handlers;

import com.google.android.material.tabs.TabLayout;
import com.fenremex.habercepte.KesfetActivity;

/**
 * Marks a tab as selected in KesfetActivity, passing the tab's position.
 * KesfetTabDeselectRunnable does the same with false.
 */
public final class KesfetTabSelectRunnable implements Runnable {
    public final KesfetActivity.TabListener tabListener;
    public final TabLayout.Tab tab;

    @Override
    public final void run() {
        KesfetActivity.TabListener listenerFrag = this.tabListener;
        KesfetActivity kActivity = listenerFrag.activity;
        int position = this.tab.getPosition();
        KesfetActivity kInstance = KesfetActivity.instance;
        kActivity.setTabBold(position, true);
    }

    public KesfetTabSelectRunnable(KesfetActivity.TabListener listenerFrag, TabLayout.Tab tab) {
        super();
        this.tabListener = listenerFrag;
        this.tab = tab;
    }
}
