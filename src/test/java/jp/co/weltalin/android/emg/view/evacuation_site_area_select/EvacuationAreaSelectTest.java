/*
 * Walks the evacuation-site area selection screens with Robolectric, building each next activity
 * from the intent that the previous click recorded. A small area table written through
 * EmgDataAccess.replaceAreas is the data the city list draws on. The second case also seeds a
 * registered area in the userSettings preferences. Clicks land on view holders found by adapter
 * position, so the assertions depend on the fixed order of regions, prefectures and kana rows.
 */
package jp.co.weltalin.android.emg.view.evacuation_site_area_select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import haas.EmgDataAccess;
import haas.TabItem;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity;

/**
 * Evacuation sites: the area select goes region, prefecture, city; the city opens its
 * evacuation-site map page with the city's JIS code. The city list's kana tabs are enabled only
 * for the rows that have cities.
 */
@RunWith(RobolectricTestRunner.class)
public class EvacuationAreaSelectTest {

    /**
     * Only jis, name and kana vary between cities; every one gets the same lat and lon.
     */
    private static AreaInfo city(String jis, String name, String kana) {
        AreaInfo area = new AreaInfo();
        area.lat = "35.0";
        area.lon = "139.0";
        area.jis = jis;
        area.name = name;
        area.kana = kana;
        return area;
    }

    /**
     * Runs the tasks queued on the paused main looper, such as adapter updates posted during
     * setup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void regionPrefectureCityOpensTheCitysSites() {
        // Three cities share the 13 prefix and one has 27, so Tokyo's list should show three and
        // leave the fourth out.
        ArrayList<AreaInfo> table = new ArrayList<>();
        table.add(city("13101", "\u5343\u4ee3\u7530\u533a", "\u3061\u3088\u3060\u304f"));
        table.add(city("13102", "\u4e2d\u592e\u533a", "\u3061\u3085\u3046\u304a\u3046\u304f"));
        table.add(city("13103", "\u6e2f\u533a", "\u307f\u306a\u3068\u304f"));
        table.add(city("27100", "\u5927\u962a\u5e02", "\u304a\u304a\u3055\u304b\u3057"));
        assertTrue(EmgDataAccess.replaceAreas(table));

        // The shelter area screen lists the regions; the third is Kanto (rows and dividers alternate).
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        LinearLayout regions = first.findViewById(R.id.shelter_area_list);
        // Rows and dividers alternate, so children 0, 2 and 4 are the first three rows, and index
        // 4 is the third region.
        View kanto = regions.getChildAt(4);
        assertEquals("\u95a2\u6771", ((TextView) kanto.findViewById(R.id.area_row_title)).getText().toString());
        kanto.performClick();
        Intent toPrefs = shadowOf(first).getNextStartedActivity();
        assertEquals(PrefSelectActivity.class.getName(), toPrefs.getComponent().getClassName());

        // Kanto's prefectures; Tokyo is the sixth.
        PrefSelectActivity prefs = Robolectric.buildActivity(PrefSelectActivity.class, toPrefs).setup().get();
        idle();
        RecyclerView prefList = prefs.findViewById(R.id.pref_list);
        // Seven prefectures are listed; adapter position 5 is the sixth.
        assertEquals(7, prefList.getAdapter().getItemCount());
        View tokyo = prefList.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("\u6771\u4eac\u90fd", ((TextView) tokyo.findViewById(R.id.area_item_title)).getText().toString());
        tokyo.performClick();
        Intent toCities = shadowOf(prefs).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), toCities.getComponent().getClassName());
        // The PREF extra carries the prefecture as a TabItem whose id, 13, matches the first two
        // digits of the city JIS codes above.
        assertEquals("13", ((TabItem) toCities.getSerializableExtra("PREF")).id);

        // Tokyo's cities by kana row: chi- (two) under TA, mi- under MA; only those tabs are enabled.
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, toCities).setup().get();
        idle();
        ViewGroup tabs = cities.findViewById(R.id.area_select_tabs);
        // Ten kana tabs are built, but only the tabs for the two letters whose rows hold the
        // test's cities should be enabled.
        assertEquals(10, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            String letter = ((TextView) tabs.getChildAt(i)).getText().toString();
            boolean hasCities = letter.equals("\u305f") || letter.equals("\u307e");
            assertEquals(letter, hasCities, tabs.getChildAt(i).isEnabled());
        }
        RecyclerView groups = cities.findViewById(R.id.area_select_list);
        // Two groups, one per kana row that has cities: the first holds two cities and the second
        // holds one, so the 27100 city is absent.
        assertEquals(2, groups.getAdapter().getItemCount());
        // Each group row holds its own nested RecyclerView; group 1 is the second row, and its
        // first item is the only city in it.
        RecyclerView maRow = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.area_group_list);
        View minato = maRow.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("\u6e2f\u533a", ((TextView) minato.findViewById(R.id.area_item_title)).getText().toString());
        minato.performClick();

        Intent toSites = shadowOf(cities).getNextStartedActivity();
        assertEquals(EvacuationSiteRegisterActivity.class.getName(), toSites.getComponent().getClassName());
        // The sites page is reached through a url extra that ends in the chosen city's JIS code.
        assertTrue(toSites.getStringExtra("url"), toSites.getStringExtra("url").endsWith("jis=13103"));
        // Opening the sites page leaves the city list running underneath.
        assertFalse(cities.isFinishing());
    }

    /** A registered area goes straight to its city's sites; empty area slots and an unknown current location show no row. */
    @Test
    public void registeredAreaOpensItsSites() {
        ArrayList<AreaInfo> table = new ArrayList<>();
        table.add(city("13103", "\u6e2f\u533a", "\u307f\u306a\u3068\u304f"));
        assertTrue(EmgDataAccess.replaceAreas(table));
        // Fills slot 1 only; commit writes synchronously, so the value is stored before
        // FirstActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
                .putString("area_jis_1", "13103").putString("area_name_1", "\u6e2f\u533a").commit();

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        // No current location is known in the test, so the here row stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.shelter_here_layout).getVisibility());
        RecyclerView registered = first.findViewById(R.id.shelter_set_area_list);
        // One row for the single filled slot; the empty slots add none.
        assertEquals(1, registered.getAdapter().getItemCount());
        registered.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent toSites = shadowOf(first).getNextStartedActivity();
        assertEquals(EvacuationSiteRegisterActivity.class.getName(), toSites.getComponent().getClassName());
        assertTrue(toSites.getStringExtra("url"), toSites.getStringExtra("url").endsWith("jis=13103"));
    }
}
