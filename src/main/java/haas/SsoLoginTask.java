/*
 * Login task that builds SsoLoginParams from its fields and first resolves a redirect location.
 * For an error URL it returns the code extracted from it. Otherwise it follows redirects toward
 * targetUrl and stores any cookies it receives, then returns "success". It returns null when this
 * fails or no cookies arrive.
 */
package haas;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;

import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

@SuppressLint("SetJavaScriptEnabled")
public final class SsoLoginTask extends WebLoginTask
{
	public String targetUrl;
	public String authCode;
	public String refreshToken;
	public String clientId;
	public String clientSecret;
	public String redirectUri;
	public String responseType;
	public SSOLoginTypeDetail loginTypeDetail;
	public int loginType;
	/**
	 * The constructor does not set this field, so it must hold a Context before performLogin
	 * reaches setCookies.
	 */
	public Context context;

	public SsoLoginTask(Context context) {
		super(context);
	}

	@Override
	public final void onPreExecute() {
		super.prepare();
		super.handler = new WebLoginTask.ResultHandler();
		super.start();
	}

	@Override
	public final Object performLogin() {
		final String authCode = this.authCode;
		final String refreshToken = this.refreshToken;
		final String clientId = this.clientId;
		final String clientSecret = this.clientSecret;
		final String redirectUri = this.redirectUri;
		final String responseType = this.responseType;
		final SSOLoginTypeDetail loginTypeDetail = this.loginTypeDetail;
		final int loginType = this.loginType;
		final SsoLoginParams params = new SsoLoginParams(clientId, clientSecret, redirectUri, responseType, authCode, refreshToken, loginTypeDetail, loginType);
		String result = null;
		String location = null;
		try
		{
			// An IOException here is swallowed and leaves location null, and that null is then
			// passed to isErrorUrl.
			location = params.getRedirectLocation();
		}
		catch (java.io.IOException e)
		{
		}

		if(SsoLoginParams.isErrorUrl(location))
		{
			result = SsoLoginParams.extractCode(location);
		}
		else
		{
			List cookies;
			cookies = null;
			try
			{
				cookies = SsoLoginParams.followRedirects(location, this.targetUrl);
			}
			catch (java.io.IOException e)
			{
				// A failure while following redirects returns null, because result has not been
				// set yet.
				return result;
			}

			// Only a non-empty cookie list counts as success; a null or empty list leaves result
			// null.
			if(cookies != null && !cookies.isEmpty())
			{
				NonceProvider.setCookies(this.context, cookies);
				result = "success";
			}
		}

		return result;
	}
}
