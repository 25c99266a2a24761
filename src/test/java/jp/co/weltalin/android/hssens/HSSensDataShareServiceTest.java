/*
 * Binds HSSensDataShareService under Robolectric as if from another package and talks to it
 * through its IHSSensDataShare binder interface. setUp gives the app itself the OWN signature.
 * bindAs installs a caller package with a chosen signature and maps the current calling uid to it,
 * so the service sees that package as its caller. The tests then check what getDuid returns and
 * whether setDuid changes the value stored in the yssens_preferences preferences.
 */
package jp.co.weltalin.android.hssens;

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

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hssens share service hands the stored duid only to apps of the same signer, and keeps
 * the earliest duid it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class HSSensDataShareServiceTest {
    private static final Signature OWN = new Signature("a1b2c3d4");
    private Context context;
    private PackageManager pm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        pm = context.getPackageManager();
        // Changes the app's stored package info in place so that it carries OWN, which each bindAs
        // caller either matches or does not.
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {OWN};
    }

    private IHSSensDataShare bindAs(String pkg, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[] {signature};
        shadowOf(pm).installPackage(info);
        // Outside a binder call, Binder.getCallingUid returns the test process's own uid, so
        // mapping that uid to pkg makes pkg the apparent caller.
        shadowOf(pm).setPackagesForUid(Binder.getCallingUid(), pkg);
        HSSensDataShareService service = Robolectric.buildService(HSSensDataShareService.class).create().get();
        // The IBinder from onBind is wrapped through the Stub, so calls go through the interface
        // the service exposes.
        return IHSSensDataShare.Stub.asInterface(service.onBind(new Intent()));
    }

    @Test
    public void sameSignerGetsTheStoredDuidAndEarliestWins() throws Exception {
        IHSSensDataShare share = bindAs("jp.co.example.sister", OWN);
        assertTrue(share.setDuid("first", 300L));
        // 900 is later than the stored 300, so this set returns false and the stored duid stays
        // first.
        assertFalse(share.setDuid("later", 900L));
        HashMap duid = share.getDuid();
        assertEquals("first", duid.get("yssens_duid"));
        // The timestamp comes back in the map as a string, so 300 is compared as "300".
        assertEquals("300", duid.get("yssens_duid_timestamp"));
    }

    @Test
    public void otherSignerGetsOnlyTheDefaults() throws Exception {
        context.getSharedPreferences("yssens_preferences", 0).edit()
                .putString("yssens_duid", "kept").putLong("yssens_duid_timestamp", 7L).commit();
        IHSSensDataShare share = bindAs("jp.co.example.stranger", new Signature("ffee"));
        // The other signer gets an empty duid and a timestamp of 0, even though kept and 7 are
        // stored.
        assertEquals("", share.getDuid().get("yssens_duid"));
        assertEquals("0", share.getDuid().get("yssens_duid_timestamp"));
        assertFalse(share.setDuid("evil", 1L));
        // The stored duid is unchanged after the refused set.
        assertEquals("kept", context.getSharedPreferences("yssens_preferences", 0).getString("yssens_duid", ""));
    }
}
