/*
 * The fragment builds its single Button in code rather than inflating a layout. share reads the
 * hosting DisasterMapActivity's web view at tap time, so the title and URL are those of whatever
 * page is loaded then. presenter is only stored, by setMapPresenter.
 */
package haas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.emg.R;

import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

/**
 * The share bar under the disaster map (in its share container): one button that shares the map
 * page the user posted on, as the web view's share dialog does; presenter is the map's bridge.
 */
public class UserReportShareFragment extends Fragment {
    public UserReportBridge presenter;

    public void setMapPresenter(final UserReportBridge presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Button button = new Button(inflater.getContext());
        button.setText(R.string.user_report_share);
        button.setOnClickListener(v -> share());
        return button;
    }

    public void share() {
        // Outside a DisasterMapActivity, or before its web view exists, a tap does nothing.
        if (!(getActivity() instanceof DisasterMapActivity)) {
            return;
        }
        final DisasterMapActivity activity = (DisasterMapActivity) getActivity();
        if (activity.webView == null) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.webView.getTitle());
        // Example: title T and URL U give the text "T \nU \n" followed by the fixed hashtag, and T
        // is also the subject.
        intent.putExtra(Intent.EXTRA_TEXT, activity.webView.getTitle() + " \n" + activity.webView.getUrl() + " \n#防災速報");
        // A null chooser title leaves the system's default heading.
        startActivity(Intent.createChooser(intent, null));
    }
}
