/*
 * Shared helper a wraps EdgeEffect calls with fallbacks. If the attribute constructor throws, the
 * context-only one is used; if getDistance throws, 0 is returned; if onPullDistance throws, onPull
 * is called instead.
 */
package haas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class y5 {
	public static final y5 a = new y5();

	public final EdgeEffect a(Context context, AttributeSet attrs) {
		EdgeEffect effect;
		// Catching Throwable also covers errors such as NoSuchMethodError on platforms without
		// these methods.
		try {
			effect = new EdgeEffect(context, attrs);
		} catch (Throwable th) {
			effect = new EdgeEffect(context);
		}
		return effect;
	}

	public final float b(EdgeEffect edgeEffect) {
		float distance;
		try {
			distance = edgeEffect.getDistance();
		} catch (Throwable th) {
			distance = 0.0f;
		}
		return distance;
	}

	public final float c(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
		float consumed;
		try {
			consumed = edgeEffect.onPullDistance(deltaDistance, displacement);
		} catch (Throwable th) {
			// The fallback still applies the pull, but it reports 0 consumed.
			edgeEffect.onPull(deltaDistance, displacement);
			consumed = 0f;
		}
		return consumed;
	}
}
