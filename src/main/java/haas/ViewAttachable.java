/*
 * Contract taking a view plus a ViewGroup in attach, and an int in setVisibility.
 */
package haas;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttachable {
    void attach(View view, ViewGroup viewGroup);

    void setVisibility(int visibility);
}
