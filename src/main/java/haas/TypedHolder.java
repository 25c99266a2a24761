/*
 * One class with several unrelated roles chosen by type, reusing key, cache and value differently
 * in each. Type 0 is a named list of key-value pairs: add appends to the tail, and toString prints
 * name{k=v, ...}. Type 3 keeps one value per thread: the main thread uses a plain field, while
 * other threads use a map held in an AtomicReference, with writes guarded by a lock object. Other
 * int types hold the AdUtils lock that getLocales uses to cache a LocaleSet; types 2 and 4 only
 * store views or an activity and a string.
 */
package haas;

import android.app.Activity;
import android.os.LocaleList;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class TypedHolder {
    public final int type;
    public Object key;
    public Object cache;
    public Object value;

    public TypedHolder(String key) {
        this.type = 0;
        // A single sentinel node starts as both head (cache) and tail (value). add links after the
        // tail, and toString starts from head.next, so the sentinel itself is never printed.
        MapNode head = new MapNode();
        this.value = head;
        this.cache = head;
        this.key = key;
    }

    public Object get2() {
        // The main thread reads the plain field without locking; other threads look up their own
        // id and get null when they have no entry.
        if (Thread.currentThread().getId() == MainThread.ID) {
            return this.value;
        } else {
            ThreadValueMap map = (ThreadValueMap) ((AtomicReference) key).get();
            int index = map.indexOf(Thread.currentThread().getId());
            return index >= 0 ? map.values[index] : null;
        }
    }

    public LocaleSet getLocales() {
        LocaleList locales = LocaleList.getDefault();
        LocaleSet cached;
        // Locks on the AdUtils in value. The set is rebuilt when nothing is cached or when the
        // default LocaleList is a different object; the check compares references, so an equal but
        // new list also rebuilds.
        synchronized ((AdUtils) this.value) {
            cached = (LocaleSet) this.cache;
            if (cached == null || locales != (LocaleList) this.key) {
                int size = locales.size();
                ArrayList<LocaleItem> items = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    items.add(new LocaleItem(new PlatformLocale(locales.get(i))));
                }
                LocaleSet result = new LocaleSet(items);
                this.key = locales;
                this.cache = result;
                return result;
            }
        }
        return cached;
    }

    public void set2(Object value) {
        long id = Thread.currentThread().getId();
        if (id == MainThread.ID) {
            this.value = value;
        } else {
            // Writes from other threads are serialized on the cache lock. An existing entry is
            // overwritten in the array; a new thread's entry replaces the reference with
            // map.with(id, value).
            synchronized (cache) {
                ThreadValueMap map = (ThreadValueMap) ((AtomicReference) key).get();
                int index = map.indexOf(id);
                if (index >= 0) {
                    map.values[index] = value;
                    return;
                }
                ((AtomicReference) key).set(map.with(id, value));
                UnitValue unit = UnitValue.INSTANCE;
            }
        }
    }

    public void add(String key, @NullableDecl Object value) {
        MapNode node = new MapNode();
        ((MapNode) this.value).next = node;
        this.value = node;
        node.value = value;
        node.key = key;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0 : {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.key).append('{');
                String separator = "";
                MapNode node = ((MapNode) this.cache).next;
                while (node != null) {
                    Object value = node.value;
                    builder.append(separator);
                    separator = ", ";

                    String name = node.key;
                    // Entries with a null key print only their value.
                    if (name != null) {
                        builder.append(name).append('=');
                    }

                    // Arrays are printed by deep-formatting a one-element wrapper and trimming its
                    // outer brackets; for example, int[]{1, 2} becomes "[[1, 2]]" and then "[1,
                    // 2]".
                    if (value != null && value.getClass().isArray()) {
                        String objectString = Arrays.deepToString(new Object[] {value});
                        builder.append(objectString, 1, objectString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    node = node.next;
                }
                return builder.append('}').toString();
            }
        }
        // Types other than 0 fall back to Object.toString.
        return super.toString();
    }

    public TypedHolder(ConstraintLayout layout, Button first, Button second, Button third) {
        this.type = 2;
        this.key = layout;
        cache = first;
        value = third;
    }

    public TypedHolder(int type) {
        this.type = type;
        switch (type) {
            case 3: {
                // Type 3 starts with an empty thread map and a fresh lock object; the main
                // thread's value begins as null.
                key = new AtomicReference(ColorAttrResolver.EMPTY_THREAD_MAP);
                cache = new Object();
                break;
            }
            // Every other type gets an AdUtils(2) in value, which getLocales locks on.
            default:
                this.value = new AdUtils(2);
        }
    }

    public TypedHolder(Activity x, String memberImport) {
        this.type = 4;
        this.key = memberImport;
        this.value = x;
    }
}
