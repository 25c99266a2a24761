/*
 * Binds a loaded report category and its lifeline list into the lifeline post screen, reaching the
 * post state and the activity through the presenter held as owner. The first successful bind
 * creates the list adapter, and later binds reuse it. Each bind shows the list, hides the second
 * progress bar and starts the category image load. It then switches the screen between an editable
 * mode and a read-only mode by comparing the current area code with the post's area code. Rows
 * report their changes back to the presenter through onStatusChanged.
 */
package haas;

import android.view.View;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;

/**
 * Takes the lifeline post screen's load on the main thread (StartLoadTask, ResultCallbackTask): the
 * owner is the screen's presenter; kind is the caller's callback kind. Its one member is the lifeline
 * member of the R8-merged CallbackAdapter3. Left out of it, as no file gives them: the toast on a
 * missing category and the action bar's title (their strings are in no file), the message line's text
 * (set by no file) and the screen's view logs (the built tracker logs clicks only).
 */
public final class ErrorCallback {
    public final Object owner;
    public final int kind;

    public ErrorCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * A null category or a null list finishes the activity, and nothing else is bound.
     */
    public final void bindLifelineData(ReportCategory reportCategory, ArrayList arrayList) {
        // owner must be a LifelinePostPresenter; any other object makes this cast throw
        // ClassCastException.
        LifelinePostPresenter presenter = (LifelinePostPresenter) this.owner;
        LifelinePostRequest postState = presenter.state;
        LifelinePostActivity lifelinePostActivity2 = presenter.activity;
        if (reportCategory == null || arrayList == null) {
            lifelinePostActivity2.finish();
            return;
        }
        String categoryText = reportCategory.getCategoryText();
        lifelinePostActivity2.titleView.setText(categoryText);
        // The adapter is built only on the first call. Later calls keep the existing adapter
        // and its selections and ignore the new list.
        if (lifelinePostActivity2.adapter == null) {
            LifelineDataSelections lifelineDataSelections = new LifelineDataSelections(arrayList);
            // The row listener ignores the row index and the new status; it only tells the
            // presenter that something changed.
            LifelineAdapter lifelineAdapter = new LifelineAdapter(lifelineDataSelections, (index, status) -> presenter.onStatusChanged());
            lifelinePostActivity2.adapter = lifelineAdapter;
            lifelinePostActivity2.recyclerView.setAdapter(lifelineAdapter);
        }
        // This runs on every bind, including later binds that kept the old adapter.
        lifelinePostActivity2.recyclerView.setVisibility(View.VISIBLE);
        lifelinePostActivity2.secondProgressBar.setVisibility(View.GONE);
        String mainImageUrl = reportCategory.getMainImageUrl();
        CustomImageView customImageView = lifelinePostActivity2.mapImage;
        ImageCallback imageCallback = new ImageCallback(lifelinePostActivity2, 3);
        // getClass() dereferences mapImage, so a null image view throws here before the load
        // starts.
        customImageView.getClass();
        // The image cache key is the URL's hashCode as a string, so a null image URL throws
        // here.
        customImageView.loadBitmap(mainImageUrl, Integer.toString(mainImageUrl.hashCode()), 10L, null, null, imageCallback);
        // The rows are editable only when the current area code equals the post's code;
        // otherwise they are read-only (the built adapter's one switch of its choices is enabled).
        if (AreaStore.getCurrentJis(lifelinePostActivity2.getApplicationContext()).equals(postState.areaCode)) {
            lifelinePostActivity2.firstGroup.setVisibility(View.VISIBLE);
            lifelinePostActivity2.secondGroup.setVisibility(View.GONE);
            lifelinePostActivity2.firstButton.setVisibility(View.GONE);
            LifelineAdapter lifelineAdapter2 = lifelinePostActivity2.adapter;
            // The flag is set before refresh so that the redrawn rows pick up the editable state.
            lifelineAdapter2.enabled = true;
            lifelineAdapter2.refresh();
            LifelineDataSelections lifelineDataSelections2 = lifelinePostActivity2.adapter.data;
            // count, not the array's length, bounds the scan of selections.
            int i = lifelineDataSelections2.count;
            // Enables the second button as soon as one selection is not NONE. This loop never
            // disables it.
            for (int i2 = 0; i2 < i; i2++) {
                if (lifelineDataSelections2.selections[i2] != ThreeStateStatus.NONE) {
                    lifelinePostActivity2.secondButton.setEnabled(true);
                    break;
                }
            }
        } else {
            // The read-only branch leaves secondButton's enabled state as it was.
            lifelinePostActivity2.secondGroup.setVisibility(View.VISIBLE);
            lifelinePostActivity2.firstButton.setVisibility(View.VISIBLE);
            lifelinePostActivity2.firstGroup.setVisibility(View.GONE);
            LifelineAdapter lifelineAdapter3 = lifelinePostActivity2.adapter;
            lifelineAdapter3.enabled = false;
            lifelineAdapter3.refresh();
        }
    }
}
