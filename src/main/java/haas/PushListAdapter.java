/*
 * Binds PushItem rows into a list view: ArrayAdapter keeps the backing list, and getView fills one
 * TextView per row with the item's alert text.
 */
package haas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.R;

/** The rows of the push list: each push's alert text (title and area already marked up). */
public final class PushListAdapter extends ArrayAdapter<PushItem> {

    public PushListAdapter(Context context, ArrayList<PushItem> items) {
        super(context, R.layout.push_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so the row layout holds
        // no other per-item state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.push_list_item, parent, false);
        PushItem item = getItem(position);
        ((TextView) view.findViewById(R.id.push_list_text)).setText(item != null ? item.alertText : null);
        return view;
    }
}
