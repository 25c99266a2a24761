/*
 * Screen with three labelled entry rows and an Up action, backed by a presenter handed in through
 * accept. onCreate builds a SearchController holding page parameters and four link groups used for
 * view and click logging. onCreateView inflates the layout, labels the three rows, logs a view of
 * the back link and starts the presenter. The Up button finishes the presenter and logs the back
 * click. ItemAdapter lists City entries and attaches a CustomClick to each row.
 */
package haas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.view.BaseActivity;

public class ShelterAreaFragment extends Fragment implements Consumer2 {
    public final Counter hereCounter = new Counter();
    public final Counter areaCounter = new Counter();
    /**
     * Must be set through accept before onCreateView runs, since that method calls
     * presenter.start().
     */
    public ShelterAreaContract presenter;
    public View hereLayout;
    public View setAreaLayout;
    public View areaLayout;
    public SearchController logger;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enabling the options menu is what routes the Up button to onOptionsItemSelected.
        setHasOptionsMenu(true);
        SearchController searchController = new SearchController(getContext());
        CustomLogSender customLogSender = searchController.customLogSender;
        searchController.pageParams = new PageParams("list", "emsearch");
        searchController.navigationLinks = new NavigationLinks("h_nav", NavigationLinks.Link.values(), customLogSender);
        searchController.mapMode = new MapMode("list", MapMode.Link.values(), customLogSender);
        searchController.analyticsAction = new AnalyticsAction("list", AnalyticsAction.Link.values(), customLogSender);
        searchController.listEvent = new ListEvent("list", ListEvent.Link.values(), customLogSender);

        // Each link group is built with the controller's CustomLogSender and then registered with
        // the controller.
        searchController.register(searchController.navigationLinks);
        searchController.register(searchController.mapMode);
        searchController.register(searchController.analyticsAction);
        searchController.register(searchController.listEvent);
        this.logger = searchController;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492972, viewGroup, false);
        // The three rows share one inner label id, so each label is looked up inside its own
        // container before its text is set.
        TextView textView = (TextView) inflate.findViewById(2131296551).findViewById(2131296433);
        this.hereLayout = inflate.findViewById(2131296546);
        textView.setText("現在地から探す");
        TextView textView2 = (TextView) inflate.findViewById(2131297146).findViewById(2131296433);
        this.setAreaLayout = inflate.findViewById(2131297143);
        textView2.setText("登録地域から探す");
        TextView textView3 = (TextView) inflate.findViewById(2131296414).findViewById(2131296433);
        this.areaLayout = inflate.findViewById(2131296400);
        textView3.setText("地域を選択して探す");
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back link view is logged at index 0, the same index its click uses below.
        this.logger.navigationLinks.logView(0, NavigationLinks.Link.BACK);
        this.presenter.start();
        return inflate;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only android.R.id.home is handled here; other items go to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The presenter finishes before the back click is logged.
        this.presenter.finish();
        this.logger.navigationLinks.logClick(0, NavigationLinks.Link.BACK);
        return true;
    }

    public final class ItemAdapter extends RecyclerView.Adapter {
        public final ShelterAreaFragment fragment = ShelterAreaFragment.this;
        public final LayoutInflater inflater;
        public final List<City> items;

        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public ItemViewHolder(View view) {
                super(view);
            }
        }

        public ItemAdapter(Context context, List<City> list) {
            this.inflater = LayoutInflater.from(context);
            this.items = list;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final long getItemId(int i) {
            // Item ids are positions, so an item's id changes when the list order changes.
            return (long) i;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            City city = this.items.get(i);
            itemViewHolder.titleView.setText(city.name);
            // The click handler gets the city and a 1-based position, e.g. the first row passes 1.
            itemViewHolder.itemView.setOnClickListener(new CustomClick(this, city, i + 1));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = this.inflater.inflate(2131493025, viewGroup, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
            // titleView is set after construction, so a holder is complete only once
            // onCreateViewHolder returns it.
            itemViewHolder.titleView = (TextView) inflate.findViewById(2131296505);
            return itemViewHolder;
        }
    }

    @Override
    public final void accept(Object obj) {
        // The object must implement ShelterAreaContract or the cast fails.
        this.presenter = (ShelterAreaContract) obj;
    }

}
