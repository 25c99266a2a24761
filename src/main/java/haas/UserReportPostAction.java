/*
 * Handles a user-report entry for an AreaEventActivity by opening the report-posting fragment. A
 * null entry shows an error toast instead. Otherwise, unless the fragment manager has saved its
 * state or the fragment is already present, it shows the progress overlay. It then swaps a new
 * UserReportFragment into the fragment holder and adds the change to the back stack.
 */
package haas;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.data.UserReportDataEntry;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

public final class UserReportPostAction implements UserReportCallback2 {
    public final BaseActivity activity;
    public final Object areaInfo;

    public UserReportPostAction(BaseActivity baseActivity, Object obj) {
        this.activity = baseActivity;
        this.areaInfo = obj;
    }

    @Override
    public void onReport(UserReportDataEntry userReportDataEntry) {
        // The stored activity must be an AreaEventActivity, and areaInfo must later be an
        // AreaInfo; otherwise the casts throw ClassCastException.
        AreaEventActivity areaEventActivity = (AreaEventActivity) this.activity;
        areaEventActivity.getClass();
        if (userReportDataEntry == null) {
            Toast.makeText(areaEventActivity, R.string.area_event_post_type_error, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager supportFragmentManager = areaEventActivity.getSupportFragmentManager();
        // Committing after state is saved would throw IllegalStateException. The tag check keeps a
        // second report from stacking another copy of the fragment.
        if (supportFragmentManager.isStateSaved() || ((UserReportFragment) supportFragmentManager.findFragmentByTag("USER_REPORT_POST_FRAGMENT")) != null) {
            return;
        }
        areaEventActivity.findViewById(R.id.colored_progress_overlay).setVisibility(View.VISIBLE);
        // The pattern yyyyMMddHH gives ten digits: year, month, day and the 24-hour hour, in the
        // device's current time zone.
        String format = new SimpleDateFormat("yyyyMMddHH", Locale.JAPAN).format(Long.valueOf(System.currentTimeMillis()));
        String areaCode = ((AreaInfo) this.areaInfo).getJisCode();
        long currentTimeMillis = System.currentTimeMillis();
        ReporterInfo reporterInfo = ReporterInfo.INSTANCE;
        Context applicationContext = areaEventActivity.getApplicationContext();
        reporterInfo.getClass();
        UserReportFragment newInstance = UserReportFragment.newInstance(format, "hrrsk", areaCode, currentTimeMillis, ReporterInfo.fromContext(applicationContext), userReportDataEntry);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The pop animations match the enter and exit ones, so pressing Back slides the fragment
        // out the same way.
        transaction.setCustomAnimations(R.anim.frag_holder_slide_up_in, R.anim.frag_holder_slide_down_out,
                R.anim.frag_holder_slide_up_in, R.anim.frag_holder_slide_down_out);
        transaction.replace(R.id.colored_fragment_holder, newInstance, "USER_REPORT_POST_FRAGMENT");
        // The fragment is added to the back stack under its tag, so Back reverses the replace and
        // shows the previous holder content again.
        transaction.addToBackStack("USER_REPORT_POST_FRAGMENT");
        transaction.commit();
    }
}
