/*
 * Shows situation types as selectable rows, each with a name and an icon loaded from a URL.
 * Per-position selection is kept in the selected array, sized once from the initial list, and one
 * enabled flag disables all row views and swaps the icon filter. Each bind attaches a fresh
 * ToggleClickListener2 with this adapter, the holder and the position, so clicks act on this
 * adapter's state.
 */
package haas;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.data.UserReportSituationType;

/**
 * Adapter for situation choices.
 *
 */
public final class SituationAdapter extends RecyclerView.Adapter {

  public final List<UserReportSituationType> situations;

  public final SituationClickListener clickListener;
  
  /**
   * One flag per position, all false at start; its length is fixed at construction, so a list that
   * grows later would index past it when binding.
   */
  public final boolean[] selected;
  
  /**
   * Read only at bind time, so a change shows on rows only once they are rebound.
   */
  public boolean enabled;
  
  public static final ColorMatrixColorFilter grayFilter;

  public static final ColorMatrixColorFilter normalFilter;

  /**
   * Adapts a specified set of situations to the recycler view.
   *
   * @param newSituations the list of situation data
   * @param listener the listener for item clicks
   */
  public SituationAdapter(List<UserReportSituationType> newSituations, SituationClickListener listener) {
    super();
    
    // The list is stored by reference, so later changes to it are seen by getItemCount and
    // binding.
    situations = newSituations;
    selected = new boolean[newSituations.size()];
    enabled = true;
    clickListener = listener;
  }

  @Override
  public final int getItemCount() {
    return situations.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    SituationViewHolder viewHolder = (SituationViewHolder) holder;
    UserReportSituationType situation = situations.get(position);

    String title = situation.name;
    TextView titleView = viewHolder.titleView;
    titleView.setText(title);

    CustomImageView iconView = viewHolder.iconView;
    iconView.loadImageUrl(10L, situation.iconUrl);

    boolean selectedI = selected[position];
    View itemView = viewHolder.itemView;
    // Selection is re-applied on every bind because a recycled view keeps the state from its
    // previous position.
    itemView.setSelected(selectedI);
    
    titleView.setEnabled(enabled);
    iconView.setEnabled(enabled);
    itemView.setEnabled(enabled);
    
    // A filter is set in both branches so a recycled icon does not keep the half-opacity filter
    // from an earlier disabled bind.
    if (enabled) {
      iconView.setColorFilter(normalFilter);
    } else {
      iconView.setColorFilter(grayFilter);
    }
    
    // A new listener per bind captures the current position and replaces the recycled view's old
    // one.
    itemView.setOnClickListener(new ToggleClickListener2(this, viewHolder, position));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

    // attachToRoot is false: the RecyclerView adds the view itself, while the parent still
    // supplies layout parameters.
    View view = layoutInflater.inflate(2131493024, parent, false);

    return new SituationViewHolder(view);
  }
  
  /**
   * Caches the title and icon views, found once per inflated row, so binding avoids repeated
   * lookups.
   */
  public static final class SituationViewHolder extends RecyclerView.ViewHolder {
    
    public final TextView titleView;

    public final CustomImageView iconView;

    public final View itemView;
    
    public SituationViewHolder(View view) {
      super(view);

      itemView = view;

      titleView = view.findViewById(R.id.title);
      iconView = view.findViewById(R.id.icon);
    }
  }
  
  static {
    // draws the image at half opacity
    ColorMatrix colorMatrix1 =
        new ColorMatrix(
            new float[] {
              1, 0, 0, 0, 0,
              0, 1, 0, 0, 0,
              0, 0, 1, 0, 0,
              0, 0, 0, 0.5F, 0
            });
    
    // Rows 1 to 3 keep red, green and blue, and row 4 multiplies alpha by 0.5, so alpha 255
    // becomes 127.5.
    grayFilter = new ColorMatrixColorFilter(colorMatrix1);

    // identity matrix which leaves the image unchanged
    ColorMatrix colorMatrix2 =
        new ColorMatrix(
            new float[] {
              1, 0, 0, 0, 0,
              0, 1, 0, 0, 0,
              0, 0, 1, 0, 0,
              0, 0, 0, 1, 0
            });
    normalFilter = new ColorMatrixColorFilter(colorMatrix2);
    
  }
}
