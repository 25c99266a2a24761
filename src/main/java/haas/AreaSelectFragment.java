/*
 * Shows areas grouped under index letters, driven by a presenter that accept hands in. onCreate
 * builds a screen logger with navigation, list and item link modules. onCreateView inflates the
 * tab strip and the list, starts the presenter, asks it to load cities for the TabItem stored
 * under "PREF", and logs that the back link was shown. Each group row binds its own nested city
 * list through ChildAdapter, and each city row's click listener carries the city and its overall
 * position.
 */
package haas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.view.area_select.TopFitScrollLayoutManager;

public class AreaSelectFragment extends Fragment implements PresenterReceiver {
    /**
     * Laid out by TopFitScrollLayoutManager, set in onCreateView.
     */
    public RecyclerView areaList;
    /**
     * Created in onCreate. onCreateView and onOptionsItemSelected both use its navLinks module, so
     * onCreate must run before them.
     */
    public ScreenLogger navigator;
    /**
     * Set only through accept. onCreateView calls it with no null check, so accept must come
     * first.
     */
    public AreaSelectPresenter presenter;
    /**
     * findTab casts every child to TextView, so this strip may hold only TextViews.
     */
    public LinearLayout tabContainer;
    public final ArrayList areas = new ArrayList<>();
    public final Counter callbacks = new Counter();

    /**
     * Outer adapter with one row per AreaGroup. Each row has a title and its own nested
     * RecyclerView of cities.
     */
    public final class AreaGroupAdapter extends RecyclerView.Adapter {
        public final ArrayList<AreaGroup> groups;
        public final LayoutInflater inflater;

        public final class GroupViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView childList;
            public TextView groupTitle;

            public GroupViewHolder(View view) {
                super(view);
            }
        }

        public AreaGroupAdapter(Context context, ArrayList<AreaGroup> arrayList) {
            this.inflater = LayoutInflater.from(context);
            this.groups = arrayList;
        }

        @Override
        public final int getItemCount() {
            return this.groups.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // The group is read at the holder's binding position, not at the index passed in.
            AreaGroup group = this.groups.get(groupViewHolder.getBindingAdapterPosition());
            groupViewHolder.groupTitle.setText(group.letter.label.toString());
            AreaSelectFragment areaSelectFragment = AreaSelectFragment.this;
            // A new ChildAdapter is built on every bind. group.offset becomes its depth, so child
            // rows report depth plus row index; for example, offset 5 and child 2 give 7.
            ChildAdapter childAdapter = new ChildAdapter(areaSelectFragment.getContext(), group.items, group.offset);
            RecyclerView recyclerView = groupViewHolder.childList;
            recyclerView.setAdapter(childAdapter);
            areaSelectFragment.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(areaSelectFragment.getContext()));
            Context context = recyclerView.getContext();
            areaSelectFragment.getActivity();
            int orientation = new LinearLayoutManager(context).getOrientation();
            DividerItemDecoration divider = new DividerItemDecoration(context, orientation);
            // A recycled holder still carries the divider from its earlier bind. Removing
            // decoration 0 first keeps dividers from stacking up on each rebind.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(divider);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = this.inflater.inflate(2131493030, viewGroup, false);
            GroupViewHolder groupViewHolder = new GroupViewHolder(inflate);
            groupViewHolder.childList = (RecyclerView) inflate.findViewById(2131296905);
            // The title TextView is looked up inside a nested container view, not directly in the
            // row.
            groupViewHolder.groupTitle = (TextView) inflate.findViewById(2131296831).findViewById(2131296433);
            return groupViewHolder;
        }
    }

    /**
     * Inner adapter that lists one group's cities. depth is added to each row index to make the
     * position handed to the click listener.
     */
    public final class ChildAdapter extends RecyclerView.Adapter {
        public final AreaSelectFragment fragment = AreaSelectFragment.this;
        public final int depth;
        public final ArrayList<City> items;
        public final LayoutInflater inflater;

        public final class ChildViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public ChildViewHolder(View view) {
                super(view);
            }
        }

        public ChildAdapter(Context context, ArrayList<City> arrayList, int depth) {
            this.inflater = LayoutInflater.from(context);
            this.items = arrayList;
            this.depth = depth;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final long getItemId(int i) {
            return (long) i;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            City item = this.items.get(childViewHolder.getBindingAdapterPosition());
            // Overall position equals depth plus binding position; for example, depth 10 and row 3
            // give 13.
            int position = this.depth + childViewHolder.getBindingAdapterPosition();
            childViewHolder.label.setText(item.name);
            // The listener keeps this adapter, the city and the offset position for when the row
            // is tapped.
            childViewHolder.itemView.setOnClickListener(new AreaClickListener(this, item, position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = this.inflater.inflate(2131493025, viewGroup, false);
            ChildViewHolder childViewHolder = new ChildViewHolder(inflate);
            childViewHolder.label = (TextView) inflate.findViewById(2131296505);
            return childViewHolder;
        }
    }

    @Override
    public final void accept(Object presenter) {
        // An argument that is not an AreaSelectPresenter throws ClassCastException.
        this.presenter = (AreaSelectPresenter) presenter;
    }

    /**
     * Scans the tabs in order and returns the first whose text matches the letter's label. Returns
     * null when none matches.
     */
    public final TextView findTab(IndexLetter tab) {
        for (int i = 0; i < this.tabContainer.getChildCount(); i++) {
            TextView textView = (TextView) this.tabContainer.getChildAt(i);
            if (tab.label.toString().contentEquals(textView.getText())) {
                return textView;
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // All three link modules share the logger's sender and are registered in the same order as
        // they are built.
        ScreenLogger logger = new ScreenLogger(getContext());
        CustomLogSender customLogSender = logger.sender;
        logger.pageParams = new PageParams("list", "empref");
        logger.navLinks = new NavigationLinks("h_nav", NavigationLinks.Link.values(), customLogSender);
        logger.listLinks = new ListLinkModule("list", ListLinkModule.Link.values(), customLogSender);
        logger.itemLinks = new ItemLinkModule("list", ItemLinkModule.Link.values(), customLogSender);
        logger.addModule(logger.navLinks);
        logger.addModule(logger.listLinks);
        logger.addModule(logger.itemLinks);
        this.navigator = logger;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492968, viewGroup, false);
        this.tabContainer = (LinearLayout) inflate.findViewById(2131296832);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131296833);
        this.areaList = recyclerView;
        recyclerView.setLayoutManager(new TopFitScrollLayoutManager(getContext()));
        // The presenter is started before the city load is requested. getArguments() must be
        // non-null; if "PREF" is missing, null is passed to loadCities.
        this.presenter.start();
        this.presenter.loadCities((TabItem) getArguments().getSerializable("PREF"));
        // Records a view of the back link at index 0. The matching click is logged in
        // onOptionsItemSelected.
        this.navigator.navLinks.logView(0, NavigationLinks.Link.BACK);
        return inflate;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Other items fall through to the default handling. The matching item closes the
        // presenter, logs the back click and consumes the event.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.presenter.close();
        this.navigator.navLinks.logClick(0, NavigationLinks.Link.BACK);
        return true;
    }
}
