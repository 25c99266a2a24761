/*
 * Orders Comparable values in descending order by swapping the operands of compareTo. For example,
 * compare(1, 2) returns Integer 2 compared to 1, a positive number, so 2 sorts first.
 */
package haas;


import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public final int compare(Object a, Object b) {
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        NullChecks.checkParameter("a", first);
        NullChecks.checkParameter("b", second);
        return second.compareTo(first);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) Comparator.naturalOrder();
    }
}
