/*
 * Collects the stored accounts that still need a token update and hands them to the loader
 * machinery. A user ID is kept only when it is non-null, is not yet a V2 token, and still has an
 * access token. The kept IDs go into a Bundle under "updateList", together with callbacks that
 * hold this activity as both activity and listener. The login type is fixed to
 * UPDATE_ZERO_TAP_LOGIN, and the error and logout hooks do nothing.
 */
package jp.co.weltalin.yconnect.sso.update;

import android.content.Context;
import android.os.Bundle;

import haas.DataManager;
import haas.LoaderManager;
import haas.UpdateToV2TokenLoaderCallbacks;
import haas.V2TokenUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.yconnect.sso.LoginBaseActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;

public class UpdateToV2TokenActivity extends LoginBaseActivity {

  public DataManager tokenHelper;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tokenHelper = DataManager.getInstance();
    List<String> userIdList = tokenHelper.getAccountList(getApplicationContext());
    Bundle bundle = new Bundle();
    Context context = getApplicationContext();
    ArrayList<String> updateList = new ArrayList<>();
    // A null or empty account list leaves updateList empty, but the bundle and loader call still
    // go ahead.
    if (userIdList != null && !userIdList.isEmpty()) {
      for (String userId : userIdList) {
        // For example, with accounts [null, "a", "b"], where "a" is already V2 and "b" has no
        // access token, updateList ends up empty.
        if (userId != null && !V2TokenUtil.isV2Token(context, userId)) {
          if (DataManager.getInstance().getAccessTokenForUser(context, userId) != null) {
            updateList.add(userId);
          }
        }
      }
    }
    bundle.putStringArrayList("updateList", (ArrayList) updateList);

    UpdateToV2TokenLoaderCallbacks callbacks = new UpdateToV2TokenLoaderCallbacks();
    callbacks.activity = this;
    callbacks.listener = this;
    // The request number 0 is passed together with the bundle and callbacks.
    LoaderManager.getInstance(this).d(0, bundle, callbacks);
  }

  @Override
  public final SSOLoginTypeDetail getLoginTypeDetail() {
    return SSOLoginTypeDetail.UPDATE_ZERO_TAP_LOGIN;
  }

  @Override
  public final void onLoginError(YJLoginException ke) {
    // dummy
  }

  @Override
  public final void onLogout() {
    // dummy
  }
}
