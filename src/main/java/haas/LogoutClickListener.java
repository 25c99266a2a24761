/*
 * Handles a logout click for a LoginFragment. It starts the logout activity from YJLoginManager,
 * clears the stored launch count, and removes the saved display time of the login promotion dialog
 * from LoginPrefs. The dialog and button arguments are never checked, so any button wired to this
 * listener logs out.
 */
package haas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.yconnect.YJLoginManager;

public final class LogoutClickListener implements DialogInterface.OnClickListener
{
	public final LoginFragment fragment;

	public LogoutClickListener(final LoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		final LoginFragment fragment = this.fragment;

		// requireActivity throws IllegalStateException if the fragment is not attached to an
		// activity, so the click must arrive while it is attached.
		final Context context = fragment.requireActivity();
		context.startActivity(YJLoginManager.getLogoutIntent(context));

		final FragmentActivity activity = fragment.requireActivity();
		HaasLoginHelper.clearLaunchCount(activity);

		final LoginPrefs prefs = new LoginPrefs(fragment.requireActivity());
		final SharedPreferences.Editor editor = prefs.prefs.edit();
		editor.remove("login_promotion_dialog_display_time");
		// apply commits in memory at once and writes to disk in the background.
		editor.apply();
	}
}
