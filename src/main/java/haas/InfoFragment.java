/*
 * Fragment that shows an info popup with a title, a subtitle, a supplement text and two buttons.
 * onCreateView inflates the layout, sets each view's colours, texts and backgrounds, and attaches
 * a click handler to each button. The listener is supplied separately through accept.
 */
package haas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class InfoFragment extends Fragment implements Consumer2 {
    /**
     * Assigned only through accept.
     */
    public LifecycleHandler listener;
    public TextView titleView;
    public TextView subtitleView;
    public View button1;
    public View button2;

    /**
     * A value that is not a LifecycleHandler throws ClassCastException here.
     */
    @Override
    public final void accept(Object value) {
        this.listener = (LifecycleHandler) value;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        titleView = (TextView) view.findViewById(R.id.titleView);
        // getContext() must be non-null, which holds while the fragment is attached during
        // onCreateView.
        titleView.setTextColor(getContext().getColor(R.color.popup_primary_text_color));
        titleView.setText(getContext().getText(R.string.popup_title_message));

        subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        subtitleView.setTextColor(getContext().getColor(R.color.cardview_light_background_alfa20));
        subtitleView.setText(getContext().getText(R.string.popup_subtitle_message));

        button1 = view.findViewById(R.id.button1);
        button1.setBackground(getContext().getDrawable(R.drawable.orange_button));
        // Each button's handler is built with this fragment and an integer, so handlers can reach
        // fragment state.
        button1.setOnClickListener(new ClickHandler2(this, 2));

        button2 = view.findViewById(R.id.button2);
        button2.setBackground(getContext().getDrawable(R.drawable.white_button));
        button2.setOnClickListener(new ViewClickHandler(this, 1));

        // The supplement view is only written here and is not stored in a field.
        TextView supplementTextView = (TextView) view.findViewById(R.id.supplementTextView);
        supplementTextView.setText(getContext().getText(R.string.popup_supplement_message));

        return view;
    }
}
