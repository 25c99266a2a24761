/*
 * Click handler for one row of a situation list. When the adapter is enabled, it flips that row's
 * selected flag and has the adapter rebind the row. If a click listener is set, it also tells the
 * host screen's presenter and hides the keyboard.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;

public final class ToggleClickListener2 extends BaseClickListener {
    public final SituationAdapter owner;

    public final int position;
    public final SituationAdapter.SituationViewHolder item;

    public ToggleClickListener2(SituationAdapter situationAdapter, SituationAdapter.SituationViewHolder situationViewHolder, int position) {
        this.owner = situationAdapter;
        this.item = situationViewHolder;
        this.position = position;
    }

    @Override
    public final void onViewClicked(View view) {
        SituationAdapter situationAdapter = this.owner;
        if (situationAdapter.enabled) {
            // The live binding position drives the refresh and the presenter call, while the
            // position fixed at construction indexes selected; the two may differ once rows move.
            int itemPosition = this.item.getBindingAdapterPosition();
            // XOR with true flips the flag: false becomes true and true becomes false.
            situationAdapter.selected[this.position] ^= true;
            situationAdapter.notifyItemRangeChanged(itemPosition, 1);
            SituationClickListener callback = situationAdapter.clickListener;
            if (callback != null) {
                // The host is cast to the edit activity, so a host of any other type throws
                // ClassCastException.
                UserReportEditActivity userReportEditActivity = (UserReportEditActivity) callback.host;
                ((UserReportEditPresenter) userReportEditActivity.presenter).toggleSituation(itemPosition);
                userReportEditActivity.hideKeyboard();
            }
        }
    }
}
