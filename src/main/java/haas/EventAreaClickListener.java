/*
 * Click listener that forwards each click to the presenter of an event-area fragment, passing the
 * context captured at construction; the clicked view itself is ignored.
 */
package haas;

import android.content.Context;
import android.view.View;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

public final class EventAreaClickListener extends BaseClickListener {
    public final OneAreaEventFragment fragment;
    public final Context context;

    public EventAreaClickListener(OneAreaEventFragment oneAreaEventFragment, Context context) {
        this.fragment = oneAreaEventFragment;
        this.context = context;
    }

    @Override
    public final void onClicked(View view) {
        this.fragment.presenter.onMoreClicked(this.context);
    }
}
