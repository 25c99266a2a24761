/*
 * Receives a fetched city and writes its name into the view model's DisasterTypeUiState flow,
 * replacing the current state with a copy.
 */
package haas;

import java.io.Serializable;

import kotlinx.coroutines.flow.MutableStateFlow;

import jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectViewModel;

public final class CityFetchCallback implements Callback<City> {
    public final DisasterTypeSelectViewModel viewModel;

    public CityFetchCallback(final DisasterTypeSelectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(final Serializable serializable) {
        final City city = (City) serializable;
        final MutableStateFlow<DisasterTypeUiState> mutableState = this.viewModel.mutableState;
        final DisasterTypeUiState disasterTypeUiState = mutableState.getValue();
        String name;
        // A null city, or a city with no name, yields an empty string, so the state never receives
        // a null name.
        if (city == null || (name = city.name) == null) {
            name = "";
        }
        mutableState.setValue(DisasterTypeUiState.copy(disasterTypeUiState, false, name, null, false, 13));
    }
}
