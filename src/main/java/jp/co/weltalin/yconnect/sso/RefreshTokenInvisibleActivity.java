/*
 * Runs RefreshTokenLoader behind an invisible layout, turns its string result into an activity
 * result code and then finishes. createLoader supplies the loader for id 0, and onResult maps the
 * result.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.yconnect.sdk.R;

import core.BaseLoader;
import core.LoaderSupport;
import core.RefreshTokenLoader;
import haas.Logger;
import jp.co.weltalin.yconnect.YJLoginManager;

public class RefreshTokenInvisibleActivity extends FragmentActivity implements LoaderSupport.Callbacks {

    private static final String TAG = RefreshTokenInvisibleActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose();
        setContentView(R.layout.appsso_invisible);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public final BaseLoader createLoader(Bundle bundle) {
        Logger.verbose();
        return new RefreshTokenLoader(this);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onResult(Object obj) {
        String resultstr = (String) obj;
        Logger.verbose();
        Logger.info();
        // A null or blank result becomes result code 999. Any other string is parsed as the code,
        // so "3" gives result 3.
        if (resultstr == null || resultstr.trim().length() == 0) {
            setResult(Integer.valueOf("999").intValue());
        } else {
            // expired clears the stored login data, starts AppLoginActivity with request code 200
            // and reports result 0.
            if (resultstr.equals("expired")) {
                YJLoginManager aSm = YJLoginManager.getInstance();
                Logger.debug();
                aSm.clearLoginData(getApplicationContext());
                startActivityForResult(new Intent(this, AppLoginActivity.class), 200);
                resultstr = "0";
            }
            setResult(Integer.valueOf(resultstr).intValue());
        }
        finish();
    }
}
