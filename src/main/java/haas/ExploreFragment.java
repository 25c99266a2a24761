/*
 * Search-entry screen showing three sections: from current location, from a registered area, and
 * by selecting an area. The presenter arrives through accept and must be set before the view is
 * created, because onCreateView starts it. onCreate builds a SearchController that holds the page
 * parameters and four link loggers sharing one log sender. The up button closes the presenter and
 * logs a BACK click. AreaAdapter lists City names, and each row gets a click listener.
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
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

public class ExploreFragment extends Fragment implements Consumer2 {
    /**
     * These three rows are set in onCreateView and stay null until the view exists.
     */
    public View currentLocationRow;
    public View registeredAreaRow;
    public View selectAreaRow;

    public SearchController controller;
    public PresenterContract presenter;
    public final Counter primaryContainer = new Counter();
    public final Counter secondaryContainer = new Counter();

    @Override
    public final void accept(Object o) {
        // Any object other than a PresenterContract throws ClassCastException. This must run
        // before onCreateView, which calls presenter.start().
        this.presenter = (PresenterContract) o;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchController components = new SearchController(getContext());
        // All four loggers below get this same sender, so their events go out through one channel.
        CustomLogSender logSender = components.customLogSender;
        components.pageParams = new PageParams("list", "hzdsearch");
        // Each logger receives every value of its own Link enum; the chained assignment stores it
        // on the controller and keeps a local reference for register.
        NavigationLinks headerNav = components.navigationLinks =
                new NavigationLinks("h_nav", NavigationLinks.Link.values(), logSender);
        MapMode currentLinks = components.mapMode =
                new MapMode("list", MapMode.Link.values(), logSender);
        AnalyticsAction registeredLinks = components.analyticsAction =
                new AnalyticsAction("list", AnalyticsAction.Link.values(), logSender);
        ListEvent selectLinks = components.listEvent =
                new ListEvent("list", ListEvent.Link.values(), logSender);
        // All four are registered before controller is assigned, so later methods only ever see a
        // fully set-up controller.
        components.register(headerNav);
        components.register(currentLinks);
        components.register(registeredLinks);
        components.register(selectLinks);
        controller = components;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_explore, container, false);

        View current = root.findViewById(R.id.current);
        // Each section reuses a layout with its own R.id.guide, so the lookup is scoped to the
        // section view; searching root would return the first match found.
        TextView currentText = (TextView) current.findViewById(R.id.guide);
        currentText.setText("現在地から探す");
        currentLocationRow = root.findViewById(R.id.currentlocation);

        View register = root.findViewById(R.id.registerarea);
        TextView registerText = (TextView) register.findViewById(R.id.guide);
        registerText.setText("登録地域から探す");
        registeredAreaRow = root.findViewById(R.id.registeredarea);

        View select = root.findViewById(R.id.selectarea);
        TextView selectText = (TextView) select.findViewById(R.id.guide);
        selectText.setText("地域を選択して探す");
        selectAreaRow = root.findViewById(R.id.selectareaid);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Logs a view of the BACK link at index 0, the counterpart of the logClick in
        // onOptionsItemSelected.
        controller.navigationLinks.logView(0, NavigationLinks.Link.BACK);
        // Throws NullPointerException if accept has not supplied a presenter yet.
        presenter.start();

        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true consumes the up-arrow event; every other item falls through to the
        // superclass.
        if (id == android.R.id.home) {
            presenter.close();
            controller.navigationLinks.logClick(0, NavigationLinks.Link.BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds a list of City objects to item_setarea rows, showing each city's name.
     */
    public final class AreaAdapter extends RecyclerView.Adapter {
        public final ExploreFragment outer = ExploreFragment.this;
        public final LayoutInflater inflater;
        public final List<City> areas;

        public AreaAdapter(Context context, List<City> areas) {
            this.inflater = LayoutInflater.from(context);
            this.areas = areas;
        }

        @Override
        public final int getItemCount() {
            return areas.size();
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            City area = areas.get(position);
            holder.titleView.setText(area.name);
            // The listener receives a 1-based index (position 0 passes 1), and each bind replaces
            // the listener left on a recycled view by its previous item.
            holder.itemView.setOnClickListener(new SetAreaClickListener(this, area, position + 1));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_setarea, parent, false);
            ItemHolder holder = new ItemHolder(view);
            // The title view is looked up once per holder and cached, so binding a row needs no
            // further findViewById call.
            holder.titleView = (TextView) view.findViewById(R.id.itemtitle);
            return holder;
        }

        public final class ItemHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public ItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
