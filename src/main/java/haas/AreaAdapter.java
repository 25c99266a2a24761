package haas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * The area settings list: kana heading rows (AreaInfo.header) laid out with headerParams, area rows
 * with itemParams (both set by the screen). Heading rows and rows marked not selectable can't be
 * picked.
 */
public final class AreaAdapter extends ArrayAdapter<AreaInfo> {
    public LinearLayout.LayoutParams headerParams;
    public LinearLayout.LayoutParams itemParams;
    public LayoutInflater inflater;
    public Resources resources;

    public AreaAdapter(Context context, int resource, List<AreaInfo> areas) {
        super(context, resource, areas);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        AreaInfo area = getItem(position);
        return area != null && !area.header && !area.disabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaInfo area = getItem(position);
        LinearLayout row = new LinearLayout(getContext());
        TextView text = new TextView(getContext());
        boolean header = area != null && area.header;
        text.setText(area == null ? "" : area.name);
        if (header) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(text, headerParams);
        } else {
            row.addView(text, itemParams);
        }
        return row;
    }
}
