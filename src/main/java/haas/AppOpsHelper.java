/*
 * Static pass-throughs to AppOpsManager and Context.getSystemService; each returns the platform
 * call's result unchanged.
 */
package haas;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper
{
	public static int proxyOp(final AppOpsManager manager,
		final String op,
		final String proxiedPackageName)
	{
		return manager.noteProxyOp(op, proxiedPackageName);
	}

	public static int proxyOpNoThrow(final AppOpsManager manager,
		final String op,
		final String proxiedPackageName)
	{
		// Unlike noteProxyOp, this variant returns MODE_ERRORED instead of throwing
		// SecurityException.
		return manager.noteProxyOpNoThrow(op, proxiedPackageName);
	}

	public static String permissionToOpName(final String permission)
	{
		// Returns null when the permission has no associated app op.
		return AppOpsManager.permissionToOp(permission);
	}

	public static <T> T getSystemService(Context context, Class<T> serviceClass)
	{
		return context.getSystemService(serviceClass);
	}
}
