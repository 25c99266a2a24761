package haas;

import android.content.Context;

import jp.co.weltalin.yconnect.YJLoginManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Adds a bearer access token header to each request it passes on.
 */
public final class AuthInterceptor implements Interceptor {
    public Context context;
    public String userId;

    @Override // haas.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        YJLoginManager yJLoginManager = YJLoginManager.getInstance();
        String str = this.userId;
        Context context = this.context;
        // The user id is looked up once and cached in this interceptor for later requests.
        if (str == null) {
            yJLoginManager.getClass();
            Context applicationContext = context.getApplicationContext();
            this.userId = AccountSecretStore.getInstance().getCurrentUserId(applicationContext);
        }
        String str2 = this.userId;
        yJLoginManager.getClass();
        Context applicationContext = context.getApplicationContext();
        AuthToken loadTokens = AccountSecretStore.getInstance().loadTokens(applicationContext, str2);
        // With no stored tokens the header still goes out, with the text "Bearer null".
        String str3 = loadTokens != null ? loadTokens.accessToken : null;
        Request.Builder builder = realChain.request().newBuilder();
        builder.header("Authorization", "Bearer " + str3);
        return realChain.proceed(builder.build());
    }
}
