/*
 * Turns a tapped row into its list entry through the holder's adapter position and the fragment's
 * adapter items. It then sends the entry's link either to UrlOpener or to the in-app web view.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * Tap on an image-and-text row of the list: opens the row's link, in the device's browser when
 * the entry asks for it, else in the app's web view.
 */
public final class ImageTextClickListener extends BaseClickListener {
    public final DisasterCardAdapter.ImageTextHolder holder;
    public final EventOpener opener;

    public ImageTextClickListener(DisasterCardAdapter.ImageTextHolder holder, EventOpener opener) {
        this.holder = holder;
        this.opener = opener;
    }

    @Override
    public void onViewClicked(View view) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition is negative (NO_POSITION) while the row is being removed or not yet
        // laid out, so such taps are dropped.
        if (position < 0) {
            return;
        }
        ListEntry item = opener.fragment.adapter.items.get(position);
        // Rows that are not a ListItem, or that have no handler, carry no link and are ignored.
        if (!(item instanceof ListItem) || ((ListItem) item).handler == null) {
            return;
        }
        BannerEntry entry = ((ListItem) item).handler;
        String link = entry.getLink();
        // A null or empty link ends the tap with nothing opened.
        if (CommonUtils2.isNullOrEmpty(link)) {
            return;
        }
        OneAreaEventFragment fragment = opener.fragment;
        if (entry.isOsBrowser()) {
            UrlOpener.open(fragment.getActivity(), link, true);
        } else {
            // The cast requires the fragment's activity to be a BaseActivity; createTopArgs builds
            // the arguments from this fragment.
            CommonUtils2.openWebView((BaseActivity) fragment.getActivity(), link, OneAreaEventFragment.createTopArgs(fragment));
        }
    }
}
