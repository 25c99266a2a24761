/*
 * RecyclerView adapter that shows the url of each UserReportFinishLink in a row with a divider and
 * gives each row a click listener. The inflater, items and listener fields are assigned from
 * outside, and items must be set before the list asks for its count.
 */
package haas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.disaster_map.UserReportFinishLink;

public final class LinkAdapter extends RecyclerView.Adapter {
  public LayoutInflater inflater;
  public List<UserReportFinishLink> items;
  public LinkClickHandler listener;

  public final class LinkViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final TextView textView;

    public LinkViewHolder(View view) {
      super(view);
      this.textView = (TextView) view.findViewById(R.id.link_url);
      this.divider = view.findViewById(R.id.divider_link);
    }
  }

  @Override
  public final int getItemCount() {
    List<UserReportFinishLink> list = this.items;
    if (list.size() > 0) {
      return list.size();
    }
    return 0;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder a, int i) {
    LinkViewHolder linkViewHolder = (LinkViewHolder) a;
    String str = this.items.get(i).url;
    TextView textView = linkViewHolder.textView;
    textView.setText(str);
    // Only the last row has no divider. When items are
    // appended, the former last row stays without a divider until it is rebound.
    if (i == getItemCount() - 1) {
      linkViewHolder.divider.setVisibility(View.GONE);
    } else {
      linkViewHolder.divider.setVisibility(View.VISIBLE);
    }
    // Each bind sets a new listener holding this adapter and the holder, replacing the previous
    // one.
    textView.setOnClickListener(new LinkClickListener(1, this, linkViewHolder));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView attaches row views itself; the view type is
    // ignored, so every row uses the message_item layout.
    return new LinkViewHolder(this.inflater.inflate(R.layout.message_item, viewGroup, false));
  }
}
