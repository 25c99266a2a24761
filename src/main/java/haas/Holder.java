/*
 * Mutable serializable box for a single value; toString prints the value, or "null" while it is
 * empty.
 */
package haas;

import java.io.Serializable;

public final class Holder<T> implements Serializable
{
	public T value;
	
	@Override
	public final String toString()
	{
		return String.valueOf(value);
	}
}
