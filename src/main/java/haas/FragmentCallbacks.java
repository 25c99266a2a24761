/*
 * Routes load results to an event-list fragment. On completion it reloads the event list and may
 * drop the loading item. On error it shows the header for all entries and refreshes the adapter.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

public final class FragmentCallbacks implements CommonUtils2.ExtendedCallback {

    public final Context context;

    public final OneAreaEventFragment fragment;

    public FragmentCallbacks(OneAreaEventFragment oneAreaEventFragment, Context context) {
        this.fragment = oneAreaEventFragment;
        this.context = context;
    }

    @Override
    public final void onComplete() {
        OneAreaEventFragment oneAreaEventFragment = this.fragment;
        oneAreaEventFragment.loadEventList(this.context);
        // The loading item is removed only when the pending index is nonzero, and only after the
        // list reload has been requested.
        if (oneAreaEventFragment.pendingIndex != 0) {
            oneAreaEventFragment.removeLoadingItem();
        }
    }

    @Override
    public final void onError() {
        OneAreaEventFragment oneAreaEventFragment = this.fragment;
        oneAreaEventFragment.showAllHeader(this.context);
        oneAreaEventFragment.updateAdapter();
    }
}
