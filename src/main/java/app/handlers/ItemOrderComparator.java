/*
 * Comparator over TypeInfo items that turns each item into a fixed-width text key, built from its
 * place in the order list and its sortOrder, and compares the keys as strings.
 */
package app.handlers;

import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Comparator;
import java.util.List;

public final class ItemOrderComparator implements Comparator {
    /**
     * Integer ids; an id's index in this list is its rank, and contains and indexOf look up the
     * boxed id.
     */
    public final List order;

    // Items in the order list sort by their index there, the others after them; ties by sort order.
    @Override
    public final int compare(Object o1, Object o2) {
        List list = order;
        SimpleObjects.TypeInfo typeInfo = (SimpleObjects.TypeInfo) o1;
        SimpleObjects.TypeInfo typeInfo2 = (SimpleObjects.TypeInfo) o2;
        StringBuilder sb = new StringBuilder();
        // Three-digit index with spaces replaced by zeros, or xxx; digits sort before 'x', so
        // listed ids come first.
        sb.append(list.contains(Integer.valueOf(typeInfo.id))
                ? String.format("%3s", Integer.valueOf(list.indexOf(Integer.valueOf(typeInfo.id)))).replace(' ', '0')
                : "xxx");
        sb.append("-");
        // Example: with order [7, 3], id 3 with sortOrder 5 gives 001-005 and id 9 with sortOrder
        // 2 gives xxx-002, so id 3 sorts first.
        sb.append(String.format("%3s", Integer.valueOf(typeInfo.sortOrder)).replace(' ', '0'));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(list.contains(Integer.valueOf(typeInfo2.id))
                ? String.format("%3s", Integer.valueOf(list.indexOf(Integer.valueOf(typeInfo2.id)))).replace(' ', '0')
                : "xxx");
        sb2.append("-");
        sb2.append(String.format("%3s", Integer.valueOf(typeInfo2.sortOrder)).replace(' ', '0'));
        return sb.toString().compareTo(sb2.toString());
    }

    public ItemOrderComparator(List order) {
        this.order = order;
    }
}
