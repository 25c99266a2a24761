/*
 * Serves several unrelated callback interfaces from one class: owner is cast to whatever type the
 * called method needs, so an instance only works through the methods that match its owner. kind
 * matters only in handleResult, where 4 handles a crash-report file result and any other value
 * counts down a latch. The remaining methods forward to the owner: a main-thread card refresh, a
 * database open-helper factory, filling the lifeline post screen, a category getter, state saving
 * and touch-mode focus on a search bar.
 */
package haas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.search.SearchBar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.custom_view.EewCardLayout;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;

public final class CallbackAdapter3 implements ActionCallback, ListenerCallback, TouchExplorationListener, TaskExecutor, ResultHandler.Listener, OpenHelper.Factory {
    public final int kind;
    public final Object owner;

    @Override
    public final void notifyCardUpdate() {
        int i = EewCardLayout.NO_VALUE;
        EewCardLayout eewCardLayout = (EewCardLayout) this.owner;
        // Posting to the main Looper runs the card runnable on the UI thread, whatever thread
        // calls this, and only after this method has returned.
        new Handler(Looper.getMainLooper()).post(new EewCardRunnable(eewCardLayout, 4));
    }

    @Override
    public final OpenHelper createOpenHelper(OpenHelper.Configuration configuration) {
        Context context = (Context) this.owner;
        OpenHelper.Callback callback = configuration.callback;
        // A null callback fails here, before the name check.
        Checks.checkNotNull("callback", callback);
        String str = configuration.name;
        // Null and empty names are both rejected, so a name of "" throws before any helper is
        // built.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new OpenHelperImpl(context, str, callback, true, true);
    }

