/*
 * Generates a key pair through the owner's client, stores it as key pair data tagged 1 together
 * with the given secret key, and returns Unit when invoked with no arguments.
 */
package haas;

import kotlin.Unit;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import jp.co.weltalin.android.emg.application.BousaiApplication;

public final class KeyPairInitializer extends LambdaBase implements NoArgFunction {
    public final KeyOwner owner;
    public final BousaiApplication application;
    public final SecretKey key;

    public KeyPairInitializer(final KeyOwner owner, final BousaiApplication application, final SecretKey key) {
        // The 0 passed to the base class matches the no-argument invoke.
        super(0);
        this.owner = owner;
        this.application = application;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        final BousaiApplication app = this.application;
        try {
            // owner.client and owner.store are cast to KeyClient and AppLog; any other types raise
            // ClassCastException, which the catch below absorbs.
            final KeyPair keyPair = ((KeyClient) this.owner.client).generateKeyPair(app);
            final AppLog store = (AppLog) this.owner.store;
            final PublicKey public1 = keyPair.getPublic();
            final PrivateKey private1 = keyPair.getPrivate();
            final KeyPairData keyPairData = new KeyPairData(1, public1, private1);
            store.getClass();
            AppLog.saveKeyPair(app, keyPairData, this.key);
        }
        catch (Exception ex) {
            int level = Logging.level;
        }
        return Unit.INSTANCE;
    }
}
