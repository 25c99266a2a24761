/*
 * Adapts the view animator listener so subclasses override no-argument hooks that each view
 * callback forwards to, and also carries unrelated static helpers: shared lock objects, a
 * chain-end marker, a default cookie expiry, text unit wrappers and small utilities.
 */
package haas;

import android.view.View;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.core.view.ViewPropertyAnimatorListener;
import java.util.Iterator;

/**
 * A view property animator listener whose callbacks subclasses override without the view (as
 * appcompat's ViewPropertyAnimatorListenerAdapter), with the small static helpers the decompiled
 * callers reach under this name.
 */
public class AnimatorAdapter implements ViewPropertyAnimatorListener {
    /** The lock of the snapshot state map views (read and written under it). */
    public static final Object sync = new Object();
    /**
     * lock is the very same object as sync, so code that locks either name excludes the other.
     */
    public static final Object lock = sync;
    /** Marks the missing neighbour at either end of a linked persistent set. */
    public static final Object END_OF_CHAIN = new Object();

    /** Seconds that a stored A-Cookie lives when the server sent no expiry. */
    private static final long DEFAULT_EXPIRE_SECONDS = 24L * 60L * 60L;

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public void onAnimationCancel() {
    }

    @Override
    public void onAnimationStart(View view) {
        // The view is dropped, so a subclass reacts the same whichever view is animating.
        onAnimationStart();
    }

    @Override
    public void onAnimationEnd(View view) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(View view) {
        onAnimationCancel();
    }

    /** The expiry (epoch seconds) for an A-Cookie whose response carried none: one day from now. */
    public static Long defaultExpireTime() {
        // Integer division drops the milliseconds before a day of 86400 seconds is added: at
        // 1000000000000 ms the result is 1000086400.
        return System.currentTimeMillis() / 1000L + DEFAULT_EXPIRE_SECONDS;
    }

    /** A text size in sp. */
    public static long toSp(int value) {
        return TextUnitKt.getSp(value);
    }

    /** A text unit of the given type (high bits) and value. */
    public static long pack(long unitType, float value) {
        return TextUnitKt.pack(unitType, value);
    }

    public static boolean isSameBlendMode(int first, int second) {
        return first == second;
    }

    /** Thrown by collection views that take no additions. */
    public static boolean unsupported() {
        // Returns boolean only in its signature; it always throws, so no value ever comes back.
        throw new UnsupportedOperationException();
    }

    public static boolean readError() {
        throw new UnsupportedOperationException();
    }

    /** Shows the up button on the fragment's screen's action bar (as the area search screens do). */
    public static void updateToolbar(androidx.fragment.app.Fragment fragment) {
        ((jp.co.weltalin.android.emg.view.BaseActivity) fragment.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static <T> Iterator<T> iteratorOf(T[] items) {
        // The iterator walks a list backed by the array, so later writes to the array show
        // through, and its remove throws UnsupportedOperationException.
        return java.util.Arrays.asList(items).iterator();
    }
}
