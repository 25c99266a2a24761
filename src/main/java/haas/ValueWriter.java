/*
 * Chainable writer contract: each call returns a ValueWriter and may throw IOException.
 */
package haas;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter value(boolean b) throws IOException;

    ValueWriter name(String str) throws IOException;
}
