/*
 * Renders the area names of an AlertEvent into the inherited itemContainer as tag views, laid out
 * in rows sized by screen width in dp. bindItems keeps the last list in cachedItems and skips
 * rebuilding when the new list is equal. Subclasses that put other views into itemContainer must
 * set cachedItems to null so the next bindItems rebuilds. applyTextStyle sets a tag's text, level
 * background and a text size chosen by level.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import haas.AlertEvent;
import haas.CommonUtils2;
import haas.EventUtil;
import haas.ListPayload;
import haas.StateHolderProvider;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.R;

public abstract class CurrentCardLayout extends CurrentEventBaseLayout {

    /**
     * Last list bindItems built views for; null means the container is not known to match any
     * list.
     */
    public ArrayList<String> cachedItems;

    public CurrentCardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        CustomRelativeView customRelativeView = (CustomRelativeView)findViewById(R.id.imager_container);
        ImageView priorityImage = (ImageView)findViewById(R.id.priority_image);
        ProgressBar progressBar = (ProgressBar)findViewById(2131297114);
        ImageView extraImage = (ImageView)findViewById(2131296701);
    }

    /**
     * 項目一覧を itemContainer に表示する
     * 前回と同じ項目の場合は再生成しない
     */
    public final boolean bindItems(final AlertEvent doshaAlert) {
        // Returns false for a payload that is not a ListPayload or for an empty list. For level 10
        // or below it returns true without touching the container. Otherwise it returns true once
        // the views are built.
        StateHolderProvider data = doshaAlert.payload;
        if (!(data instanceof ListPayload)) {
            cachedItems = null;
            return false;
        }
        int level = doshaAlert.level;
        if (level <= 10) {
            cachedItems = null;
            return true;
        }

        ArrayList<String> items = ListPayload.getAreaNames((ListPayload) data, level);
        // An equal list reuses the existing views. The container is re-shown only if it has at
        // least one child, and success is reported only for a non-empty list.
        if (cachedItems != null && cachedItems.equals(items)) {
            // キャッシュデータは有効です
            if (itemContainer.getChildCount() >= 1) {
                itemContainer.setVisibility(VISIBLE);
            }
            return !cachedItems.isEmpty();
        } else {
            cachedItems = items;
            // An empty list is cached too. After this, the container has no children, so a later
            // equal empty list takes the cached branch, stays hidden and returns false.
            itemContainer.removeAllViews();
        }

        if (items == null || items.size() < 1) {
            itemContainer.setVisibility(GONE);
            return false;
        } else {
            itemContainer.setVisibility(VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int levelIconResId = EventUtil.getLevelIconRes(level);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Columns come from width in dp: over 550 gives 5, over 422 gives 4, over 350 gives 3,
        // otherwise 2. Example: 1080 px at density 3.0 is 360 dp, so 3 columns.
        float pxToDp = ((float) metrics.widthPixels) / metrics.density;
        int columnCount;
        if (pxToDp > 550) {
            columnCount = 5;
        } else if (pxToDp > 422) {
            columnCount = 4;
        } else if (pxToDp > 350) {
            columnCount = 3;
        } else {
            // others
            columnCount = 2;
        }
        // １行で表示できる
        if (items.size() <= columnCount) {
            itemContainer.setOrientation(LinearLayout.HORIZONTAL);
            // items and cachedItems are the same list here, so iterating cachedItems covers every
            // item.
            for (int i = 0; i < cachedItems.size(); i++) {
                TextView textView = createItemView(inflater);
                applyTextStyle(textView, doshaAlert, cachedItems.get(i), levelIconResId);
                itemContainer.addView(textView);
            }
        } else {
            // 複数行で表示する
            itemContainer.setOrientation(LinearLayout.VERTICAL);

            // まず行を生成する
            int rowCount = (items.size() - 1) / columnCount + 1;
            for (int i = 0; i < rowCount; i++) {
                LinearLayout ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Two dp of space below each row, converted to pixels with the display density.
                int spacing = (int) (2 * CommonUtils2.getDensity(getContext()));
                params.setMargins(0, 0, 0, spacing);
                ll.setLayoutParams(params);
                itemContainer.addView(ll);
            }

            // 生成された行に項目を追加
            for (int i = 0; i < cachedItems.size(); i++) {
                TextView textView = createItemView(inflater);
                // Item i goes into row i / columnCount, so with 3 columns item 4 lands in row 1.
                // All rows were added first, so getChildAt finds each one.
                applyTextStyle(textView, doshaAlert, cachedItems.get(i), levelIconResId);
                ((LinearLayout)itemContainer.getChildAt(i / columnCount)).addView(textView);
            }
        }

        return true;
    }

    public static void applyTextStyle(TextView textView, AlertEvent doshaAlert, String text, int levelIconResId) {
        textView.setText(text);
        textView.setBackgroundResource(levelIconResId);
        // Level 40 and above uses 17sp text; every lower level uses 13sp.
        if (doshaAlert.level >= 40) {
            // 文字サイズ大
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            // 文字サイズ小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }
}
