/*
 * Holds the views of the national-alert settings screen, already found, so the activity can reach
 * them as fields. It looks nothing up itself.
 */
package haas;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/** The views of the national-alert settings screen, looked up by NationalSettingsActivity. */
public final class NationalSettingsBinding {
    public final LinearLayout root;
    public final TextView descriptionText;
    public final ImageView earthquakeImage;
    public final ImageView tsunamiImage;
    public final ImageView jalertImage;
    public final ImageView volcanoImage;
    public final ScrollView scrollView;
    public final Switch countrySwitch;
    public final LinearLayout countryRow;

    /**
     * Each argument is stored as given, with no null check. A view passed in the wrong slot is
     * reached under the wrong name.
     */
    public NationalSettingsBinding(LinearLayout root, TextView descriptionText, ImageView earthquakeImage,
            ImageView tsunamiImage, ImageView jalertImage, ImageView volcanoImage, ScrollView scrollView,
            Switch countrySwitch, LinearLayout countryRow) {
        this.root = root;
        this.descriptionText = descriptionText;
        this.earthquakeImage = earthquakeImage;
        this.tsunamiImage = tsunamiImage;
        this.jalertImage = jalertImage;
        this.volcanoImage = volcanoImage;
        this.scrollView = scrollView;
        this.countrySwitch = countrySwitch;
        this.countryRow = countryRow;
    }
}
