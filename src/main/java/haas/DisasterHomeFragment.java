/*
 * Fragment for the disaster home screen that forwards user actions to a HomePresenter and logs
 * views and clicks. onCreate builds a HomeComponent whose log modules share one CustomLogSender.
 * onCreateView binds the layout's views, wires pull-to-refresh and the detail button, creates the
 * progress dialog, starts the presenter and logs the initial views. The presenter must be handed
 * in through setPresenter before onCreateView, because that method and onResume use it without a
 * null check. The static bind helpers fill one pickup card layout from a PickupItem.
 */
package haas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity;

public class DisasterHomeFragment extends Fragment implements HomeView {

    public final Counter cardListeners = new Counter();
    public final Counter itemListeners = new Counter();
    public final Counter headerListeners = new Counter();
    public final Counter footerListeners = new Counter();

    /**
     * Built in onCreate; every log call in this class goes through the modules stored on it.
     */
    public HomeComponent component;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout noticeLayout;
    public LinearLayout overviewLayout;
    public LinearLayout historyLayout;
    public LinearLayout cardLayout;
    public View errorView;
    public View loadingView;
    public View emptyView;
    public ImageView iconView;
    public TextView titleView;
    public View footerView;

    public ProgressDialog progressDialog;
    public AlertDialog errorDialog;
    /**
     * Set only through setPresenter and stays null until then.
     */
    public HomePresenter presenter;

    public static void bindMessageText(LinearLayout linearLayout, PickupItem pickupItem) {
        TextView messageTextView = linearLayout.findViewById(R.id.text_home_pickup_message);
        String message = pickupItem.desc;
        messageTextView.setText(message);
        // Important items turn red. Other items keep the layout's own color, since nothing here
        // sets the color back.
        if (pickupItem.important) {
            messageTextView.setTextColor(Color.RED);
        }
        messageTextView.setVisibility(View.VISIBLE);
    }

