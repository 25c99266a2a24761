/*
 * Launcher bound to one key in a ResultRegistry. launch2 looks up the request code for the key,
 * marks the key as pending and starts the launch through the registry, and unregister hands the
 * key back to the registry.
 */
package haas;

public final class RegisteredLauncher extends ResultLauncher<Object> 
{
	public final ResultRegistry registry;

	public final String key;

	public final ResultContract<Object, Object> contract;

	public RegisteredLauncher(
		final ResultRegistry registry,
		final String key,
		final ResultContract<Object, Object> contract)
	{
		super();

		this.registry = registry;
		this.key = key;
		this.contract = contract;
	}

	@Override
	public final void launch2(final Object input)
	{
		final Object matchingKey = registry.keyToRequestCode.get(key);

		// A key with no request code cannot be launched, and the exception names the contract and
		// the input.
		if (matchingKey != null)
		{
			final int requestCode = ((Number) matchingKey).intValue();

			// The key is added to pendingKeys before onLaunch and removed again if onLaunch
			// throws, so a failed launch leaves no pending key behind.
			registry.pendingKeys.add(key);

			try
			{
				registry.onLaunch(requestCode, contract, input);
			} 
			catch (final Exception e)
			{
				registry.pendingKeys.remove(key);

				throw e;
			}
		}
		else
		{
			throw new IllegalStateException("Attempting to launch an"
				+ " unregistered ActivityResultLauncher with contract "
				+ contract + " and input " + input + "."
				+ " You must ensure the ActivityResultLauncher is"
				+ " registered before calling launch().");
		}
	}

	public final void unregister()
	{
		registry.unregister(key);
	}
}
