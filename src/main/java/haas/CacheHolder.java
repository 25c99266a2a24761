/*
 * Holds a shared RequestBuilder, built with argument 4, in a static field, and constructs a
 * StackTraceTrimmer once when the class initialises.
 */
package haas;

public final class CacheHolder {
    public static final RequestBuilder cache = new RequestBuilder(4);

    static {
        new StackTraceTrimmer();
    }
}
