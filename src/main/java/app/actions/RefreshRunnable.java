/*
 * Holds a target and a kind, and when run it casts the target to the class that the kind expects
 * before acting on it. Kind 1 needs a MainActivity and every other kind needs a Kesfet
 * NewsListFragment, so a mismatched pair throws a ClassCastException when run.
 */
package app.actions;

import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.MainActivity;

/**
 * Deferred list refresh chosen by kind. Kind 1 redraws MainActivity's news list after
 * resetNewsList has emptied it. Kind 2 is a Kesfet page's scheduled load (scheduleRefresh): an
 * empty page loads its first page, a page with items fetches the newer ones.
 */
public final class RefreshRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public RefreshRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((MainActivity) target).getNewsAdapter().notifyDataSetChanged();
                break;
            default:
                // Every kind other than 1 lands here, not only kind 2.
                KesfetActivity.NewsListFragment fragment = (KesfetActivity.NewsListFragment) target;
                // refreshScheduled stays set, so later scheduleRefresh calls do nothing until
                // SaveKesfetOrderCallback resets the page.
                fragment.loadNews(fragment.getNewsAdapter().getItemCount() > 0, null);
                break;
        }
    }
}
