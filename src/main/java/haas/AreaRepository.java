package haas;

import android.content.Context;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * The area repository of the evacuation-site area screens (the area members of the R8-merged
 * ShelterAreaRepository): the current-location city, the registered areas' cities and a
 * prefecture's cities, each as City (JIS code, name, reading) from the area table, given to the
 * callback on the calling thread.
 */
public final class AreaRepository {
    public final Context context;

    public AreaRepository(Context context) {
        this.context = context;
    }

    /** The city of the current location, or null when no current JIS code is stored. */
    public void fetchCurrentCity(Callback<City> callback) {
        String currentJis = AreaStore.getCurrentJis(context);
        if (currentJis.isEmpty()) {
            callback.onResult(null);
            return;
        }
        AreaInfo area = EmgDataAccess.findArea(currentJis);
        callback.onResult(area == null ? null : toCity(area));
    }

    /** The cities of the registered areas (the empty slots left out). */
    public void fetchRegisteredCities(Callback<java.util.List<City>> callback) {
        ArrayList<City> cities = new ArrayList<>();
        for (AreaInfo registered : AreaStore.loadAreaList(context)) {
            String jis = registered.getJisCode();
            if (jis == null || jis.isEmpty()) continue;
            AreaInfo area = EmgDataAccess.findArea(jis);
            cities.add(new City(jis, registered.name, area == null ? "" : area.kana));
        }
        callback.onResult(cities);
    }

    /** The cities of the prefecture, from the area table's JIS codes that start with its code. */
    public void fetchCities(TabItem tab, Callback<java.util.List<City>> callback) {
        ArrayList<City> cities = new ArrayList<>();
        for (Object area : EmgDataAccess.findAreasByJisPrefix(tab.id, tab.jisPrefix)) {
            cities.add(toCity((AreaInfo) area));
        }
        callback.onResult(cities);
    }

    private static City toCity(AreaInfo area) {
        return new City(area.getJisCode(), area.name, area.kana == null ? "" : area.kana);
    }
}
