/*
 * Filters events by name against the config's allowed set and forwards each match to the sink as a
 * new Bundle. Before it is sent, the name is run through EventNameMapper with the
 * PARAM_SOURCE/PARAM_TARGET tables.
 */
package haas;

import android.os.Bundle;

/**
 * Passes allowed events on to the sink of a {@link ForwarderConfig}.
 */
public final class AnalyticsEventForwarder implements EventSource.Listener
{
	public final ForwarderConfig listener;

	public AnalyticsEventForwarder(final ForwarderConfig listener)
	{
		this.listener = listener;
	}

	/**
	 * Only the event name affects the result; tid, params and trans are ignored.
	 */
	@Override
	public final void onEvent(final long tid, final Bundle params,
	                    final String trans, final String event)
	{
		final ForwarderConfig listener = this.listener;

		if (listener.allowedEvents.contains(event))
		{
			final Bundle bundle = new Bundle();

			final String mappedName = EventNameMapper.mapName
			(
				event, 
				EnumEntriesUtil.PARAM_SOURCE, 
				EnumEntriesUtil.PARAM_TARGET
			);

			// When mapName returns null the raw event name is sent unchanged.
			bundle.putString("events", mappedName != null ? mappedName : event);

			listener.sink.send(bundle);
		}
	}
}
