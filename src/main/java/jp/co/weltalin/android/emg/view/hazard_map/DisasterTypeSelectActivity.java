package jp.co.weltalin.android.emg.view.hazard_map;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import repository.DisasterTypeRepository;

import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.haas.R;

import disastertype.DisasterTypeSelectFragment;
import disastertype.DisasterTypeSelectPresenter;

public class DisasterTypeSelectActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onPointerCaptureChanged(boolean z10) {
    }

    @Override
    public final void onSetupComplete() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpContentView(2131427365, "");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looking the fragment up first means a fragment restored after recreation is reused
        // rather than a second copy being added on top of it.
        DisasterTypeSelectFragment fragment = (DisasterTypeSelectFragment) supportFragmentManager.findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new DisasterTypeSelectFragment();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
            transaction.d(R.id.content, fragment, null, 1);
            transaction.h();
        }
        // Null when the launching intent carries no "JIS_CODE" extra.
        String stringExtra = getIntent().getStringExtra("JIS_CODE");
        source.DisasterTypeSource disasterTypeSource = new source.DisasterTypeSource();
        DisasterTypeRepository repository;
        // Lazily create the shared repository instance
        synchronized (DisasterTypeRepository.class) {
            // The first caller's source is kept for the whole process; later activities create a
            // source that is never used.
            if (DisasterTypeRepository.instance == null) {
                DisasterTypeRepository.instance = new DisasterTypeRepository(disasterTypeSource);
            }
            repository = DisasterTypeRepository.instance;
        }
        common.AppClient appClient = helper.ContextHelper.getClient(getApplicationContext());
        Application application = getApplication();
        // The presenter is assigned on every create, including when the fragment was restored, so
        // a recreated fragment always gets a fresh presenter with the current intent's code, which
        // may be null.
        fragment.presenter = new DisasterTypeSelectPresenter(stringExtra, fragment, repository, appClient, application);
    }
}
