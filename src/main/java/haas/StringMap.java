/*
 * Extends HashMap from String keys to String values with no added members.
 */
package haas;

import java.util.HashMap;

public final class StringMap extends HashMap<String, String> {
}
