/*
 * Calls the duid store behind CustomLogDataShareService in-process through its AIDL interface.
 * setUp gives this app the signature OWN. callerIs makes the next calls appear to come from a
 * chosen package and signer, and bind creates the service and wraps its binder, so each test calls
 * callerIs before bind. What a call wrote or left alone is read straight from the
 * "yssens_preferences" file.
 */
package jp.co.weltalin.android.customlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The duid shared between apps of one signer through CustomLogDataShareService, bound the
 * way DuidManager binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataShareServicesTest {
    /**
     * A caller whose package is signed with this counts as the same signer as this app.
     */
    private static final Signature OWN = new Signature("0102030405");
    private Context context;
    private PackageManager pm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        pm = context.getPackageManager();
        // The service compares a caller's signature with this app's own, so the app's package must
        // carry OWN before any call.
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {OWN};
    }

    /**
     * Any package other than this app needs an installed PackageInfo, or its signature cannot be
     * found; this app's package already has one from setUp.
     */
    private void callerIs(String pkg, Signature signature) {
        if (!pkg.equals(context.getPackageName())) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.signatures = new Signature[] {signature};
            shadowOf(pm).installPackage(info);
        }
        // Outside a binder transaction getCallingUid returns this process's own uid, so mapping
        // that uid to pkg makes the service's caller lookup see pkg.
        shadowOf(pm).setPackagesForUid(Binder.getCallingUid(), pkg);
    }

    private ICustomLogDataShareService bind() {
        CustomLogDataShareService service = Robolectric.buildService(CustomLogDataShareService.class).create().get();
        IBinder binder = service.onBind(new Intent(CustomLogDataShareService.class.getName()));
        // For a binder living in the same process asInterface returns the stub itself, so every
        // call runs directly on the test thread with no IPC.
        return ICustomLogDataShareService.Stub.asInterface(binder);
    }

    @Test
    public void sameSignerSeedsAndReadsTheDuid_earliestWins() throws Exception {
        callerIs("jp.co.example.sister", OWN);
        ICustomLogDataShareService share = bind();

        // An unset duid reads as an empty string, not null.
        assertEquals("", share.getDuid().get("yssens_duid"));
        assertTrue(share.setDuid("duid-500", 500L));
        assertFalse("a later duid does not replace an earlier one", share.setDuid("duid-600", 600L));
        // The timestamp decides, not the order of calls: 400 is earlier than the stored 500 and
        // replaces it, while the later 600 was refused.
        assertTrue(share.setDuid("duid-400", 400L));

        Map duid = share.getDuid();
        assertEquals("duid-400", duid.get("yssens_duid"));
        // The timestamp comes back in the map as a decimal string.
        assertEquals("400", duid.get("yssens_duid_timestamp"));
        assertEquals("duid-400", context.getSharedPreferences("yssens_preferences", 0).getString("yssens_duid", ""));
    }

    @Test
    public void otherSignerIsRefused() throws Exception {
        context.getSharedPreferences("yssens_preferences", 0).edit()
                .putString("yssens_duid", "secret").putLong("yssens_duid_timestamp", 5L).commit();
        callerIs("jp.co.example.stranger", new Signature("0a0b0c"));
        ICustomLogDataShareService share = bind();

        // A refused caller can neither write nor read: it gets the empty duid and a "0" timestamp,
        // although "secret" and 5 are stored.
        assertFalse(share.setDuid("evil", 1L));
        assertEquals("", share.getDuid().get("yssens_duid"));
        assertEquals("0", share.getDuid().get("yssens_duid_timestamp"));
        assertEquals("secret", context.getSharedPreferences("yssens_preferences", 0).getString("yssens_duid", ""));
    }

    @Test
    public void emptyDuidOrZeroTimestampIsRejected() throws Exception {
        callerIs(context.getPackageName(), OWN);
        ICustomLogDataShareService share = bind();
        // An empty duid and a zero timestamp are each refused on their own, even for this app as
        // caller.
        assertFalse(share.setDuid("", 10L));
        assertFalse(share.setDuid("x", 0L));
        assertEquals("", share.getDuid().get("yssens_duid"));
    }
}
