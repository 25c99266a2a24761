/*
 * Handles the delete button on the home-link replace screen. A click logs a DELBTN click, reads
 * the area's name, and shows a dialog titled with that name. Confirming the dialog replaces the
 * area at index 0 with the stored link status.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt;

public final class HomeLinkClickListener implements View.OnClickListener
{
	public final HomeLinkReplaceActivity activity;
	public final AreaInfo areaInfo;
	public final LinkStatus callback;

	public HomeLinkClickListener(HomeLinkReplaceActivity homeLinkReplaceActivity, AreaInfo areaInfo, LinkStatus linkStatus)
	{
		this.activity = homeLinkReplaceActivity;
		this.areaInfo = areaInfo;
		this.callback = linkStatus;
	}

	@Override
	public final void onClick(View view)
	{
		HomeLinkReplaceActivity activity = this.activity;
		AreaInfo areaInfo = this.areaInfo;
		LinkStatus linkStatus = this.callback;
		HomeLinkReplaceUlt ult = activity.homeLinkReplaceUlt;
		// The activity's ult property is filled in later, so a click arriving before that point
		// fails here instead of with a bare NullPointerException.
		if (ult == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("homeLinkReplaceUlt");
			throw null;
		}
		// The click is logged before the dialog appears, so it is recorded even if the user then
		// backs out.
		ult.linkModule.sendClickLog(1, HomeLinkReplaceUlt.LinkAction.LinkType.DELBTN);
		String register = areaInfo.name;
		// The check's message names the getter the name came from.
		Intrinsics.checkNotNullExpressionValue("getRegistrationName(...)", register);
		// Confirming replaces this first area (index 0) with the home.
		activity.showErrorDialog(register, (dialog, which) -> activity.replaceAreaInfo(0, linkStatus));
	}
}
