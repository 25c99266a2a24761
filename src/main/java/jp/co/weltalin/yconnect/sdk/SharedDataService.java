/*
 * Runs a bound service that lets other apps read, write and clear login data held in
 * AccountSecretStore through the ISharedDataService binder. onBind hands out one Stub instance,
 * and each of its three methods first checks the calling app with CommonUtils.isSignatureValid. A
 * refused caller gets nothing back: the write and clear calls do nothing and the read returns
 * null. Raw preference writes and removals are guarded by synchronizing on the AccountSecretStore
 * singleton.
 */
package jp.co.weltalin.yconnect.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;

import haas.AccountSecretStore;
import haas.CipherUtil;
import haas.CommonUtils;

import jp.co.weltalin.yconnect.data.storage.FidoLogList;

/**
 * アプリ間でログイン情報を共有する
 */
public class SharedDataService extends Service {
    /**
     * ISharedDataService のスタブを実装します
     */
    public final ISharedDataService.Stub binder = new ISharedDataService.Stub() {

        /**
         * Binder に接続しているアプリが許可されているかどうか
         */
        public final boolean isCallerAllowed() {
            // Inside a binder call this is the UID of the calling process, not this app's own UID.
            final int uid = Binder.getCallingUid();
            final PackageManager packageManager = SharedDataService.this.getPackageManager();
            String[] returnValue;

            // 許可の判断
            returnValue = packageManager.getPackagesForUid(uid);
            // A UID can map to several packages that share it; only the first one is checked, and
            // a null or empty result denies the call.
            if (returnValue != null && returnValue.length != 0) {
                final String packageName = returnValue[0];
                return CommonUtils.isSignatureValid(getApplicationContext(), packageName);

            } else {
                return false;
            }
        }

        /**
         * 共有データを保存します
         */
        @Override
        public void setSharedData(SharedData sharedData) {
            // Refused callers get no error; the call returns normally and the Proxy sees no
            // exception.
            if (!isCallerAllowed()) return;

            final AccountSecretStore keyChain = AccountSecretStore.getInstance();

            // Each field is saved only when it is non-empty, so an empty value leaves the stored
            // one unchanged rather than clearing it.
            if (!TextUtils.isEmpty(sharedData.idToken)) {
                keyChain.saveIdTokenString(getApplicationContext(), sharedData.idToken);
            }
            if (!TextUtils.isEmpty(sharedData.sharedNonce)) {
                keyChain.saveSharedNonce(getApplicationContext(), sharedData.sharedNonce);
            }
            if (!TextUtils.isEmpty(sharedData.refreshToken)) {
                final String refreshToken = sharedData.refreshToken;
                synchronized (keyChain) {
                    if (!TextUtils.isEmpty(refreshToken)) {
                        // リフレッシュトークンは暗号化して保存する
                        final String encrypted = CipherUtil.encryptToPacked(refreshToken, keyChain.getSecretKey(getApplicationContext()));
                        // The entry is written under the same key that clearSharedData removes,
                        // encrypted with the store's secret key.
                        keyChain.getPrefs(getApplicationContext())
                                .putRaw("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33", encrypted);
                    }
                }
            }
            if (!TextUtils.isEmpty(sharedData.fidoLog)) {
                // The JSON is parsed into a FidoLogList, and the stored value is that object's
                // toString form.
                final FidoLogList fidoLogList = new Gson().fromJson(sharedData.fidoLog, FidoLogList.class);
                synchronized (keyChain) {
                    keyChain.getPrefs(getApplicationContext()).putRaw("fido_log_list_key", fidoLogList.toString());
                }
            }
        }

        @Override
        public void clearSharedData() {
            if (!isCallerAllowed()) return;

            final AccountSecretStore keyChain = AccountSecretStore.getInstance();
            synchronized (keyChain) {
                // Removes two raw entries; the second key is the one setSharedData writes the
                // encrypted refresh token to.
                keyChain.getPrefs(getApplicationContext())
                        .remove("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9");
            }
            synchronized (keyChain) {
                keyChain.getPrefs(getApplicationContext())
                        .remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
            }
        }

        @Override
        public SharedData getSharedData() {
            if (!isCallerAllowed()) return null;

            final AccountSecretStore keyChain = AccountSecretStore.getInstance();
            String idToken = keyChain.getIdTokenString(getApplicationContext());
            String sharedNonce = keyChain.getSharedNonce(getApplicationContext());
            String refreshToken = keyChain.getRefreshTokenString(getApplicationContext());
            // loadFidoLogList is called twice, once for the null check and once for the value; a
            // missing list becomes an empty string.
            String fidoLogList = keyChain.loadFidoLogList(getApplicationContext()) == null ? "" : keyChain.loadFidoLogList(getApplicationContext()).toString();

            // sharedNonceは空でないこと
            if (TextUtils.isEmpty(sharedNonce)) {
                // Without a nonce nothing is returned even when other values exist; the Proxy then
                // reads a 0 flag and returns null.
                return null;
            }

            return new SharedData(idToken, sharedNonce, refreshToken, fidoLogList);
        }
    };

    @Override
    public final IBinder onBind(Intent intent) {
        // Every client binds to the same Stub, so the caller check runs on each call rather than
        // once per connection.
        return binder;
    }
}