    @Override
    public final Object handleResult(Subscription subscription) {
        switch (this.kind) {
            case 4:
                boolean z;
                ((CrashReporter) this.owner).getClass();
                // Success returns TRUE even when deleting the report file fails; a failed
                // subscription returns FALSE without rethrowing its exception.
                if (subscription.isSuccessful()) {
                    CrashReportFile crashReportFile = (CrashReportFile) subscription.getResult();
                    z = true;
                    crashReportFile.getClass();
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    File file = crashReportFile.getFile();
                    if (!file.delete()) {
                        file.getPath();
                    } else {
                        file.getPath();
                        Log.isLoggable("FirebaseCrashlytics", 3);
                    }
                } else {
                    subscription.getException();
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                ((CountDownLatch) this.owner).countDown();
                return null;
        }
    }

    public final void bindLifelineData(ReportCategory reportCategory, ArrayList arrayList) {
        Shadows shadows = (Shadows) this.owner;
        PostState postState = shadows.params;
        LifelinePostActivity lifelinePostActivity2 = shadows.factories;
        // A null category or a null list each show the same toast and finish the activity, leaving
        // the rest of the screen untouched.
        if (reportCategory == null) {
            lifelinePostActivity2.getClass();
            Toast.makeText(lifelinePostActivity2, 2131886393, 1).show();
            lifelinePostActivity2.finish();
        } else if (arrayList == null) {
            lifelinePostActivity2.getClass();
            Toast.makeText(lifelinePostActivity2, 2131886393, 1).show();
            lifelinePostActivity2.finish();
        } else {
            String categoryTitle = reportCategory.getCategoryTitle();
            postState.categoryTitle = categoryTitle;
            ActionBar supportActionBar = lifelinePostActivity2.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(lifelinePostActivity2.getResources().getString(2131886546, categoryTitle));
            }
            String categoryText = reportCategory.getCategoryText();
            lifelinePostActivity2.titleView.setText(categoryText);
            // The adapter is built only on the first full bind; later calls keep the first list
            // and only change editability.
            if (lifelinePostActivity2.adapter == null) {
                Object listener = LifelineAdapter.LISTENER;
                SelectionListener selectionListener = new SelectionListener(lifelinePostActivity2);
                LifelineDataSelections lifelineDataSelections = new LifelineDataSelections(arrayList);
                LifelineAdapter lifelineAdapter = new LifelineAdapter(lifelineDataSelections, selectionListener);
                lifelinePostActivity2.adapter = lifelineAdapter;
                lifelinePostActivity2.recyclerView.setAdapter(lifelineAdapter);
            }
            lifelinePostActivity2.recyclerView.setVisibility(0);
            lifelinePostActivity2.secondProgressBar.setVisibility(8);
            lifelinePostActivity2.messageView.setText(postState.message);
            String mainImageUrl = reportCategory.getMainImageUrl();
            CustomImageView customImageView = lifelinePostActivity2.mapImage;
            ImageCallback imageCallback = new ImageCallback(lifelinePostActivity2, 3);
            customImageView.getClass();
            // The second argument is the URL's hashCode as decimal text; for example, a hash of
            // -42 becomes "-42".
            customImageView.loadBitmap(mainImageUrl, Integer.toString(mainImageUrl.hashCode()), 10L, null, null, imageCallback);
            // A match between the current JIS code from AreaStore and the post's code chooses the
            // editable layout over the read-only one; each branch swaps the visibility of
            // firstGroup, secondGroup and firstButton.
            if (AreaStore.getCurrentJis(lifelinePostActivity2.getApplicationContext()).equals(postState.jisCode)) {
                lifelinePostActivity2.firstGroup.setVisibility(0);
                lifelinePostActivity2.secondGroup.setVisibility(8);
                lifelinePostActivity2.firstButton.setVisibility(8);
                LifelineAdapter lifelineAdapter2 = lifelinePostActivity2.adapter;
                lifelineAdapter2.editable = true;
                lifelineAdapter2.refresh();
                LifelineDataSelections lifelineDataSelections2 = lifelinePostActivity2.adapter.dataSelections;
                // Only the first count selections are scanned, and the scan stops at the first one
                // that is not NONE. With count 3 and only index 2 set, the button is enabled at i2
                // = 2, while all NONE leaves the button unchanged.
                int i = lifelineDataSelections2.count;
                int i2 = 0;
                while (true) {
                    if (i2 < i) {
                        if (lifelineDataSelections2.selections[i2] != ThreeStateStatus.NONE) {
                            lifelinePostActivity2.secondButton.setEnabled(true);
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
            } else {
                lifelinePostActivity2.secondGroup.setVisibility(0);
                lifelinePostActivity2.firstButton.setVisibility(0);
                lifelinePostActivity2.firstGroup.setVisibility(8);
                LifelineAdapter lifelineAdapter3 = lifelinePostActivity2.adapter;
                lifelineAdapter3.editable = false;
                lifelineAdapter3.refresh();
            }
            // Each full bind queues the same six tracking events and then flushes them once.
            lifelinePostActivity2.tracker.track(PostTrackerEvents.Status.STATUS);
            lifelinePostActivity2.tracker.track(PostTrackerEvents.Button.MAPLOC);
            lifelinePostActivity2.tracker.track(PostTrackerEvents.Button.REGBTN);
            lifelinePostActivity2.tracker.track(PostTrackerEvents.Button.MAPAREA);
            lifelinePostActivity2.tracker.track(PostTrackerEvents.Button.CLSBTN);
            lifelinePostActivity2.tracker.track(PostTrackerEvents.Button.DISCLM);
            lifelinePostActivity2.tracker.flush();
        }
    }

    @Override
    public final Object getCategory() {
        return ((CategoryProvider) this.owner).getCategory();
    }

    /**
     * Writes whatever the owning TaskScheduler's store saves into the bundle.
     */
    @Override
    public final void saveState(Bundle bundle) {
        ((TaskScheduler) this.owner).store.saveState(bundle);
    }

    /**
     * The search bar is focusable in touch mode exactly while touch exploration is on.
     */
    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        int i = SearchBar.D0;
        ((SearchBar) this.owner).setFocusableInTouchMode(z);
    }

    /**
     * owner must match the type that each called method casts it to, or a ClassCastException
     * follows.
     */
    public CallbackAdapter3(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
