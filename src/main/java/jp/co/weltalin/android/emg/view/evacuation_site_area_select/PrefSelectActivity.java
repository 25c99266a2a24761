/*
 * Shows the prefectures of the Area passed as the AREA extra. It titles the screen with the area's
 * name, adds a TabAdapter fragment carrying the same Area unless one already sits in R.id.content,
 * and then gives that fragment a new PrefSelectPresenter. The AREA extra must be present, since a
 * null Area throws when its name is read.
 */
package jp.co.weltalin.android.emg.view.evacuation_site_area_select;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.Area;
import haas.PrefSelectPresenter;
import haas.TabAdapter;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

public class PrefSelectActivity extends BaseActivity {

    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 引数からエリア情報を取得
        Area area = (Area) getIntent().getSerializableExtra("AREA");

        // layoutを設定し、選択したAreaのタイトルを表示
        setContentViewWithTitle(R.layout.activity_pref_select, area.name);

        // fragmentのセットアップ
        FragmentManager fm = getSupportFragmentManager();
        // Finds the fragment restored after recreation, so the add below runs only on first
        // creation.
        TabAdapter fragment = (TabAdapter) fm.findFragmentById(R.id.content);
        if (fragment == null) {
            // create a fragment
            fragment = new TabAdapter();
            Bundle arguments = new Bundle();
            // The fragment gets the same Area object that supplied the title.
            arguments.putSerializable("AREA", area);
            fragment.setArguments(arguments);

            // add fragment to the activity
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

            // attach fragment to R.id.content
            transaction.add(R.id.content, fragment, null);
            transaction.commit();
        }

        // Runs on both paths, so a restored fragment also gets a fresh presenter.
        fragment.presenter = new PrefSelectPresenter(fragment, getApplication());
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {}
}
