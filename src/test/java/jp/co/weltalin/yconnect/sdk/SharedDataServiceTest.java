/*
 * Binds SharedDataService under Robolectric and calls it through the AIDL Stub.Proxy, so arguments
 * and results cross a Parcel as they would from another process. setUp empties the
 * AccountSecretStore singleton and gives the package a signature before each test. The test then
 * seeds the store, checks that a read returns null, and checks that a write and a clear leave the
 * seeded values in place.
 */
package jp.co.weltalin.yconnect.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import haas.AccountSecretStore;

/**
 * The login data shared with the maker's other apps through SharedDataService. Callers are
 * checked by signature, and the test's own package is not signed by the maker, so every call is
 * refused: nothing is read out and nothing stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDataServiceTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Nulling the singleton means getInstance() in the test starts from a new store, not one
        // left by an earlier test class.
        AccountSecretStore.instance = null;
        // The test's own package, signed by another certificate than the maker's.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
    }

    @After
    public void tearDown() {
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    /**
     * Runs the service through its create lifecycle and returns the binder onBind gives for an
     * Intent that carries only the service's action and no extras.
     */
    private IBinder bind() {
        SharedDataService service = Robolectric.setupService(SharedDataService.class);
        return service.onBind(new Intent("jp.co.weltalin.yconnect.sdk.SharedDataService"));
    }

    @Test
    public void unsignedCallerGetsNothingThroughTheBinder() throws Exception {
        // These are the values that a refused call must neither return nor overwrite.
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveSharedNonce(context, "nonce-1");
        store.saveIdTokenString(context, "id-token-1");

        // Through the parcelled path, as another process would call it.
        ISharedDataService remote = new ISharedDataService.Stub.Proxy(bind());
        // A refused read arrives as null, not as an exception: the test declares Exception, so a
        // thrown one would fail it.
        assertNull(remote.getSharedData());

        // Neither the write nor the clear reaches the store, so both seeded values read back
        // unchanged below.
        remote.setSharedData(new SharedData("id-token-2", "nonce-2", "refresh-2", ""));
        remote.clearSharedData();
        assertEquals("nonce-1", store.getSharedNonce(context));
        assertEquals("id-token-1", store.getIdTokenString(context));
    }
}
