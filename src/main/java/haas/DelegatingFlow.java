/*
 * Delegates to another PreferenceSnapshot source. asFlow returns that source's flow. fetch wraps
 * the transform in a FetchLambda with a null second argument and passes it on with the caller's
 * continuation.
 */
package haas;

import kotlinx.coroutines.flow.Flow;

public final class DelegatingFlow implements FlowSource<PreferenceSnapshot> 
{
	public final FlowSource<PreferenceSnapshot> flow;
	
	@Override
	public final Flow<PreferenceSnapshot> asFlow()
	{
		return flow.asFlow();
	}
	
	public DelegatingFlow(final FlowSource<PreferenceSnapshot> source)
	{
		flow = source; 
	}

	@Override
	public final Object fetch(final BinaryFunction transform,
	                   final ContinuationBase continuation)
	{
		return flow.fetch(new FetchLambda(transform, null), continuation);
	}
}
