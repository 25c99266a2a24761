/*
 * When accepted, writes the proxyRetention flag given at construction under "proxy_retention" in
 * the FcmPrefs preferences.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

public final class
ProxyRetentionSaver implements ResultConsumer<Void> {
	public final Context context;
	public final boolean proxyRetention;

	public ProxyRetentionSaver(Context context, boolean proxyRetention) {
		this.context = context;
		this.proxyRetention = proxyRetention;
	}

	@Override
	public final void
	accept(Void unused)
	{
		SharedPreferences.Editor editor = FcmPrefs.getPrefs(context).edit();
		editor.putBoolean("proxy_retention", proxyRetention);
		// apply() updates the in-memory preferences at once and writes to disk asynchronously.
		editor.apply();
	}
}
