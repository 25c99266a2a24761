/*
 * Screen for the disaster handbook: onCreate sets up the window, layout, title and toolbar, then
 * places a DisasterHomeFragment in its container and gives it a PickupContext presenter built from
 * shared repositories and config. Afterwards the activity serves that fragment's log delegate and
 * the last chosen area through getLogDelegate and getAreaInfo, and applies a custom transition
 * when it finishes.
 */
package jp.co.weltalin.android.emg.view.disaster_handbook;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import haas.ActivityTransitions;
import haas.BottomNavigationListener;
import haas.AreaStore;
import haas.BottomNavigationFragment;
import haas.Configs;
import haas.DisasterHomeFragment;
import haas.Delegate;
import haas.NavigationId;
import haas.PickupContext;
import haas.PickupStore;
import haas.PrefStore;
import haas.ProviderHolder2;
import haas.Repositories;
import haas.TimelineService;

import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * 防災手帳アクティビティ
 */
public class DisasterHandbookActivity extends BaseActivity
        implements ProviderHolder2<Delegate>, BottomNavigationListener {
    public DisasterHomeFragment handbookFragment;

    @Override
    public final void sendPageLog() {
        // 何もしない
    }

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish() so the override follows the finish request.
        ActivityTransitions.overrideActivityTransition(this, 0, 2130771996);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content;
        // requesting later throws.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(2131492898);
        this.setTitle("\u9632\u707d\u624b\u5e33");
        ((BottomNavigationFragment.Navigator) null).show(DisasterHandbookActivity.this, NavigationId.NOTEBOOK);
        this.setSupportActionBar((Toolbar) this.findViewById(jp.co.weltalin.android.emg.R.id.toolbar));

        final FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment into this container, so look
        // it up first to avoid adding a second copy.
        this.handbookFragment = (DisasterHomeFragment) fm.findFragmentById(2131296756);
        if (this.handbookFragment == null) {
            this.handbookFragment = new DisasterHomeFragment();
            final androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(2131296756, handbookFragment, null);
            fragmentTransaction.commit();
        }
        // Set on every onCreate, including when the fragment was restored rather than created
        // here, so a restored fragment also gets a presenter.
        this.handbookFragment.presenter = new PickupContext(this.handbookFragment,
                (TimelineService) Repositories.timelineLazy.getValue(),
                (PickupStore) Repositories.pickupStore.getValue(),
                Configs.getConfigHolder(getApplicationContext()),
                this.getApplication());
    }

    @Override
    public final Delegate getLogDelegate() {
        // Yields null until the fragment and its component are both set.
        return this.handbookFragment == null ? null
                : this.handbookFragment.component == null ? null
                : this.handbookFragment.component.delegate;
    }

    @Override
    public final AreaInfo getAreaInfo() {
        // Reads the int saved under last_area in the common preferences, falling back to 0 when
        // none was saved.
        return AreaStore.getAreaAt(this,
                new PrefStore(this, "common")
                        .preferences.getInt("last_area", 0));
    }
}
