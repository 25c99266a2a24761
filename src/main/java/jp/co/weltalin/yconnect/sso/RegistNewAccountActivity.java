/*
 * Opens an account registration page inside AppLoginActivity by passing its address as the authUri
 * extra, with the regular authorization URI attached as a return value. Before building the
 * address it sets one-tap login with prompt recognize and reinitializes the manager. It finishes
 * in every case, even when building the intent throws.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import haas.Logger;
import jp.co.weltalin.yconnect.YJLoginManager;

public class RegistNewAccountActivity extends FragmentActivity {

    private static final String TAG = RegistNewAccountActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            YJLoginManager aSm = YJLoginManager.getInstance();
            aSm.loginType = "app_onetap";
            aSm.setPrompts(new String[]{"recognize"});
            aSm.initialize(aSm.clientId, aSm.customUriScheme, getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), AppLoginActivity.class);
            String str = aSm.getAuthorizationUri().toString();
            Uri.Builder builder = new Uri.Builder();
            // useBetaServer picks the beta or production registration address; only its scheme,
            // authority and path are copied into the builder.
            Uri parse = YJLoginManager.useBetaServer ? Uri.parse("https://beta.accounts.example/registration") : Uri.parse("https://accounts.example/registration");
            builder.scheme(parse.getScheme());
            builder.authority(parse.getAuthority());
            builder.path(parse.getPath());
            builder.appendQueryParameter(".src", "yconnect");
            // The whole authorization URI, built after initialize, goes in as a single query
            // value, and appendQueryParameter encodes it.
            builder.appendQueryParameter(".last", str);
            builder.appendQueryParameter(".display", aSm.getDisplay());
            builder.appendQueryParameter("ckey", aSm.clientId);
            builder.build();
            Logger.info();
            intent.putExtra("authUri", builder.build().toString());
            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
        }
        finish();
    }
}
