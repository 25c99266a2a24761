/*
 * Holds one shared DefaultConfig, created when the class initializes.
 */
package haas;

public final class DefaultHolder2
{
	public static final DefaultConfig DEFAULT;

	static
	{
		DEFAULT = new DefaultConfig();
	}
}
