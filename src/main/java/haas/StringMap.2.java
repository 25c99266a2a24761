package haas;

import java.util.HashMap;

/**
 * A HashMap from String to String under its own type name.
 */
public final class StringMap extends HashMap<String, String> {
}
