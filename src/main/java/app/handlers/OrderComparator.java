/*
 * Orders CurrencyRate entries by code. Codes found in the primary list come first, in that list's
 * order, and the rest follow; ties are broken by position in the secondary list. Both keys are
 * built as strings and compared lexicographically.
 */
package app.handlers;

import com.fenremex.habercepte.CurrencyActivity;

import java.util.Comparator;
import java.util.List;

public final class OrderComparator implements Comparator {
    public final List primaryOrder;
    public final List secondaryOrder;

    public OrderComparator(List list, List list2) {
        this.primaryOrder = list;
        this.secondaryOrder = list2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Each index is padded to five digits, so 3 becomes 00003 and string order matches number
        // order, while "xxx" sorts after any digit. A code missing from the secondary list gives
        // -1, padded to 000-1, which sorts before 00000.
        List list = this.primaryOrder;
        List list2 = this.secondaryOrder;
        CurrencyActivity.CurrencyRate currencyRate = (CurrencyActivity.CurrencyRate) obj;
        CurrencyActivity.CurrencyRate currencyRate2 = (CurrencyActivity.CurrencyRate) obj2;
        // Sort key: zero-padded index in the primary order ("xxx" when absent), then index in the secondary order
        return new StringBuilder()
                .append(list.contains(currencyRate.code) ? String.format("%5s", Integer.valueOf(list.indexOf(currencyRate.code))).replace(' ', '0')
                : "xxx").append("-").append(String.format("%5s", Integer.valueOf(list2.indexOf(currencyRate.code))).replace(' ', '0'))
                .toString()
                .compareTo(new StringBuilder()
                .append(list.contains(currencyRate2.code) ? String.format("%5s", Integer.valueOf(list.indexOf(currencyRate2.code))).replace(' ', '0')
                : "xxx").append("-").append(String.format("%5s", Integer.valueOf(list2.indexOf(currencyRate2.code))).replace(' ', '0'))
                .toString());
    }
}
