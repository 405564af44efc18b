/*
 * Closes HaberActivity's bottom menu and opens KaynakHaberActivity for the source of the article
 * in the current fragment.
 */
package app.handlers;

import android.content.Intent;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.KaynakHaberActivity;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

public final class KaynakOpenRunnable implements Runnable {
    public final HaberActivity activity;

    @Override
    public final void run() {
        HaberActivity haberActivity = this.activity;
        haberActivity.bottomMenu.dismiss();
        HaberActivity.HaberFragment hFragment = haberActivity.getCurrentFragment();
        SimpleObjects.SourceInfo sInfo = DataCache.getSource(haberActivity,
                hFragment.getItem().sourceId);
        // When DataCache has no record for the source id, no screen starts, although the menu is
        // already dismissed.
        if (sInfo != null) {
            Intent intent = new Intent(haberActivity, KaynakHaberActivity.class);
            // The SourceInfo travels under the "KaynakItem" extra key, which the receiving screen
            // must use to read it.
            intent.putExtra("KaynakItem", sInfo);
            haberActivity.startActivity(intent);
        }
    }

    public KaynakOpenRunnable(HaberActivity activity) {
        super();
        this.activity = activity;
    }
}
