/*
 * Mutable, serializable boolean box whose string form is just the value, e.g. "true".
 */
package haas;

import java.io.Serializable;

public final class BooleanHolder2 implements Serializable {

    public boolean value;


    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
