package haas;

import androidx.recyclerview.widget.RecyclerView;

/** The list adapter the lifeline detail screen holds (LifelineDetailActivity.dataHelper). */
public abstract class DataHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
