/*
 * Fragment showing a list of areas in a RecyclerView, wired to a presenter and to a screen logger
 * that records navigation and list interactions. The presenter must be supplied through
 * setPresenter before the activity is created, since onActivityCreated starts it and the home
 * button stops it. onCreate builds the logger before onCreateView uses it to log the back link, so
 * that order is required.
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

public class AreaListFragment extends Fragment implements PresenterHolder {
    public RecyclerView recyclerView;
    public Playback presenter;
    public ScreenLogger screenManager;

    @Override
    public final void setPresenter(Object presenter) {
        this.presenter = (Playback) presenter;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        presenter.start();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ScreenLogger controller = new ScreenLogger(getContext());
        CustomLogSender logSender = controller.sender;
        // The logger gets page parameters for this list page and two modules that share its log
        // sender: navigation links and list tabs.
        controller.pageParams = new PageParams("list", "hzdarea");
        NavigationLinks navModule = controller.navLinks = new NavigationLinks("h_nav", NavigationLinks.Link.values(), logSender);
        TabPrefs listModule = controller.prefs = new TabPrefs("list", PrefType.Kind.values(), logSender);
        controller.addModule(navModule);
        controller.addModule(listModule);
        screenManager = controller;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_area_list, viewGroup, false);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        // Logs that the back link, at index 0, was shown; the matching click is logged when home
        // is pressed.
        screenManager.navLinks.logView(0, NavigationLinks.Link.BACK);
        return inflate;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar home item is handled here; it stops the presenter, logs the back click
        // and consumes the event by returning true.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        presenter.stop();
        screenManager.navLinks.logClick(0, NavigationLinks.Link.BACK);
        return true;
    }

    /**
     * Adapter binding each TabItem's name to a row and attaching a click listener; it keeps a
     * reference to the enclosing fragment.
     */
    public final class AreaAdapter extends RecyclerView.Adapter {
        public final AreaListFragment fragment = AreaListFragment.this;
        public final LayoutInflater inflater;
        public final List<TabItem> items;

        public AreaAdapter(Context context, List<TabItem> list) {
            inflater = LayoutInflater.from(context);
            items = list;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            TabItem item = items.get(position);
            holder.title.setText(item.name);
            // The listener gets a 1-based position, so the first row reports 1.
            holder.itemView.setOnClickListener(new AreaClickListener(this, item, position + 1));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_area_list, viewGroup, false));
        }

        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;

            public ItemViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }
}
