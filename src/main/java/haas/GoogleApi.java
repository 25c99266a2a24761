/*
 * Describes a Google Play services API: a name plus the builder that makes its client, with nested
 * types for options, client keys and the client contract Key2. AbstractClientBuilder.createClient
 * forwards to buildClient and casts the result to the client type, so a working builder must
 * override buildClient. ApiOptions.NO_OPTIONS is one shared NoOptions value.
 */
package haas;


import com.google.android.gms.common.internal.ClientSettings;
import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Google APIのアクセスポイントを提供するためのオブジェクトです。
 * @param <O> 呼び出し先の固有情報
 */
public final class GoogleApi<O extends GoogleApi.ApiOptions> {
    public final String name;

    public final AbstractClientBuilder builder;


    public <C extends Key2> GoogleApi(
        String name,
        GoogleApi.AbstractClientBuilder<C, O> builder,
        GoogleApi.ClientKey<C> key
    ) {
        this.name = name;
        this.builder = builder;
    }

    public abstract static class AbstractClientBuilder<T extends Key2, O> extends BaseClientBuilder<T, O> {
        @Deprecated
        @SuppressWarnings("unchecked")
        public T createClient(
            Context context,
            Looper looper,
            ClientSettings settings,
            O options,
            ApiClient.ConnectionCallbacks callbacks,
            ApiClient.ConnectionFailedListener listener
        ) {
            // Unchecked cast: if buildClient returns a different Key2 type, the failure appears
            // only where the caller uses the result as T.
            return (T) this.buildClient(context, looper, settings, options, callbacks, listener);
        }

        public Key2 buildClient(
            Context context,
            Looper looper,
            ClientSettings settings,
            Object options,
            ApiClient.ConnectionCallbacks callbacks,
            ApiClient.ConnectionFailedListener listener
        ) {
            // Throws by default, so a builder that does not override buildClient fails on its
            // first createClient call.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

    }

    public static final class ClientKey<C extends Key2> extends BaseClientKey<C> {
    }

    public interface ApiOptions {
        /**
         * Shared instance built with the int constructor, which stores nothing, just like the
         * no-argument constructor.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);

        final class NoOptions implements GoogleApi.ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int i) {
            }

        }

        /**
         * Options that supply an Account to the client.
         */
        interface HasAccountOptions extends GoogleApi.ApiOptions {
            Account getAccount();
        }

        /**
         * Options that supply a signed-in account to the client.
         */
        interface HasGoogleSignInAccountOptions extends GoogleApi.ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }
    }

    /**
     * Contract that a built client fulfils: connecting and disconnecting, reporting its state,
     * declaring its scope and account needs, and exposing its service endpoint and features.
     */
    public interface Key2 {
        void connect(BaseClient.ConnectionCallback callback);

        void disconnect(String reason);

        boolean isConnected();

        Set<Scope> getScopes();

        boolean requiresAccount();

        boolean requiresSignIn();

        void validateAccount(com.google.android.gms.common.internal.b accessor, Set<Scope> scopes);

        void stopConnect();

        int getMinApkVersion();

        void getRemoteService(EventHost2 host);

        Feature[] getAvailableFeatures();

        String getStartServiceAction();

        String getEndpointPackageName();

        boolean isConnecting();
    }

    public static class BaseClientKey<C> {
    }

    public abstract static class BaseClientBuilder<T, O> {
    }
}
