/*
 * Tracks a FloatingActionButtonImpl animation through the fab's r and l fields. On start it calls
 * v.b with 0 and the shown flag, sets r to 2 and stores the running animator in l. On end it
 * resets r to 0 and clears l. When a callback was given, it is notified last.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class FabAnimatorListener
extends AnimatorListenerAdapter {
    public final FloatingActionButtonImpl fab;
    public final boolean shown;
    public final com.google.android.material.floatingactionbutton.d callback;

    public FabAnimatorListener(FloatingActionButtonImpl e, boolean bl, com.google.android.material.floatingactionbutton.d d) {
        this.fab = e;
        this.shown = bl;
        this.callback = d;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FloatingActionButtonImpl e = this.fab;
        e.r = 0;
        e.l = null;
        com.google.android.material.floatingactionbutton.d callback = this.callback;
        // The callback is optional; when it is null, the end of the animation only resets the
        // fab's fields.
        if (callback != null) {
            callback.a.b();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FloatingActionButtonImpl e = this.fab;
        e.v.b(0, this.shown);
        e.r = 2;
        e.l = animator;
    }
}
