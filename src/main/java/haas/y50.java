/*
 * Mutable int holder whose toString is the decimal value, so 7 gives "7".
 */
package haas;

import java.io.Serializable;

public final class y50 implements Serializable {

	public int a;

	@Override
	public final String toString() {
		return String.valueOf(this.a);
	}
}
