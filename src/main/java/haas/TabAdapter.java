/*
 * A fragment that lists prefectures and logs how they are used. onCreate builds the screen logger
 * and its "list" module, onCreateView lays out the list and then starts the presenter, and
 * showPrefectures fills the list and registers one log position per row. Each row hands its click,
 * with its 1-based position, to TabClickListener, and the toolbar's home button asks the presenter
 * to close. presenter must be non-null when onCreateView runs, and showPrefectures needs both
 * onCreate and onCreateView to have run, since it uses controller and prefList.
 */
package haas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.weltalin.android.emg.R;

/**
 * The prefecture-select screen's list (PrefSelectActivity): the prefectures of the region given as
 * the "AREA" argument, which its presenter (set by the activity before the view is made) shows;
 * a row click goes to the presenter (TabClickListener) and is logged in the "list" module.
 */
public class TabAdapter extends Fragment {
    public PrefSelectPresenter presenter;
    public ScreenLogger controller;
    public RecyclerView prefList;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only a row a way back to the fragment that made it.
         */
        public final TabAdapter adapter = TabAdapter.this;
        public final TextView titleView;

        public ViewHolder(View view) {
            super(view);
            // Every row layout must contain area_item_title, or titleView is null and setText in
            // onBindViewHolder throws.
            this.titleView = view.findViewById(R.id.area_item_title);
        }
    }

    /** The rows: one prefecture each, the click logged at its 1-based position. */
    public final class PrefListAdapter extends RecyclerView.Adapter<ViewHolder> {
        public final List<TabItem> prefs;

        public PrefListAdapter(List<TabItem> prefs) {
            this.prefs = prefs;
        }

        @Override
        public int getItemCount() {
            return prefs.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself,
            // while passing parent still applies the row's layout parameters.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_city, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TabItem pref = prefs.get(position);
            holder.titleView.setText(pref.name);
            // A new listener is set on every bind, so a recycled row always clicks as its current
            // prefecture. position + 1 makes the first row 1, which matches the numbers registered
            // in showPrefectures.
            holder.itemView.setOnClickListener(new TabClickListener(holder, pref, position + 1));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call the fragment would not receive onOptionsItemSelected for the home
        // button.
        setHasOptionsMenu(true);
        ScreenLogger logger = new ScreenLogger(getContext());
        // The module takes every PrefType.Kind as its links and the logger's own sender, so it can
        // only be built after the logger.
        logger.prefs = new TabPrefs("list", PrefType.Kind.values(), logger.sender);
        logger.addModule(logger.prefs);
        this.controller = logger;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_pref_select, container, false);
        this.prefList = view.findViewById(R.id.pref_list);
        this.prefList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.prefList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Called only after prefList has its layout manager and divider, so showPrefectures may
        // already be called from here.
        this.presenter.start();
        return view;
    }

    /** Shows the prefectures and logs their rows' view. */
    public void showPrefectures(List<TabItem> prefs) {
        // A new adapter replaces any earlier list, and it keeps prefs by reference rather than
        // copying it.
        this.prefList.setAdapter(new PrefListAdapter(prefs));
        for (int i = 0; i < prefs.size(); i++) {
            // Registers positions 1 to n, the same numbers the rows log on click; for example,
            // three prefectures add 1, 2 and 3.
            controller.prefs.add(i + 1, PrefType.Kind.PREF);
        }
        controller.notifyChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling, and only home closes through the presenter
        // and reports the event as consumed.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.presenter.close();
        return true;
    }
}
