/*
 * Orders source entries by the keys MainActivity.getSourceSortKey builds from the list and locale,
 * compared with the collator so accented and case variants sort by the locale's rules rather than
 * by raw char codes.
 */
package app.handlers;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class CollatorComparator implements Comparator {

    public final List list;
    public final Locale locale;
    public final MainActivity activity;
    public final Collator collator;

    public CollatorComparator(MainActivity activity, Collator collator, List list, Locale locale) {
        this.activity = activity;
        this.collator = collator;
        this.list = list;
        this.locale = locale;
    }

    @Override
    public final int compare(Object f1, Object f2) {
        // Elements that aren't SourceInfo throw ClassCastException.
        return collator.compare(activity.getSourceSortKey(list, (SimpleObjects.SourceInfo) f1, locale), activity.getSourceSortKey(list, (SimpleObjects.SourceInfo) f2, locale));
    }

}
