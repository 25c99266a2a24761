/*
 * Holds the throwable of a failure and passes curve unchanged to the TypeTag constructor.
 */
package haas;

public final class FailedResult<T> extends TypeTag<T>
{
	public final Throwable exception;

	public FailedResult(final Throwable exception,
	                    final int curve)
	{
		super(curve);

		this.exception = exception;
	}
}
