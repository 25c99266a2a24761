/*
 * Store contract: register takes a Record, and find returns a raw ArrayList for a string.
 */
package haas;

import java.util.ArrayList;

public interface Repository {
    ArrayList find(String str);

    void register(Record record);
}
