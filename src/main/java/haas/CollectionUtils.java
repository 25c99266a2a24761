/*
 * Java versions of Kotlin list helpers. The read helpers index straight into the list, while
 * toList, plus and minus always build a new ArrayList, so callers can change the result without
 * touching the source. joinToString first turns Kotlin's defaults bitmask into the actual
 * separator, prefix, postfix and transform, then builds one string.
 */
package haas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Kotlin's collection helpers (first, last, plus, minus, toList...) in Java. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Gives null both for an empty list and for a list whose first element is null.
     */
    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first element; throws NoSuchElementException for an empty list. */
    public static <T> T firstOf(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** The first record of a send batch; throws NoSuchElementException when it is empty. */
    public static <T> T toDsbSendData(List<? extends T> records) {
        return firstOf(records);
    }

    public static <T> T last(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * Gives null for an empty list and for two or more elements, so only a size of exactly one
     * returns an element.
     */
    public static <T> T singleOrNull(List<? extends T> list) {
        return list.size() == 1 ? list.get(0) : null;
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    public static <T> ArrayList<T> copyToArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /**
     * Collections.singletonList is immutable, so add or remove on the result throws
     * UnsupportedOperationException.
     */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /** A new list of the elements followed by the element. */
    public static <T> ArrayList<T> plus(Collection<? extends T> items, T element) {
        // Presized to size + 1, so the final add never regrows the backing array.
        ArrayList<T> list = new ArrayList<>(items.size() + 1);
        list.addAll(items);
        list.add(element);
        return list;
    }

    /** A new list of the elements less the first one equal to the element. */
    public static <T> List<T> minus(Iterable<? extends T> items, T element) {
        ArrayList<T> list = new ArrayList<>();
        // Once one item has matched, the flag skips all further checks, so later equal items stay:
        // [x, y, x] minus x gives [y, x].
        boolean removed = false;
        for (T item : items) {
            if (!removed && Intrinsics.areEqual(item, element)) {
                removed = true;
                continue;
            }
            list.add(item);
        }
        return list;
    }

    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        // A Collection answers with its own contains, so a HashSet looks up by hash; other
        // iterables are walked, and the loop stops at the first match.
        if (items instanceof Collection) {
            return ((Collection<?>) items).contains(element);
        }
        Iterator<? extends T> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next(), element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the elements as Kotlin's joinToString with its defaults mask: bit 0 separator ", ",
     * bit 1 no prefix, bit 2 no postfix, bit 5 no transform.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, UnaryFunction transform, int mask) {
        // Each set bit means the caller passed no value, so Kotlin's default replaces the
        // argument. Mask 39 (bits 0, 1, 2 and 5) with items "a" and "b" gives "a, b", whatever
        // separator, prefix, postfix or transform was passed.
        CharSequence sep = (mask & 1) != 0 ? ", " : separator;
        CharSequence pre = (mask & 2) != 0 ? "" : prefix;
        CharSequence post = (mask & 4) != 0 ? "" : postfix;
        UnaryFunction mapper = (mask & 32) != 0 ? null : transform;
        StringBuilder sb = new StringBuilder();
        sb.append(pre);
        int count = 0;
        for (Object item : items) {
            // The separator goes before every item but the first. One item therefore gives no
            // separator, and no items give just prefix plus postfix.
            if (++count > 1) {
                sb.append(sep);
            }
            if (mapper != null) {
                // The transform must return a CharSequence, or this cast throws
                // ClassCastException.
                sb.append((CharSequence) mapper.invoke(item));
            } else if (item instanceof CharSequence) {
                sb.append((CharSequence) item);
            } else {
                // Other items go through append(Object), which writes String.valueOf, so a null
                // item shows as "null".
                sb.append(item);
            }
        }
        sb.append(post);
        return sb.toString();
    }
}
