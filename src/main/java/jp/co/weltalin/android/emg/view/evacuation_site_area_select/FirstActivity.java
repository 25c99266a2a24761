/*
 * First step of evacuation-site registration: it sets a fixed title, adds a ShelterAreaFragment to
 * R.id.content unless one is already there, and builds a ShelterAreaPresenter with that fragment
 * and the area repository.
 */
package jp.co.weltalin.android.emg.view.evacuation_site_area_select;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.AreaRepositories;
import haas.ShelterAreaFragment;
import haas.ShelterAreaPresenter;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

public class FirstActivity extends BaseActivity {

    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed literal, not a string resource, so it is not localized through resources.
        String title = "避難場所を登録";

        // layoutとタイトルを設定
        setContentViewWithTitle(R.layout.activity_first_shelter, title);

        // fragmentのセットアップ
        FragmentManager fm = getSupportFragmentManager();
        ShelterAreaFragment fragment = (ShelterAreaFragment) fm.findFragmentById(R.id.content);
        // Null only when no fragment was restored, so creation happens just once across
        // recreations.
        if (fragment == null) {
            // create a fragment
            fragment = new ShelterAreaFragment();
            // add fragment to the activity
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            // attach fragment to R.id.content
            transaction.add(R.id.content, fragment, null);
            transaction.commit();
        }

        // The result is not stored here, so the fragment can reach the presenter only through what
        // the constructor does with its arguments.
        new ShelterAreaPresenter(fragment, AreaRepositories.getRepository(getApplicationContext()), getApplication());
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {}
}
