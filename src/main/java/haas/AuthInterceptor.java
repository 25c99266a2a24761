package haas;

import android.content.Context;

import java.io.IOException;

import jp.co.weltalin.yconnect.YJLoginManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that adds a Bearer access token to every outgoing request. The token comes
 * from AccountSecretStore for the current user. The user id is looked up once and then cached in a
 * field, and the token is reloaded from the store on every request.
 */
public final class AuthInterceptor implements Interceptor {
    /**
     * The interceptor reads this field on every call, so it must be set before the first request
     * goes through the chain.
     */
    public Context context;
    public String userId;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        YJLoginManager yJLoginManager = YJLoginManager.getInstance();
        String str = this.userId;
        Context context = this.context;
        // The user id is resolved only while the field is null, so later requests reuse the id
        // found the first time.
        if (str == null) {
            yJLoginManager.getClass();
            Context applicationContext = context.getApplicationContext();
            this.userId = AccountSecretStore.getInstance().getCurrentUserId(applicationContext);
        }
        String str2 = this.userId;
        yJLoginManager.getClass();
        Context applicationContext = context.getApplicationContext();
        // The token is loaded again on each request, so a token stored after an earlier request is
        // picked up on the next one.
        AuthToken loadTokens = AccountSecretStore.getInstance().loadTokens(applicationContext, str2);
        String str3 = loadTokens != null ? loadTokens.accessToken : null;
        Request.Builder builder = chain.request().newBuilder();
        builder.header("Authorization", "Bearer " + str3);
        return chain.proceed(builder.build());
    }
}
