/*
 * Routes clicks for several screens through one OnClickListener: the kind fixed at construction
 * picks a branch in onClick, and that branch casts target to the type it expects. Kind 0 logs a
 * click and opens the current event's link, and kind 1 returns a service_url result and finishes
 * the host activity. Kind 2 handles a bottom-navigation tap by logging tab analytics and then
 * opening the entrance tutorial, the timeline or the disaster handbook. Kind 3 opens area settings
 * and logs the tap, and any other kind closes a voice screen.
 */
package haas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity;
import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;
import jp.co.weltalin.yconnect.YJLoginManager;

public final class ClickDispatcher2 implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0 to 3 each have their own handler, and any other value
    * reaches the default branch.
    */
   public final int kind;
   /**
    * The runtime type must match what the chosen branch casts it to, or onClick throws
    * ClassCastException.
    */
   public final Object target;

   public ClickDispatcher2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0 -> {
            DetailActivity activity = (DetailActivity) target;
            // Nothing is logged or opened while the activity has no event loaded.
            if (activity.event != null) {
               AnalyticsLogger.logClick(activity.logSender, "navi", "dtleq", "0", null);
               activity.openUrl(activity.event.link);
            }
         }
         case 1 -> {
            YidLinkFragment fragment = (YidLinkFragment) target;
            view.setEnabled(false);
            // The no-argument Handler posts to the current thread's looper, so ReEnableRunnable
            // runs with this view 1000 ms after the tap.
            new Handler().postDelayed(new ReEnableRunnable(view, 1), 1000L);
            if (YJLoginManager.getInstance().getNotification() != null) {
               LinkData linkData = YidLinkFragment.linkData;
               Object info = linkData.info;
               ArrayList slkPosList = (ArrayList) linkData.slkPosList;
               String slkStart = ((SlkPosition) CollectionUtils.firstOf(slkPosList)).slkStart;
               String slkEnd = ((SlkPosition) CollectionUtils.firstOf(slkPosList)).slkEnd;
            }

            Intent intent = new Intent();
            BaseBundle args = fragment.getArguments();
            // Missing arguments produce a null extra rather than an exception, so the key is
            // always present in the result intent.
            intent.putExtra("service_url", args != null ? args.getString("service_url") : null);
            Activity activity = fragment.requireActivity();
            // -1 is Activity.RESULT_OK, so the caller receives the intent with service_url once
            // this activity finishes.
            activity.setResult(-1, intent);
            activity.finish();
         }
         case 2 -> {
            BottomNavigationPresenter presenter = ((BottomNavigationFragment) target).presenter;
            if (presenter == null) {
               NullChecks.throwUninitialized("presenter");
               // The throw ends this branch even if throwUninitialized returns, so presenter is
               // non-null from here on.
               throw null;
            }

            // A tap does nothing while the notebook tab is already current, or when
            // CommonUtils2.isDue(1000L) returns false.
            if (NavigationId.NOTEBOOK != presenter.currentNavigation && CommonUtils2.isDue(1000L)) {
               HomeLinkState state = presenter.homeLinkSource.getState();
               // A null state counts as neither linked nor enabled, so both flags are logged as
               // "0".
               boolean linked = state != null && state.isLinked();
               boolean enabled = state != null && state.isEnabled();

               TabInfo tab = presenter.tabSource.getCurrentTab();
               if (tab != null) {
                  TabTerms.Entry entry = tab.entry;
                  String value = entry.value.getValue();
                  String count = Integer.toString(entry.count);
                  HashMap<String, String> params = new HashMap<>();
                  params.put("tlflreg", linked ? "1" : "0");
                  params.put("tleqreg", enabled ? "1" : "0");
                  String pageName = tab.pageName;
                  AnalyticsLogger.logClick(tab.sender, pageName, value, count, params);
               }

               // The entrance tutorial takes priority over both screens below until env reports
               // completion.
               if (!presenter.env.isCompleted()) {
                  int initialState = EntranceTutorialActivity.INITIAL_STATE;
                  EntranceTutorialActivity.Launcher.start(presenter.context);
               } else {
                  boolean needsReload = TimeLineWebViewActivity.needsReload;
                  Fragment host = presenter.fragment;
                  // needsReload picks the timeline at its top tab; otherwise the disaster handbook
                  // opens, and both paths apply the same transition only if the fragment still has
                  // an activity.
                  if (needsReload) {
                     Context context = host.requireContext();
                     TimeLineWebViewActivity.Launcher.start(context, TimeLineTab.TOP, EmptyLists.masterEmpty);
                     FragmentActivity activity = host.getActivity();
                     if (activity != null) {
                        ActivityTransitions.overrideActivityTransition(activity, 0, 2130771996);
                     }
                  } else {
                     host.startActivity(new Intent(host.getActivity(), DisasterHandbookActivity.class));
                     FragmentActivity activity = host.getActivity();
                     if (activity != null) {
                        ActivityTransitions.overrideActivityTransition(activity, 0, 2130771996);
                     }
                  }
               }
            }
         }
         case 3 -> {
            int defaultIndex = SettingsTutorialActivity.DEFAULT_INDEX;
            SettingsTutorialActivity activity = (SettingsTutorialActivity) target;
            SettingsPresenter presenter = activity.presenter;
            if (presenter == null) {
               NullChecks.throwUninitialized("presenter");
               throw null;
            }

            presenter.navigator.openAreaSettings();
            activity.logSender.logClick("", "setting", "areabtn", "0");
         }
         default -> {
            // Every kind other than 0 to 3 lands here, so target must be a VoiceUiScreen for those
            // kinds.
            VoiceUiScreen screen = (VoiceUiScreen) target;
            screen.screenListener.onClose();
         }
      }
   }
}
