/*
 * Lists the cities of the prefecture passed as the PREF extra. It titles the screen with that
 * prefecture's name and adds an AreaSelectFragment carrying the same TabItem, only when none is
 * already in R.id.content. A new CityListPresenter is attached to the fragment on every onCreate.
 * The PREF extra must be present, since a null TabItem throws when its name is read.
 */
package jp.co.weltalin.android.emg.view.evacuation_site_area_select;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.AreaRepositories;
import haas.AreaSelectFragment;
import haas.CityListPresenter;
import haas.TabItem;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

public class CitySelectActivity extends BaseActivity {

    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 引数からエリア情報を取得
        TabItem prefTabItem = (TabItem) getIntent().getSerializableExtra("PREF");

        // layoutを設定し、選択したPrefのタイトルを表示
        setContentViewWithTitle(R.layout.activity_city_select, prefTabItem.name);

        // After recreation the fragment manager restores the earlier fragment; adding a new one
        // each time would stack duplicates in R.id.content.
        FragmentManager fm = getSupportFragmentManager();
        AreaSelectFragment fragment = (AreaSelectFragment) fm.findFragmentById(R.id.content);
        if (fragment == null) {
            // create a fragment
            fragment = new AreaSelectFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("PREF", prefTabItem);
            fragment.setArguments(arguments);
            // add fragment to the activity
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            // attach fragment to R.id.content
            transaction.add(R.id.content, fragment, null);
            // commit schedules the transaction rather than running it at once.
            transaction.commit();
        }

        // Assigned on both paths, so a restored fragment also gets a fresh presenter wired to the
        // current repository.
        fragment.presenter = new CityListPresenter(fragment, AreaRepositories.getRepository(getApplicationContext()), getApplication());
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {}
}
