/*
 * Base for progress-indicator animators. It creates one segment per requested count and leaves
 * start, stop, pause and resume to subclasses.
 */
package haas;

import android.animation.Animator;

import com.google.android.material.progressindicator.a$c;

import java.util.ArrayList;

public abstract class IndicatorAnimator<T extends Animator> {
    public final ArrayList segments;
    public IndicatorDrawable controller;

    public IndicatorAnimator(int i) {
        this.segments = new ArrayList();
        for (int i2 = 0; i2 < i; i2++) {
            this.segments.add(new IndicatorPainter.Segment());
        }
    }

    public static float progress(int v, int v1, int v2) {
        // Computes (v - v1) / v2 as a float, so progress(300, 100, 400) gives 0.5. A v2 of zero
        // yields infinity or NaN.
        return ((float) (v - v1)) / ((float) v2);
    }

    public abstract void registerListener(a$c callback);

    public abstract void reset();

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();
}
