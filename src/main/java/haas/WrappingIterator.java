package haas;

import java.util.Iterator;

/**
 * An {@link Iterator} that wraps each string element
 * of another {@code Iterator} in a {@code WrappedString}.
 */
public final class WrappingIterator implements Iterator
{
	/**
	 * The nested {@code Iterator}.
	 */
	public final Iterator inner;
	
	public WrappingIterator(final Iterator inner)
	{
		this.inner = inner;
	}
	
	@Override
	public final boolean hasNext()
	{
		return inner.hasNext();
	}

	@Override
	public final Object next()
	{
		// A non-String element throws ClassCastException.
		return new WrappedString((String) inner.next());
	}
}
