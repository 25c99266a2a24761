/*
 * Unsubscribe callback that holds an owner and one of its entries; invoking it ignores the
 * argument and returns UnitValue.INSTANCE.
 */
package haas;

/*
 * Removes the entry from its owner's listeners when invoked.
 */
public final class ListenerRemover extends LambdaBase
	implements UnaryFunction
{
	public final ListenerOwner owner;

	public final ListenerEntry entry;

	public ListenerRemover(final ListenerOwner owner,
	                       final ListenerEntry entry)
	{
		super(1);

		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public final Object invoke(final Object ignored)
	{
		final ListenerOwner owner = this.owner;

		// Removes the entry under owner.lock, so other code holding that lock sees the listeners
		// either before or after the removal.
		synchronized (owner.lock)
		{
			owner.listeners.remove(entry);
		}

		return UnitValue.INSTANCE;
	}
}
