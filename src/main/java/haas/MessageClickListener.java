/*
 * Handles a tap on the header message row of an area's event list by starting the push history
 * screen. It reaches the fragment through its EventOpener, and sends the area's JIS code and the
 * page index as extras.
 */
package haas;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.ui.push.PushHistoryActivity;

/**
 * Tap on the message row at the top of an area's event list (the row that carries the push
 * history badge, see OneAreaPresenter.setKeyword): opens the push history of the shown area
 * (its "jis_5" extra, and the page's index as "position", as EventOpener hands it to the detail).
 */
public final class MessageClickListener implements View.OnClickListener {
    public final EventOpener opener;

    public MessageClickListener(EventOpener opener) {
        this.opener = opener;
    }

    @Override
    public final void onClick(View view) {
        OneAreaEventFragment fragment = this.opener.fragment;
        // Until the area is known, the tap does nothing, since the JIS code comes from it.
        if (fragment.areaInfo == null) {
            return;
        }
        Intent intent = new Intent(this.opener.context, PushHistoryActivity.class);
        intent.putExtra("jis_5", fragment.areaInfo.getJisCode());
        intent.putExtra("position", fragment.areaIndex);
        fragment.startActivity(intent);
    }
}