    public static void bindTitleText(LinearLayout linearLayout, PickupItem pickupItem) {
        TextView titleTextView = linearLayout.findViewById(R.id.text_home_pickup_title);
        String title = pickupItem.title;
        titleTextView.setText(title);
        if (pickupItem.important) {
            titleTextView.setTextColor(Color.RED);
        }
        titleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The icon cards' image: the entry's icon (an entry with a banner image is an image-only card,
     * which PickupListFetchTask fills itself).
     */
    public static void bindImage(LinearLayout linearLayout, PickupItem pickupItem) {
        CustomImageView smallLoupeView = linearLayout.findViewById(R.id.image_home_pickup);
        smallLoupeView.loadImageUrl(60L, pickupItem.iconUrl);
        smallLoupeView.setVisibility(View.VISIBLE);
    }

    public static void bindCardView(LinearLayout linearLayout, PickupItem pickupItem) {
        CardView cardView = linearLayout.findViewById(R.id.home_pickup_content);
        cardView.setVisibility(View.VISIBLE);
        // The card background takes the item's parsedBorderColor.
        cardView.setCardBackgroundColor(pickupItem.parsedBorderColor);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is available here because onCreate runs after the fragment is attached.
        Context context = getContext();
        HomeComponent component = new HomeComponent(context);
        CustomLogSender sender = component.customLogSender;

        ConfigStore configStore = new ConfigStore("top", "notetop");
        component.configStore = configStore;
        // Each module is kept in its own field for direct logging and is also registered with the
        // component below. The header module uses the name h_nav, the other named modules use
        // list, and sensBeaconer takes only the sender.
        HeaderNavLogModule header = new HeaderNavLogModule("h_nav", HeaderNavLogModule.Link.values(), sender);
        component.headerSource = header;
        ListLogModule list = new ListLogModule("list", ListLogModule.Link.values(), sender);
        component.listSource = list;
        EventLogModule event = new EventLogModule("list", EventLogModule.Link.values(), sender);
        component.eventSource = event;
        FeedLogModule feed = new FeedLogModule("list", FeedLogModule.Link.values(), sender);
        component.feedSource = feed;
        AlertLogModule alert = new AlertLogModule("list", AlertLogModule.Link.values(), sender);
        component.alertSource = alert;
        LoadLogModule load = new LoadLogModule("list", LoadLogModule.Link.values(), sender);
        component.loadSource = load;
        SensBeaconerModule sensBeaconer = new SensBeaconerModule(sender);
        component.sensBeaconer = sensBeaconer;
        TimelineLogModule timeline = new TimelineLogModule("list", TimelineLogModule.Link.values(), sender);
        component.timelineSource = timeline;

        component.register(header);
        component.register(list);
        component.register(event);
        component.register(feed);
        component.register(alert);
        component.register(load);
        component.register(sensBeaconer);
        component.register(timeline);

        this.component = component;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_disaster_home, container, false);
        this.noticeLayout = view.findViewById(R.id.layout_home_notice);
        this.overviewLayout = view.findViewById(R.id.layout_home_overview);
        this.historyLayout = view.findViewById(R.id.layout_home_history);
        this.cardLayout = view.findViewById(R.id.home_content_layout);
        this.refreshLayout = view.findViewById(R.id.home_swipe_refresh);
        this.errorView = view.findViewById(R.id.home_error_view);
        this.loadingView = view.findViewById(R.id.home_loading_view);
        this.emptyView = view.findViewById(R.id.home_content_empty_view);
        this.iconView = view.findViewById(R.id.home_error_icon);
        this.titleView = view.findViewById(R.id.home_error_title);
        this.footerView = view.findViewById(R.id.home_content_footer);

        View detailButton = view.findViewById(R.id.home_disaster_detail);
        detailButton.setOnClickListener(new IndexedClickListener(this, 4));

        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull reloads with refresh(true), then logs a RELOAD click at index 0. This
                // pairs with the RELOAD view logged at the end of this method.
                DisasterHomeFragment.this.presenter.refresh(true);
                DisasterHomeFragment.this.component.listSource.logClick(0, ListLogModule.Link.RELOAD);
            }
        });
        this.refreshLayout.setColorSchemeResources(R.color.blue);

        String loadingText = this.getResources().getString(R.string.loading);
        // Created once per view; onDetach dismisses it if it is still showing.
        this.progressDialog = ProgressDialogs.createProgressDialog(getContext(), loadingText);

        HomePresenter presenter = this.presenter;
        // Throws NullPointerException if setPresenter has not been called yet.
        presenter.start();

        // View logs are sent at index 0 each time the view is created, for CLOSE, RELOAD and
        // TIMELINE.
        this.component.headerSource.logView(0, HeaderNavLogModule.Link.CLOSE);
        this.component.listSource.logView(0, ListLogModule.Link.RELOAD);
        this.component.timelineSource.logView(0, TimelineLogModule.Link.TIMELINE);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Passes every resume on to the presenter.
        this.presenter.onResume();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // The null check covers a detach that happens before onCreateView has created the dialog.
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void setPresenter(Object presenter) {
        // The argument must be a HomePresenter, or the cast throws ClassCastException.
        this.presenter = (HomePresenter) presenter;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int switchVal = item.getItemId();
        // android.R.id.home is the action bar's up button. It closes through the presenter and
        // logs a CLOSE click at index 0; any other item goes to the default handling.
        if (switchVal == android.R.id.home) {
            HomePresenter presenter = this.presenter;
            presenter.close();

            HeaderNavLogModule headerSource = this.component.headerSource;
            headerSource.logClick(0, HeaderNavLogModule.Link.CLOSE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In-app hosts (CommonUtils2's host check) open in EvacuationSiteRegisterActivity with
     * the URL as the "url" extra. Other URLs go to CommonUtils2.openUrl, which needs the host
     * activity to be a BaseActivity or the cast fails. A URL with no host passes null to the
     * host check.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        boolean isInternalHost = CommonUtils2.isYahooHost(host);

        if (isInternalHost) {
            Intent intent = new Intent(getActivity(), EvacuationSiteRegisterActivity.class);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        } else {
            BaseActivity activity = (BaseActivity) this.getActivity();
            CommonUtils2.openUrl(url, activity);
        }
    }

    /**
     * Safe to call before onCreateView; it returns early while refreshLayout is null. It only
     * calls setRefreshing(false) while the layout is refreshing.
     */
    public final void stopRefreshing() {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) return;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final boolean isActive() {
        FragmentActivity activity = this.getActivity();
        boolean isDetached = this.isDetached();
        // True only while attached to an activity and not detached. For example, after detaching,
        // getActivity() returns null, so this returns false.
        return (activity != null) && !isDetached;
    }

    public final void setItemClickListener(LinearLayout targetView, PickupItem pickupItem, int position) {
        // Items without a URL get no listener, so such a row opens nothing. Any listener set
        // earlier on the same view stays in place.
        if (pickupItem.url == null) {
            return;
        }
        targetView.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onSingleClick(View v) {
                PickupItem item = pickupItem;
                DisasterHomeFragment fragment = DisasterHomeFragment.this;
                HomePresenter presenter = fragment.presenter;
                // The click opens the item through the presenter, then logs a PICKUP click using
                // the row's position as its index.
                presenter.openPickup(item);

                LogModule eventSource = fragment.component.eventSource;
                int index = position;
                EventLogModule.Link clickType = EventLogModule.Link.PICKUP;
                eventSource.logClick(index, clickType);
            }
        });
    }

    public final void showErrorDialog() {
        AlertDialog dialog = this.errorDialog;
        if (dialog != null) {
            // Returns while an earlier error dialog is still showing, so repeated errors show only
            // one dialog at a time.
            if (dialog.isShowing()) return;
        }

        FragmentActivity activity = this.getActivity();
        // Otherwise each call builds a fresh dialog and replaces errorDialog with it.
        AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(activity);
        Resources resources = this.getResources();
        int titleId = R.string.home_error_title;
        String title = resources.getString(titleId);
        builder.setTitle(title);

        Resources resources2 = this.getResources();
        int messageId = R.string.home_error_message;
        String message = resources2.getString(messageId);
        builder.setMessage(message);

        // The dialog's only button is a negative one whose listener does nothing, so pressing it
        // just closes the dialog.
        builder.setNegativeButton("\u9589\u3058\u308b", new CloseDialogListener());

        AlertDialog alertDialog = builder.create();
        this.errorDialog = alertDialog;
        alertDialog.show();
    }
}
