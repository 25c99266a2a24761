/*
 * Drives the hazard map area search screen by screen under Robolectric. Each test replaces the
 * area table through EmgDataAccess.replaceAreas and starts Host. It then builds every next screen
 * from the Intent the previous one recorded, so each step checks both what a screen shows and
 * where its click leads. The first test walks the region row, the prefecture list and the
 * kana-grouped city list to a DisasterTypeSelectActivity intent. The second stores a current JIS
 * code in the location preferences and follows the current-location row. The main looper is idled
 * after each setup so that posted work has filled the lists before they are read.
 */
package jp.co.weltalin.android.emg.view.hazard_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import haas.AreaRepositories;
import haas.EmgDataAccess;
import haas.ExploreFragment;
import haas.HazardMapPresenter;
import haas.TabItem;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * Hazard map: the area search goes region, prefecture, city; the city opens its disaster types
 * (DisasterTypeSelectActivity) with the city's JIS code. The current location's city opens its
 * disaster types straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class HazardMapSearchTest {

    /**
     * No screen of the app hosts the search's first screen (ExploreFragment); this one does as the
     * evacuation sites' FirstActivity hosts theirs: the presenter attaches itself to the fragment.
     */
    public static class Host extends BaseActivity {
        @Override
        public void sendPageLog() {}

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must provide R.id.content, the container the fragment goes into on the
            // next line, as well as every id the tests look up on this screen.
            setContentViewWithTitle(R.layout.activity_pref_select, "");
            ExploreFragment fragment = new ExploreFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, null).commit();
            // The return value is not kept, so constructing the presenter is the whole hookup to
            // the fragment. The transaction above is committed but not yet executed at this point.
            new HazardMapPresenter(fragment, AreaRepositories.getRepository(getApplicationContext()), getApplication());
        }
    }

    /**
     * Only jis, name and kana differ between rows, and every city gets the same lat and lon. The
     * codes starting 13 are the ones expected under the prefecture whose id is 13.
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
     * Runs everything queued on the paused main looper, so that posted loading and layout finish
     * before views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void regionPrefectureCityOpensTheCitysDisasterTypes() {
        ArrayList<AreaInfo> table = new ArrayList<>();
        table.add(city("13101", "\u5343\u4ee3\u7530\u533a", "\u3061\u3088\u3060\u304f"));
        table.add(city("13103", "\u6e2f\u533a", "\u307f\u306a\u3068\u304f"));
        table.add(city("27100", "\u5927\u962a\u5e02", "\u304a\u304a\u3055\u304b\u3057"));
        // Two cities start with 13 and one with 27, so the later counts show filtering. There are
        // two kana groups under prefecture 13, not three.
        assertTrue(EmgDataAccess.replaceAreas(table));

        // The first screen lists the regions; the third is Kanto (rows and dividers alternate).
        Host first = Robolectric.buildActivity(Host.class).setup().get();
        // Without this idle the region rows read below may not have been added yet.
        idle();
        LinearLayout regions = first.findViewById(R.id.shelter_area_list);
        // Even indices are rows and odd ones are dividers, so rows sit at 0, 2 and 4, and index 4
        // is the third region.
        View kanto = regions.getChildAt(4);
        assertEquals("\u95a2\u6771", ((TextView) kanto.findViewById(R.id.area_row_title)).getText().toString());
        kanto.performClick();
        // getNextStartedActivity pops the recorded intent, so each one is read once and then
        // replayed into buildActivity to open the next screen.
        Intent toPrefs = shadowOf(first).getNextStartedActivity();
        assertEquals(PrefSelectActivity.class.getName(), toPrefs.getComponent().getClassName());

        // Passing the recorded intent carries its extras, which is how the chosen region reaches
        // this screen and sets its title.
        PrefSelectActivity prefs = Robolectric.buildActivity(PrefSelectActivity.class, toPrefs).setup().get();
        idle();
        assertEquals("\u95a2\u6771", prefs.getTitle().toString());
        RecyclerView prefList = prefs.findViewById(R.id.recycler_view);
        // Seven prefectures are under the chosen region. Position 5 is the one whose id is checked
        // as 13 below.
        assertEquals(7, prefList.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // relies on setup and idle having laid out position 5.
        View tokyo = prefList.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("\u6771\u4eac\u90fd", ((TextView) tokyo.findViewById(R.id.title)).getText().toString());
        tokyo.performClick();
        Intent toCities = shadowOf(prefs).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), toCities.getComponent().getClassName());
        // The prefecture travels as a serializable TabItem under the key PREF. Its id is the
        // two-digit prefix shared by the city codes 13101 and 13103.
        assertEquals("13", ((TabItem) toCities.getSerializableExtra("PREF")).id);

        // Tokyo's cities by kana row: Chiyoda under TA, Minato under MA.
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, toCities).setup().get();
        idle();
        RecyclerView groups = cities.findViewById(R.id.area_select_list);
        // Two groups appear because the two cities starting with 13 fall under different kana
        // rows, and the city starting with 27 is left out.
        assertEquals(2, groups.getAdapter().getItemCount());
        // Each group row holds its own nested RecyclerView. Group position 1 is the second group,
        // and its item 0 is the city with code 13103.
        RecyclerView maRow = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.area_group_list);
        View minato = maRow.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("\u6e2f\u533a", ((TextView) minato.findViewById(R.id.area_item_title)).getText().toString());
        minato.performClick();

        Intent toTypes = shadowOf(cities).getNextStartedActivity();
        assertEquals(DisasterTypeSelectActivity.class.getName(), toTypes.getComponent().getClassName());
        // The extra carries the full five-digit code of the clicked city, not the two-digit
        // prefecture id.
        assertEquals("13103", toTypes.getStringExtra("JIS_CODE"));
    }

    /** The current location's city row: shown with the city's name, it opens that city's disaster types. */
    @Test
    public void currentLocationCityOpensItsDisasterTypes() {
        ArrayList<AreaInfo> table = new ArrayList<>();
        table.add(city("13103", "\u6e2f\u533a", "\u307f\u306a\u3068\u304f"));
        assertTrue(EmgDataAccess.replaceAreas(table));
        // commit writes the value before Host starts and reads it. apply could still be pending at
        // that point.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_MULTI_PROCESS).edit()
                .putString("current_jis", "13103").commit();

        Host first = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        // With a current JIS code stored, the current-location section shows and the
        // registered-area section stays GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.currentlocation).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.registeredarea).getVisibility());
        // The row's title must be the name stored for 13103 in the table, which shows the stored
        // code was looked up rather than displayed as it is.
        View here = first.findViewById(R.id.shelter_here_item);
        assertEquals("\u6e2f\u533a", ((TextView) here.findViewById(R.id.area_item_title)).getText().toString());
        here.performClick();

        Intent toTypes = shadowOf(first).getNextStartedActivity();
        assertEquals(DisasterTypeSelectActivity.class.getName(), toTypes.getComponent().getClassName());
        assertEquals("13103", toTypes.getStringExtra("JIS_CODE"));
    }
}
