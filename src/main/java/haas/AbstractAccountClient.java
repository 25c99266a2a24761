/*
 * Base for a service client tied to one account. The constructor passes the context, looper, a
 * connection manager obtained from the context, the default availability resolver, the id, both
 * callbacks and the app version to ServiceClient. It then keeps the account and scope set taken
 * from the AccountScopes argument. getAccount and getScopes return those values, and
 * getRequiredScopes gives either the scopes or an empty set, depending on requiresSignIn().
 */
package haas;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class AbstractAccountClient<T extends IInterface>
	extends ServiceClient<T> implements ServiceApi.Client
{
	public final Account account;
	
	public final Set scopes;
	
	@Override
	public final Account getAccount()
	{
		return account;
	}
	
	@Override
	public final Set<Scope> getScopes()
	{
		return scopes;
	}
	
	@Override
	public final Set<Scope> getRequiredScopes()
	{
		// Reports the scopes only for a client that requires sign-in, whether or not connected.
		return requiresSignIn() ? scopes : Collections.emptySet();
	}
	
	public AbstractAccountClient(
		final Context context,
		final Looper looper,
		final int pid,
		final AccountScopes sgs,
		final ClientCallbacks.Connected connected,
		final ClientCallbacks.Failed failed
	) {
		// Each callback is passed through ArgChecks.checkNotNull before it is wrapped in its
		// adapter for ServiceClient.
		super(context, looper, 
			AbstractTransitionHelper.getConnectionManager(context)
			, AvailabilityResolver.DEFAULT, pid,
			new ConnectedAdapter(ArgChecks.checkNotNull(connected)),
			new FailedAdapter(ArgChecks.checkNotNull(failed)),
			
			sgs.appVersion);
		
		final Account tmp = sgs.account;
		this.account = tmp;
		final Set<Scope> scopes = sgs.allScopes;

		for (final Scope scope : scopes)
		{
			if (! scopes.contains(scope))
			{
				final String message = "Expanding scopes is not permitted,"
					+ " use implied scopes instead";
				throw new IllegalStateException(message);
			}
		}
		
		// Stores the very set object held in sgs.allScopes, not a copy, so both scope getters
		// return that same set.
		this.scopes = scopes;
	}
}
