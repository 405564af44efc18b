/*
 * Orders SourceInfo items by a key that KaynakActivity.buildSortKey builds from each item and the
 * given locale, and compares those keys with the given Collator.
 */
package app.handlers;

import com.fenremex.habercepte.KaynakActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Raw Comparator, so any element that is not a SourceInfo throws ClassCastException during
 * sorting.
 */
public final class SourceNameComparator implements Comparator {
    public final KaynakActivity activity;
    public final Collator collator;
    public final Locale locale;

    @Override
    public final int compare(Object source1, Object source2) {
        KaynakActivity kActivity = this.activity;
        Collator kCollator = this.collator;
        Locale kLocale = this.locale;
        SimpleObjects.SourceInfo src1 = (SimpleObjects.SourceInfo) source1;
        SimpleObjects.SourceInfo src2 = (SimpleObjects.SourceInfo) source2;

        // Titles are looked up on every compare, so each comparison calls buildSortKey twice.
        String srcName1 = kActivity.buildSortKey(src1, kLocale);
        String srcName2 = kActivity.buildSortKey(src2, kLocale);

        // The collator compares by locale rules and strength rather than by char codes, so accents
        // and case order the way it is configured.
        return kCollator.compare(srcName1, srcName2);
    }

    /**
     * The locale only shapes the keys; only the collator decides their order.
     */
    public SourceNameComparator(KaynakActivity activity, Collator collator, Locale locale) {
        super();
        this.activity = activity;
        this.collator = collator;
        this.locale = locale;
    }
}
