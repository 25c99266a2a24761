/*
 * Singleton that builds android.window.BackEvent objects and reads back their touch position,
 * progress and swipe edge without changing the values.
 */
package haas;

import android.window.BackEvent;

public final class BackEventHelper
{
	public static final BackEventHelper INSTANCE = new BackEventHelper();

	public final BackEvent create(final float touchX,
								  final float touchY,
								  final float progress,
								  final int swipeEdge)
	{
		// This BackEvent constructor is public only from API level 34, so this call must not run
		// on older devices.
		return new BackEvent(touchX, touchY, progress, swipeEdge);
	}

	public final float getProgress(final BackEvent backEvent)
	{
		// Progress goes from 0 to 1 as the back gesture moves forward.
		return backEvent.getProgress();
	}

	public final int getSwipeEdge(final BackEvent backEvent)
	{
		return backEvent.getSwipeEdge();
	}

	public final float getTouchX(final BackEvent backEvent)
	{
		return backEvent.getTouchX();
	}

	public final float getTouchY(final BackEvent backEvent)
	{
		return backEvent.getTouchY();
	}
}
