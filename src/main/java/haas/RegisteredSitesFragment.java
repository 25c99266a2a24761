/*
 * Shows the registered evacuation sites and forwards user actions to a presenter received through
 * accept. The add button, delete control, pull-to-refresh and home menu item each call one
 * presenter method, and all but the delete control also log through EvacuationBinding. Call order
 * matters: onCreate builds the logger, onCreateView wires the views and uses that logger, and
 * onResume starts the presenter, so accept must have run by then.
 */
package haas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.register_evacuation_site_list.RegisteredEvacuationSiteListActivity;
import jp.co.weltalin.android.emg.view.register_evacuation_site_list.UnregisteredActivity;

public class RegisteredSitesFragment extends Fragment implements Consumer2 {
    /**
     * Starts as null; openUnregisteredScreen finishes this activity only once it has been
     * assigned.
     */
    public RegisteredEvacuationSiteListActivity activity = null;
    public TextView emptyView;
    public EvacuationContract presenter;
    public LinearLayout contentLayout;
    public ProgressDialog progressDialog;
    public ProgressDialog deleteProgressDialog;
    public AlertDialog confirmDialog;
    public SwipeRefreshLayout swipeRefresh;
    public EvacuationBinding logger;
    public final Counter subscriptions = new Counter();
    public View addButton;
    public View emptyMessage;
    public View deleteButton;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // logger is created here and must exist before onCreateView, which registers actions on
        // it.
        this.logger = new EvacuationBinding(getContext());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.layout_register_evacuation_site, container, false);
        this.emptyView = inflate.findViewById(R.id.empty_layout);
        this.addButton = inflate.findViewById(R.id.button_add);
        this.addButton.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onClick(View v) {
                RegisteredSitesFragment fragment = RegisteredSitesFragment.this;
                fragment.presenter.openAreaSelect();
                // Logged at index 0 with the ADD link.
                fragment.logger.footerNavLogger.logClick(0, ActionKind.Link.ADD);
            }
        });
        this.emptyMessage = inflate.findViewById(R.id.empty_message);
        this.contentLayout = inflate.findViewById(R.id.content_layout);
        this.deleteButton = inflate.findViewById(R.id.select_delete);
        this.deleteButton.findViewById(R.id.select_delete_data).setOnClickListener(new BaseClickListener() {
            @Override
            public final void onClick(View v) {
                // The delete-selection control calls presenter.loadSites, and no click is logged
                // for it.
                RegisteredSitesFragment.this.presenter.loadSites();
            }
        });
        this.progressDialog = ProgressDialogs.createProgressDialog(this.getContext(), this.getResources().getString(R.string.loading_text));
        // A second progress dialog with its own fixed text is kept for deletion, separate from the
        // loading dialog.
        this.deleteProgressDialog = ProgressDialogs.createProgressDialog(this.getContext(), "削除中");
        java.util.Objects.requireNonNull(this);
        // Index 0 and these link kinds are the same values used later when the back and reload
        // clicks are logged.
        this.logger.headerNavLogger.add(0, NavigationIcon.Link.BACK);
        this.logger.listPageLogger.add(0, ActionType.Link.RELOAD);
        this.swipeRefresh = inflate.findViewById(R.id.layout_register_site_swipe_refresh);
        this.swipeRefresh.setColorSchemeResources(R.color.colorOrange);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                RegisteredSitesFragment fragment = RegisteredSitesFragment.this;
                fragment.presenter.refreshSites();
                fragment.logger.listPageLogger.logClick(0, ActionType.Link.RELOAD);
            }
        });
        return inflate;
    }

    @Override
    public final void accept(Object data) {
        // Whatever is passed in is cast to EvacuationContract; any other type fails here with
        // ClassCastException.
        this.presenter = (EvacuationContract) data;
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action bar's home/up item. Returning true marks it handled, so
        // the default handling in super is skipped.
        if (menuItem.getItemId() == android.R.id.home) {
            this.presenter.closeScreen();
            this.logger.headerNavLogger.logClick(0, NavigationIcon.Link.BACK);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void onResume() {
        super.onResume();
        // presenter must have been set through accept by now, or this throws NullPointerException.
        this.presenter.start();
    }

    public final void openUnregisteredScreen() {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, UnregisteredActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already on top of the task instead
        // of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The list activity is finished after the new screen starts, so back does not return to
        // it. Nothing is finished while the field is null.
        RegisteredEvacuationSiteListActivity listActivity = this.activity;
        if (listActivity != null) {
            listActivity.finish();
        }
    }

    public final void showMessage(String str) {
        // Cancelable dialog whose single neutral button has a no-op listener, so tapping the
        // button only dismisses it.
        new AlertDialog.Builder(getActivity()).setMessage(str).setCancelable(true).setNeutralButton("閉じる", new CloseClickListener()).show();
    }
}
