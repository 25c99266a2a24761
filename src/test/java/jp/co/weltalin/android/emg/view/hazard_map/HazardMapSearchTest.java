package jp.co.weltalin.android.emg.view.hazard_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import haas.Area;
import haas.EmgDataAccess;
import haas.TabItem;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectActivity;

/**
 * J6 hazard map: the area search goes region, prefecture, city; the city opens its disaster types
 * (DisasterTypeSelectActivity) with the city's JIS code.
 */
@RunWith(RobolectricTestRunner.class)
public class HazardMapSearchTest {

    private static AreaInfo city(String jis, String name, String kana) {
        AreaInfo area = new AreaInfo();
        area.lat = "35.0";
        area.lon = "139.0";
        area.jis = jis;
        area.name = name;
        area.kana = kana;
        return area;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void regionPrefectureCityOpensTheCitysDisasterTypes() {
        ArrayList<AreaInfo> table = new ArrayList<>();
        table.add(city("13101", "\u5343\u4ee3\u7530\u533a", "\u3061\u3088\u3060\u304f"));
        table.add(city("13103", "\u6e2f\u533a", "\u307f\u306a\u3068\u304f"));
        table.add(city("27100", "\u5927\u962a\u5e02", "\u304a\u304a\u3055\u304b\u3057"));
        assertTrue(EmgDataAccess.replaceAreas(table));

        // A region as the hazard map's first screen sends it (HazardMapPresenter.onAreaSelected): Kanto.
        Intent toPrefs = new Intent(RuntimeEnvironment.getApplication(), PrefSelectActivity.class);
        toPrefs.putExtra("AREA", Area.ALL.get(2));
        toPrefs.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PrefSelectActivity prefs = Robolectric.buildActivity(PrefSelectActivity.class, toPrefs).setup().get();
        idle();
        assertEquals("\u95a2\u6771", prefs.getTitle().toString());
        RecyclerView prefList = prefs.findViewById(R.id.recycler_view);
        assertEquals(7, prefList.getAdapter().getItemCount());
        View tokyo = prefList.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("\u6771\u4eac\u90fd", ((TextView) tokyo.findViewById(R.id.title)).getText().toString());
        tokyo.performClick();
        Intent toCities = shadowOf(prefs).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), toCities.getComponent().getClassName());
        assertEquals("13", ((TabItem) toCities.getSerializableExtra("PREF")).id);

        // Tokyo's cities by kana row: Chiyoda under TA, Minato under MA.
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, toCities).setup().get();
        idle();
        RecyclerView groups = cities.findViewById(R.id.area_select_list);
        assertEquals(2, groups.getAdapter().getItemCount());
        RecyclerView maRow = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.area_group_list);
        View minato = maRow.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("\u6e2f\u533a", ((TextView) minato.findViewById(R.id.area_item_title)).getText().toString());
        minato.performClick();

        Intent toTypes = shadowOf(cities).getNextStartedActivity();
        assertEquals(DisasterTypeSelectActivity.class.getName(), toTypes.getComponent().getClassName());
        assertEquals("13103", toTypes.getStringExtra("JIS_CODE"));
    }
}
