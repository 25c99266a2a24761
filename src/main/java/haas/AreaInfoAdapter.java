/*
 * Renders AreaInfo items as list rows. Header items get their own background, text colour and
 * compact height, and have no indicator. Other rows use normal height and show the indicator only
 * when selected. Row views are recycled through a ViewHolder kept in each view's tag. The
 * constructor does not set the inflater, resources or either layout-params field, so they must be
 * assigned before the list first asks for a row.
 */
package haas;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;

public final class AreaInfoAdapter extends ArrayAdapter<AreaInfo> {
    /**
     * Applied to the root of header rows; normalLayoutParams goes on every other row.
     */
    public LinearLayout.LayoutParams compactLayoutParams;
    public LayoutInflater inflater;
    public LinearLayout.LayoutParams normalLayoutParams;
    public Resources resources;

    /**
     * Holds the three child views looked up once at inflation, so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public View indicator;
        public LinearLayout llRoot;
        public TextView textView;
    }

    public AreaInfoAdapter(Context context, int resource, List<AreaInfo> objects) {
        super(context, resource, objects);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        AreaInfo areaInfo = getItem(position);
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so a row is inflated and its holder
        // attached with setTag; otherwise the holder stored earlier is read back from the tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_row_area_info, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = ((TextView) view.findViewById(R.id.list_row_area_info_text));
            viewHolder.indicator = view.findViewById(R.id.list_row_area_info_indicator);
            viewHolder.llRoot = (LinearLayout) view.findViewById(R.id.list_row_area_info_root);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Background and text colour are reset on every call because a recycled view may still
        // carry header styling from the item it showed before.
        view.setBackgroundResource(R.drawable.list_selector);
        viewHolder.textView.setTextColor(this.resources.getColor(R.color.text_area_settings_list));
        // getItem must not return null here; reading header from a null item throws
        // NullPointerException.
        if (areaInfo.header) {
            view.setBackgroundResource(R.color.area_item_default);
            viewHolder.textView.setTextColor(this.resources.getColor(R.color.text_area_settings));
            viewHolder.indicator.setVisibility(View.GONE);
            viewHolder.llRoot.setLayoutParams(this.compactLayoutParams);
        } else {
            viewHolder.llRoot.setLayoutParams(this.normalLayoutParams);
            // Only non-header rows reach this check, so a header never shows the indicator even if
            // its selected flag is set.
            if (areaInfo.selected) {
                viewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicator.setVisibility(View.GONE);
            }
        }
        String str = areaInfo.name;
        // Validation messages shown in place of a result get their own text color
        if (Objects.equals(str, "20文字以内で検索してください") ||
            Objects.equals(str, "記号は入力できません")) {
            viewHolder.textView.setTextColor(ResourcesHelper.ColorHelper.getColor(getContext(), R.color.infoText));
        }
        viewHolder.textView.setText(str);
        return view;
    }
}
