/*
 * value is public, so callers can also read or reset it directly.
 */
package haas;

/**
 * Position counter of a screen's log links: value is the index the next link takes (0 at first),
 * increment() moves it on by one.
 */
public final class Counter {
    public int value;

    public final void increment() {
        this.value++;
    }
}
