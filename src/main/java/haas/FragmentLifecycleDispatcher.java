/*
 * Relays fragment lifecycle events up a chain of fragment managers, then over a list of registered
 * Callbacks. When its manager's y field holds a Fragment, each dispatch method first calls the
 * same method on the o_2 dispatcher of that fragment's parent manager, with recursive set to true.
 * That dispatcher repeats the step, so the event climbs until it reaches a manager whose y is
 * null. Only after the ancestors return does the method walk its own listeners. Every method has
 * this shape and differs only in the event name and in any extra Bundle or View it passes along.
 */
package haas;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleDispatcher {

    /**
     * Declares no members, so a registered listener has no method here that dispatch could call.
     */
    public static final class Callbacks {
    }

    /**
     * The reference is final, but y is read again on every dispatch, so a change to it affects
     * later events.
     */
    public final FragmentManager fragmentManager;
    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so listeners added or removed during a
     * dispatch neither disturb the loop nor throw ConcurrentModificationException; each add or
     * remove copies the backing array.
     */
    public final CopyOnWriteArrayList<Callbacks> listeners;

    public FragmentLifecycleDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    // The parent fragment manager is always notified with recursive set; listeners are skipped then.
    public final void dispatchOnAttach(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        // Example: if this manager's y is fragment A and A's parent manager has y null, the event
        // reaches exactly one ancestor dispatcher, which forwards no further and then walks its
        // own listeners.
        Fragment parent = fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnAttach(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            // getClass only dereferences the element, so a null entry in the list throws
            // NullPointerException; no Callbacks method is called.
            next.getClass();
        }
    }

    /**
     * The ancestors receive create synchronously before this manager's listeners, so an exception
     * thrown higher up stops the event before the local loop runs.
     */
    public final void dispatchOnCreate(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        FragmentManager manager = this.fragmentManager;
        FragmentActivity activity = manager.w.b;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnCreate(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * getParentFragmentManager throws IllegalStateException when the fragment is not attached to a
     * manager, and that aborts the event before any listener here is reached.
     */
    public final void dispatchOnActivityCreated(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnActivityCreated(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * Each level calls itself with recursive true, so only a call made directly on this dispatcher
     * can carry false.
     */
    public final void dispatchOnStart(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnStart(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * The number of upward calls equals the number of non-null y links met along the chain, one
     * per nesting level.
     */
    public final void dispatchOnResume(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnResume(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * Pause follows the same path as resume: the upward walk first, then the same listener loop.
     */
    public final void dispatchOnPause(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnPause(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * The ancestor call goes to dispatchOnStop only, so every level sees the same event that this
     * manager raised.
     */
    public final void dispatchOnStop(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        FragmentManager manager = this.fragmentManager;
        FragmentActivity activity = manager.w.b;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnStop(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * Nothing here clears y or the listener list, so the same chain and listeners serve every
     * later event.
     */
    public final void dispatchOnDestroy(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnDestroy(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * Detach is forwarded like every other event; the fragment reference passed upward is the one
     * the caller supplied, unchanged.
     */
    public final void dispatchOnDetach(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnDetach(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * The same Bundle instance goes up unchanged, so every ancestor level works on one object and
     * any writes to it are visible to all levels.
     */
    public final void dispatchOnSaveInstanceState(Fragment fragment, Bundle bundle, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnSaveInstanceState(fragment, bundle, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * This entry point forwards without a View, while dispatchOnViewCreatedWithView also forwards
     * the View. Each calls only its own counterpart upward.
     */
    public final void dispatchOnViewCreated(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnViewCreated(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * View destruction climbs the chain before local listeners run, matching the order used on
     * view creation.
     */
    public final void dispatchOnViewDestroyed(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnViewDestroyed(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * Both the fragment and the view are passed to RH.f at every level, since each ancestor
     * re-enters this same method with them.
     */
    public final void dispatchOnViewCreatedWithView(Fragment fragment, View view, boolean recursive) {
        RH.f("f", fragment);
        RH.f("v", view);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnViewCreatedWithView(fragment, view, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }

    /**
     * Cleanup uses the same ancestor-first order, so the outermost manager finishes its work
     * before this one's listeners run.
     */
    public final void dispatchOnFragmentCleanup(Fragment fragment, boolean recursive) {
        RH.f("f", fragment);
        Fragment parent = this.fragmentManager.y;
        if (parent != null) {
            FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            RH.e("parent.getParentFragmentManager()", parentFragmentManager);
            parentFragmentManager.o_2.dispatchOnFragmentCleanup(fragment, true);
        }
        Iterator<Callbacks> it = this.listeners.iterator();
        while (it.hasNext()) {
            Callbacks next = it.next();
            if (!recursive) {
                next.getClass();
                throw null;
            }
            next.getClass();
        }
    }
}
