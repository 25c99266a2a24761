package haas;

/**
 * Clears the pending flag of the owner's state and reports the
 * registered key, if there is one.
 */
public final class ConnectionFailureHandler implements ListenerRegistry.Listener
{
	/**
	 * On a connection failure, clears the pending flag and reports any registered key.
	 */
	public final ConnectionOwner owner;
	
	public ConnectionFailureHandler(final ConnectionOwner owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onConnectionFailed(final TrackedListener entry)
	{
		final ConnectionOwner owner = this.owner;
		final ConnectionState state = (ConnectionState) owner.state;
		final ListenerRegistry.ListenerKey key;

		// Both the flag and the key are handled under the state lock; the dispatch happens outside
		// it.
		synchronized(state)
		{
			state.pending = false;
			key = state.registration.key;
		}

		if (null != key)
		{
			state.dispatcher.dispatchFailure(key, 
				2441
			);
		}
	}
}
