/*
 * Back-press callback tied to an ActivityCallbacks2 owner: a back press asks the owner's lifecycle
 * listener for the current screen name on behalf of the wrapped BackCallback, and cancellation
 * answers that callback with null.
 */
package haas;

public final class BackPressCallback extends ActivityCallbacks2.ActivityCallback
{
	public final BackCallback callback;
	public final ActivityCallbacks2 owner;

	public BackPressCallback(ActivityCallbacks2 activityCallbacks2, BackCallback backCallback)
	{
		// Inner-class superclass constructor, so the enclosing ActivityCallbacks2 instance must be
		// supplied explicitly.
		activityCallbacks2.super(true);
		this.callback = backCallback;
		this.owner = activityCallbacks2;
	}

	@Override
	public final void onBackPressed()
	{
		ActivityLifecycleListener activityLifecycleListener = this.owner.lifecycleListener;
		Preconditions.checkNotNull(activityLifecycleListener);
		activityLifecycleListener.getCurrentScreenName(this.callback);
	}

	@Override
	public final void onCancelled()
	{
		this.callback.onResult(null);
	}
}
