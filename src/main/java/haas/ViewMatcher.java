package haas;

import android.view.View;

/**
 * Predicate over views, with a family of nested matcher kinds sharing one base.
 */
public interface ViewMatcher {
	
	/**
	 * Tests whether the given {@code View} is a match
	 * for this {@code ViewMatcher}.
	 * 
	 * @param view       the {@code View} to test for a match
	 * @return           {@code true} if and only if the given
	 *                   {@code View} is a match
	 */
	public abstract boolean matches(final View view);
	
	/**
	 * The nested kinds below carry no state or behavior of their own here.
	 */
	final class Bound extends ViewMatcher.Base
	{
	}
	
	final class Cached extends ViewMatcher.Base
	{
	}
	
	final class Gone extends ViewMatcher.Base
	{
	}

	final class Hidden extends ViewMatcher.Base
	{
	}
	
	final class Empty extends ViewMatcher.Base
	{
	}

	final class Fixed extends ViewMatcher.Base
	{
	}

	final class Default extends ViewMatcher.Base
	{
	}
	
	abstract class Base
	{
	}
}
