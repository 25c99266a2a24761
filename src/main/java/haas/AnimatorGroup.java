/*
 * Runs a list of view animators as one unit. start gives each animator the shared start delay
 * (when it is not negative), the interpolator and, if an outer listener is set, the shared
 * endListener, then starts each view's animation. cancel cancels each animator. The running flag
 * makes start do nothing while running and cancel do nothing when idle. Apart from cancel, only
 * endListener clears running, so with no outer listener the group stays running until cancel is
 * called.
 */
package haas;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorGroup {
    public final AnimatorAdapter endListener;
    public BaseInterpolator interpolator;
    public AnimatorAdapter listener;
    /**
     * A negative value means no group delay. The constructor sets -1, so each animator keeps its
     * own delay until this is set to zero or more.
     */
    public long startDelay;
    public boolean running;
    public final ArrayList<ViewAnimator> animators = new ArrayList<>();

    public final void start() {
        if (this.running) {
            return;
        }
        Iterator<ViewAnimator> it = this.animators.iterator();
        while (it.hasNext()) {
            ViewAnimator next = it.next();
            long j = this.startDelay;
            if (j >= 0) {
                next.setStartDelay(j);
            }
            BaseInterpolator baseInterpolator = this.interpolator;
            if (baseInterpolator != null) {
                // The view is held weakly, so an animator whose view has been collected gets no
                // interpolator and is not started.
                View view = next.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(baseInterpolator);
                }
            }
            if (this.listener != null) {
                next.setListener(this.endListener);
            }
            View view2 = next.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.running = true;
    }

    public final void cancel() {
        if (!this.running) {
            return;
        }
        Iterator<ViewAnimator> it = this.animators.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        this.running = false;
    }

    public AnimatorGroup() {
        this.startDelay = -1L;
        // forwards the start once and the end after every animator has finished
        this.endListener = new AnimatorAdapter() {
            private boolean started = false;
            private int endCount = 0;

            @Override
            public final void onAnimationEnd() {
                // Each animator's end adds one to the count. With three animators, the first two
                // ends leave it at 1 and 2, and the third makes it 3, which equals the size. The
                // outer end then fires once, and the count, start flag and running flag reset for
                // the next run.
                int iSize = ++this.endCount;
                AnimatorGroup group = AnimatorGroup.this;
                if (iSize == group.animators.size()) {
                    AnimatorAdapter animatorAdapter = group.listener;
                    if (animatorAdapter != null) {
                        animatorAdapter.onAnimationEnd();
                    }
                    this.endCount = 0;
                    this.started = false;
                    group.running = false;
                }
            }

            @Override
            public final void onAnimationStart() {
                if (this.started) {
                    return;
                }
                this.started = true;
                AnimatorAdapter animatorAdapter = AnimatorGroup.this.listener;
                if (animatorAdapter != null) {
                    animatorAdapter.onAnimationStart();
                }
            }
        };
    }
}
