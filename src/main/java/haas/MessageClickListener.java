package haas;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

/**
 * Tap on the message row at the top of an area's event list (the row that carries the push
 * history badge, see OneAreaPresenter.setKeyword): opens the push history of the shown area
 * (its "jis_5" extra). Named by class name, as the history screen is not built with the list.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final EventOpener opener;

    public MessageClickListener(EventOpener opener) {
        this.opener = opener;
    }

    @Override
    public final void onClick(View view) {
        OneAreaEventFragment fragment = this.opener.fragment;
        if (fragment.areaInfo == null) {
            return;
        }
        Intent intent = new Intent().setClassName(this.opener.context, "jp.co.weltalin.android.emg.ui.push.PushHistoryActivity");
        intent.putExtra("jis_5", fragment.areaInfo.getJisCode());
        this.opener.context.startActivity(intent);
    }
}
