/*
 * Receives a failed request's name, status, exception, response bytes and headers.
 */
package haas;

import java.io.IOException;
import java.util.Map;

public interface FailureCallback {
    void onFailure(String name, int status, IOException exception, byte[] response, Map headers);
}
