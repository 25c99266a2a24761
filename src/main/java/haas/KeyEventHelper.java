/*
 * Routes key events on devices below API level 28. From level 28, dispatchUnhandledKeyEvent
 * returns false and dispatchKeyEvent goes straight to the SuperDispatcher.
 * dispatchUnhandledKeyEvent delivers an event to a view remembered per key code in a tracker
 * stored as a tag on the view. dispatchKeyEvent walks an Activity's or Dialog's dispatch order by
 * hand, reaching the action bar's onMenuKeyEvent and the dialog's private mOnKeyListener through
 * reflection. Each reflective lookup is tried once and cached in a static field, and a flag
 * records that it ran even if it found nothing.
 */
package haas;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.R$id;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class KeyEventHelper {
    /**
     * Set after the first attempt to find mOnKeyListener; onKeyListenerField stays null if that
     * attempt failed.
     */
    public static boolean dialogListenerChecked;
    public static Field onKeyListenerField;
    public static Method onMenuKeyEventMethod;
    /**
     * Set after the first attempt to find onMenuKeyEvent; onMenuKeyEventMethod stays null if that
     * attempt failed.
     */
    public static boolean menuMethodChecked;

    public static boolean dispatchUnhandledKeyEvent(View v, KeyEvent event) {
        WeakHashMap map = ViewUtils.viewAnimators;
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        ArrayList trackedViews = ViewUtils.UnhandledKeyTracker.views;
        // One tracker per view, created on first use and kept as a tag on the view.
        ViewUtils.UnhandledKeyTracker tracker = (ViewUtils.UnhandledKeyTracker) v.getTag(R$id.tag_unhandled_key_event_manager);
        if (tracker == null) {
            tracker = new ViewUtils.UnhandledKeyTracker();
            v.setTag(R$id.tag_unhandled_key_event_manager, tracker);
        }
        WeakReference weakReference = tracker.lastEvent;
        // The same event object seen again by this view returns false, so it is delivered at most
        // once per tracker.
        if (weakReference != null && weakReference.get() == event) {
            return false;
        }
        tracker.lastEvent = new WeakReference(event);
        if (tracker.targets == null) {
            tracker.targets = new SparseArray();
        }
        SparseArray sparseArray = tracker.targets;
        weakReference = null;
        // Action 1 is ACTION_UP. On key up the target for that key code is removed, so a mapping
        // lasts from key down through the matching key up.
        if (event.getAction() == 1) {
            int indexOfKey = sparseArray.indexOfKey(event.getKeyCode());
            if (indexOfKey >= 0) {
                weakReference = (WeakReference) sparseArray.valueAt(indexOfKey);
                sparseArray.removeAt(indexOfKey);
            }
        }
        // For other actions the target is looked up without being removed.
        if (weakReference == null) {
            weakReference = (WeakReference) sparseArray.get(event.getKeyCode());
        }
        if (weakReference == null) {
            return false;
        }
        View view = (View) weakReference.get();
        // Returns true even when the target view has been collected or detached, so the event
        // counts as handled without being delivered.
        if (view != null && view.isAttachedToWindow()) {
            ViewUtils.UnhandledKeyTracker.dispatch(view, event);
        }
        return true;
    }

    @SuppressLint({"LambdaLast"})
    public static boolean dispatchKeyEvent(SuperDispatcher superDispatcher, View view, Window.Callback callback, KeyEvent keyEvent) {
        boolean handled = false;
        // With no dispatcher the event is reported as not handled.
        if (superDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return superDispatcher.superDispatchKeyEvent(keyEvent);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // Called first, so an Activity sees user interaction for every key event that takes
            // this path.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Feature 8 is FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU; only a menu key
            // with an action bar present tries the action bar first.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == 82 && actionBar != null) {
                    if (!menuMethodChecked) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                        }
                        menuMethodChecked = true;
                    }
                    Method menuMethod = onMenuKeyEventMethod;
                    if (menuMethod != null) {
                        try {
                            Object result = menuMethod.invoke(actionBar, keyEvent);
                            // A null result or an invocation failure leaves handled false, so
                            // dispatch continues below.
                            if (result != null) {
                                handled = ((Boolean) result).booleanValue();
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                        }
                        if (handled) {
                            return true;
                        }
                    }
                }
            }
            // Tries, in order, the window, then the decor view through
            // ViewUtils.tryDispatchToView, then KeyEvent.dispatch with the activity as receiver.
            // The decor view's dispatcher state is passed when a decor view exists.
            return window.superDispatchKeyEvent(keyEvent) || ViewUtils.tryDispatchToView(window.getDecorView(), keyEvent) || keyEvent.dispatch(activity, window.getDecorView() != null ? window.getDecorView().getKeyDispatcherState() : null, activity);
        }
        if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            DialogInterface.OnKeyListener onKeyListener = null;
            if (!dialogListenerChecked) {
                try {
                    // The dialog's listener is private, so it is read by reflection; if the field
                    // is absent, the listener step is skipped.
                    Field keyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField = keyListenerField;
                    keyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                dialogListenerChecked = true;
            }
            Field field = onKeyListenerField;
            if (field != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException e) {
                }
            }
            // The dialog's key listener gets the event first, then the dialog window, its decor
            // view and finally KeyEvent.dispatch on the dialog.
            return (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) || dialog.getWindow().superDispatchKeyEvent(keyEvent) || ViewUtils.tryDispatchToView(dialog.getWindow().getDecorView(), keyEvent) || keyEvent.dispatch(dialog, dialog.getWindow().getDecorView() != null ? dialog.getWindow().getDecorView().getKeyDispatcherState() : null, dialog);
        }
        // For other callbacks, the given view is tried before the caller's default dispatch.
        return (view != null && ViewUtils.tryDispatchToView(view, keyEvent)) || superDispatcher.superDispatchKeyEvent(keyEvent);
    }

    /**
     * Lets the caller supply its default dispatch, used directly from API 28 and as the last step
     * for plain callbacks.
     */
    public interface SuperDispatcher {
        boolean superDispatchKeyEvent(KeyEvent keyEvent);
    }
}
