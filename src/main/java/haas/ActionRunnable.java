/*
 * Runs one of several deferred actions, chosen by the integer type code, after casting the stored
 * target to the class that action needs. Codes 0 to 8 each have their own case, and any other code
 * falls to the default, which treats the target as a VoiceUiScreen. A target of the wrong class
 * for its code fails with ClassCastException when run. The installation case is the only one with
 * an ordering rule: it reads the stored entry under locks, runs the register or refresh call with
 * no lock held, writes the result back under the same locks, and then updates listeners, the
 * cached id and the completion callbacks.
 */
package haas;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.work.CoroutineWorker;

import com.google.android.material.search.SearchView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.IOException;
import java.util.HashSet;

import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

public final class ActionRunnable implements Runnable
{
    /**
     * Object the selected action works on; which class it must be depends on type.
     */
    public final Object target;
    /**
     * Selects the case in run and is fixed at construction.
     */
    public final int type;
    
    public ActionRunnable(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final ComponentActivity.f executor = (ComponentActivity.f)this.target;
                NullChecks.checkParameter("this$0", executor);
                final Runnable pending = executor.b;
                // The pending runnable is cleared only after it returns, so an exception from it
                // leaves the field set.
                if (pending != null) {
                    pending.run();
                    executor.b = null;
                }
                return;
            }
            case 1: {
                final Job job = (CompletableJob)this.target;
                NullChecks.checkParameter("$job", job);
                job.cancel(null);
                return;
            }
            case 2: {
                CoroutineWorker.a((CoroutineWorker)this.target);
                return;
            }
            case 3: {
                final ObjectRef lambdaRef = (ObjectRef)this.target;
                NullChecks.checkParameter("$seekCancelLambda", lambdaRef);
                final NullaryFunction lambda = (NullaryFunction)lambdaRef.element;
                // The holder's element may be null, and then nothing runs.
                if (lambda != null) {
                    lambda.invoke();
                }
                return;
            }
            case 4: {
                final InstallationsClient client = (InstallationsClient)this.target;
                // Throws NullPointerException for a null client before any lock is taken.
                client.getClass();
                final Object lock = InstallationsClient.LOCK;
                InstallationEntry entry;
                // The entry is read while holding the shared static lock and, when acquire returns
                // one, the cross-process lock; a null process lock leaves only the in-process lock
                // in force.
                synchronized (lock) {
                    final AppContext app = client.app;
                    app.checkNotDeleted();
                    final ProcessLock processLock = ProcessLock.acquire(app.context);
                    try {
                        entry = client.persistence.readEntry();
                    }
                    finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // Entries in REGISTER_ERROR or UNREGISTERED state are registered again. Any
                    // other state is refreshed only when the token checker asks for it; otherwise
                    // the method returns with no write and no notification.
                    if (entry.getStatus() != PersistedEntry.Status.REGISTER_ERROR && entry.getStatus() != PersistedEntry.Status.UNREGISTERED) {
                        if (!client.tokenChecker.shouldRefresh(entry)) {
                            return;
                        }
                        updated = client.refreshEntry(entry);
                    }
                    else {
                        updated = client.registerEntry(entry);
                    }
                }
                catch (InstallationsException exception) {
                    client.notifyFailure(exception);
                    return;
                }
                // The network step above runs without the locks; they are taken again only to
                // write the result.
                synchronized (lock) {
                    final AppContext app = client.app;
                    app.checkNotDeleted();
                    final ProcessLock processLock = ProcessLock.acquire(app.context);
                    try {
                        client.persistence.writeEntry(updated);
                    }
                    finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                synchronized (client) {
                    // Listeners fire only when the fid differs between the read entry and the
                    // updated one, for example an entry registered again under a new fid; an
                    // unchanged fid notifies nobody.
                    if (client.idListeners.size() != 0 && !TextUtils.equals(entry.fid, updated.fid)) {
                        for (final IdChangeListener listener : (HashSet<IdChangeListener>)client.idListeners) {
                            listener.onIdChanged();
                        }
                    }
                }
                // Only a REGISTERED result replaces the cached id; other states leave the previous
                // value.
                if (updated.getStatus() == PersistedEntry.Status.REGISTERED) {
                    final String fid = updated.fid;
                    synchronized (client) {
                        client.cachedFid = fid;
                    }
                }
                // REGISTER_ERROR reports a plain failure, NOT_GENERATED or ATTEMPT_MIGRATION
                // reports the IOException below, and every other status reports success with the
                // updated entry.
                if (updated.getStatus() == PersistedEntry.Status.REGISTER_ERROR) {
                    client.notifyFailure(new InstallationsException());
                }
                else {
                    final PersistedEntry.Status notGenerated = PersistedEntry.Status.NOT_GENERATED;
                    final PersistedEntry.Status status = updated.status;
                    if (status != notGenerated && status != PersistedEntry.Status.ATTEMPT_MIGRATION) {
                        client.notifySuccess(updated);
                    }
                    else {
                        client.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                }
                return;
            }
            case 5: {
                final VoiceUiController controller = (VoiceUiController)((VoiceUiBinding)this.target).controller;
                final VoiceUiScreen screen = controller.screen;
                // The screen may be null; finish runs either way.
                if (screen != null) {
                    screen.hide();
                }
                controller.finish();
                return;
            }
            case 6: {
                final SearchView searchView = (SearchView)this.target;
                final View editText = searchView.j;
                editText.clearFocus();
                final View view = searchView.K;
                // Focus moves to view K only when it is set, after the text field has given up
                // focus.
                if (view != null) {
                    view.requestFocus();
                }
                // When Q is set and an insets controller is found, that controller hides the
                // keyboard and the method returns. Otherwise the InputMethodManager path below is
                // used, and it does nothing if that service is absent.
                if (searchView.Q) {
                    final InsetsController insetsController = ViewSupport.getInsetsController(editText);
                    if (insetsController != null) {
                        insetsController.impl.hideIme();
                        return;
                    }
                }
                final InputMethodManager inputMethodManager = ResourcesHelper.ColorHelper.getSystemService(editText.getContext(), InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return;
            }
            case 7: {
                final SideSheetBehavior.c settleRunnable = (SideSheetBehavior.c)this.target;
                // Flag b is cleared first, whichever branch follows.
                settleRunnable.b = false;
                final SideSheetBehavior behavior = settleRunnable.this$0;
                final DragHelper dragHelper = behavior.i;
                // While the drag helper is still settling, the stored value a goes back through
                // settleRunnable.a. Otherwise behavior.x receives it only when behavior.h equals
                // 2, and any other value of h does nothing.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleRunnable.a(settleRunnable.a);
                }
                else if (behavior.h == 2) {
                    behavior.x(settleRunnable.a);
                }
                return;
            }
            case 8: {
                // Asks the input method service from the view's own context to show the keyboard
                // for this view, with no flags.
                final View view3 = (View)this.target;
                ((InputMethodManager)view3.getContext().getSystemService("input_method")).showSoftInput(view3, 0);
                return;
            }
            default: {
                final VoiceUiScreen screen = (VoiceUiScreen)this.target;
                NullChecks.checkParameter("this$0", screen);
                final BeatingView beatingView = screen.beatingView;
                // animating is set before both ripples, indices 0 and 1, are started.
                beatingView.animating = true;
                beatingView.startRipple(0);
                beatingView.startRipple(1);
                return;
            }
        }
    }
}
