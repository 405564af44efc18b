/*
 * Sorts KaynakActivity's source list in place with a SourceNameComparator built from the activity,
 * a Collator for MessageUtils.turkishLocale and that locale, then signals that the whole data set
 * changed.
 */
package app.handlers;

import app.utils.MessageUtils;

import com.fenremex.habercepte.KaynakActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class SortListRunnable implements Runnable {
    public final KaynakActivity.SourceAdapter owner;

    @Override
    public final void run() {
        List<SimpleObjects.SourceInfo> items = owner.activity.getAdapter().items;
        KaynakActivity kaynakActivity = owner.activity;
        Objects.requireNonNull(kaynakActivity);
        Locale locale = MessageUtils.turkishLocale;
        Collator collator = Collator.getInstance(locale);
        // Collections.sort reorders the adapter's own items list, so the adapter needs
        // notifyDataSetChanged to redraw every row.
        Collections.sort(items, new SourceNameComparator(kaynakActivity, collator, locale));
        owner.activity.getAdapter().notifyDataSetChanged();
    }

    public SortListRunnable(KaynakActivity.SourceAdapter owner) {
        this.owner = owner;
    }
}
