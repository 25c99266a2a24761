/*
 * A single click listener shared by two dialogs, with kind choosing the behaviour. For kind 0 it
 * cancels a location fetch and re-enables a view in AreaSettingsActivity's header; any other kind
 * forwards the click to FilterCategoryDialog.onFilterSelected. The types of target and extra
 * differ by kind and are cast in onClick, so the constructor arguments must match the kind they
 * are built with.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.android.haas.debug.view.ConfirmHaasFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final int kind;
	
	public final Object target;
	
	public final Object extra;
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		final Object extra = this.extra;
		final Object target = this.target;
		
		switch (kind)
		{
			case 0:
			{
				final AreaSettingsActivity activity = (AreaSettingsActivity) target;
				((LocationFetcher.Source) extra).cancel();
				// Re-enables the header child with this resource id once the fetch has been
				// cancelled.
				activity.headerView.findViewById(2131296465).setEnabled(true);
				break;
			}
			default:
				// In this branch target is the boolean array and extra the dialog; dialog and
				// which are passed through as they are.
				ConfirmHaasFragment.FilterCategoryDialog.onFilterSelected
				(
					(boolean[])target, (ConfirmHaasFragment.FilterCategoryDialog)extra, dialog, which
				);
				break;
		}
	}
	
	public DialogClickListener(final int kind, final Object target, final Object extra)
	{
		this.kind = kind;
		this.target = target;
		this.extra = extra;
	}
}
