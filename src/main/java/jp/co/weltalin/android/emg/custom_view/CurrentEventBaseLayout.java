/*
 * Abstract card base. onFinishInflate finds the shared itemContainer and alert image.
 * createItemView builds tag TextViews for that container, and bindImage sets the card image.
 * Subclasses call super.onFinishInflate first so these fields exist before their own lookups and
 * binding.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import haas.AlertEvent;
import haas.CategoryInfo;
import haas.CommonUtils2;
import haas.EventBase;
import haas.LgBean;

import jp.co.weltalin.android.emg.R;

public abstract class CurrentEventBaseLayout extends CardView {

    public LinearLayout itemContainer;
    public CustomImageView imageView;

    public CurrentEventBaseLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 項目表示用の TextView を生成する
     */
    public final TextView createItemView(LayoutInflater inflater) {
        // Inflated without a parent, so the LinearLayout params set below are the ones the
        // container uses. Margins are 6 dp on top and 9 dp on the right, e.g. 18 and 27 px at
        // density 3.0.
        float density = CommonUtils2.getDensity(getContext());
        final TextView textView = (TextView)inflater.inflate(R.layout.alert_item_text, null, false);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) (6 * density), (int) (9 * density), 0);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 画像を設定する。lg の場合は詳細情報の画像を使う
     */
    public final void bindImage(EventBase event, CategoryInfo categoryInfo) {
        CustomImageView customImageView = imageView;
        CategoryInfo categoryInfo2 = categoryInfo;

        EventBase dataForImage = event;
        // Only category type "lg" with an AlertEvent whose payload and detail are non-null uses
        // the detail's image and list-image keys; every other case uses the category image. The
        // payload is cast to LgBean without a type check, so an "lg" alert must carry an LgBean
        // payload.
        if (!"lg".equals(categoryInfo2.type)) {
            customImageView.setImage(categoryInfo2);
        } else if (!(dataForImage instanceof AlertEvent)) {
            customImageView.setImage(categoryInfo2);
        } else {
            LgBean lgBean = (LgBean) ((AlertEvent) dataForImage).payload;
            if (lgBean == null) {
                customImageView.setImage(categoryInfo2);
            } else {
                LgBean.LgDetail lgDetail = lgBean.getDetail();
                if (lgDetail == null) {
                    customImageView.setImage(categoryInfo2);
                } else {
                    customImageView.setLgListImage(categoryInfo2, lgDetail.imageKey, lgDetail.listImageKey);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must run before createItemView results are added, before bindItems and before bindImage,
        // which all read these fields.
        itemContainer = (LinearLayout) findViewById(R.id.item_container);
        imageView = (CustomImageView) findViewById(R.id.alert_image);
    }
}
