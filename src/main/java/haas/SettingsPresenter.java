/*
 * Fills the home-link section of the settings screen. buildLinkStatus gathers login state, saved
 * areas, the repository's home area and its link flag into a LinkStatus, and showHomeLinkSection
 * turns that status's state ordinal into view contents. Ordinals 0 to 4 fill two text views and
 * two buttons inside homeSettingLayout, attach click listeners and show the section; ordinal 5
 * hides the title bar and the layout; any other ordinal leaves the views untouched.
 * homeSettingLayout and titleBar in SettingsViews must be set before the call, or an
 * uninitialized-property exception is thrown.
 */
package haas;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.SettingsActivity;
import jp.co.weltalin.yconnect.YJLoginManager;

public final class SettingsPresenter implements SettingsView {
    public final SettingsActivity activity;
    /**
     * Supplies the context, activity and views that the section is rendered into.
     */
    public final SettingsViews buildState;

    public SettingsPresenter(SettingsActivity settingsActivity, SettingsViews settingsViews) {
        this.activity = settingsActivity;
        this.buildState = settingsViews;
    }

    /**
     * The status is rebuilt by buildLinkStatus on each call instead of being cached.
     */
    @Override
    public final void showHomeLinkSection() {
        LinkStatus buildLinkStatus = buildLinkStatus();
        int ordinal = buildLinkStatus.state.ordinal();
        SettingsViews settingsViews = this.buildState;
        // States 0 to 4 share the visible layout; state 5 is handled after this block.
        if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4) {
            View view = settingsViews.homeSettingLayout;
            if (view != null) {
                // homeSettingLayout is null-checked again before each lookup; if an id is absent,
                // findViewById returns null and the later use of that view fails.
                TextView textView = (TextView) view.findViewById(2131296340);
                View view2 = settingsViews.homeSettingLayout;
                if (view2 != null) {
                    TextView textView2 = (TextView) view2.findViewById(R.id.message);
                    View view3 = settingsViews.homeSettingLayout;
                    if (view3 != null) {
                        Button button = (Button) view3.findViewById(2131296927);
                        View view4 = settingsViews.homeSettingLayout;
                        if (view4 != null) {
                            Button button2 = (Button) view4.findViewById(2131297328);
                            Context context = settingsViews.context;
                            // Starts empty, so states 2 to 4 show a blank first text view when the
                            // home area or its name is null, for example state 3 with homeArea
                            // null.
                            String string = "";
                            String name;
                            // Each switch reads the ordinal again from the same status object, so
                            // all of them agree on the state.
                            switch (buildLinkStatus.state.ordinal()) {
                                case 0:
                                    string = context.getString(2131886499);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 1:
                                    string = context.getString(2131886498);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    HomeLinkState.HomeArea homeArea = buildLinkStatus.homeArea;
                                    if (homeArea != null && (name = homeArea.name) != null) {
                                        string = name;
                                        break;
                                    }
                                    break;
                                case 5:
                                    break;
                                default:
                                    throw new UnexpectedStateException();
                            }
                            textView.setText(string);
                            // States 0 and 1 get a bold first text view; states 2 to 4 get the
                            // default weight.
                            switch (buildLinkStatus.state.ordinal()) {
                                case 0:
                                case 1:
                                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    textView.setTypeface(Typeface.DEFAULT);
                                    break;
                                default:
                                    throw new UnexpectedStateException();
                            }
                            // string is reused as scratch for the message, the button label and
                            // the secondary label, and every branch sets it before it is used.
                            switch (buildLinkStatus.state.ordinal()) {
                                case 0:
                                    string = context.getString(2131886507);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 1:
                                    string = context.getString(2131886506);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 2:
                                    string = context.getString(2131886508);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 3:
                                    string = context.getString(2131886509);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 4:
                                    string = context.getString(2131886510);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 5:
                                    string = "";
                                    break;
                                default:
                                    throw new UnexpectedStateException();
                            }
                            // The message resource goes through HtmlUtils.fromHtml with flag value
                            // 63 before it is set on the message view.
                            textView2.setText(HtmlUtils.fromHtml(string, 63));
                            switch (buildLinkStatus.state.ordinal()) {
                                case 0:
                                    string = context.getString(2131886501);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 1:
                                    string = context.getString(2131886500);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 2:
                                    string = context.getString(2131886502);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 3:
                                    string = context.getString(2131886503);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 4:
                                    string = context.getString(2131886504);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 5:
                                    string = "";
                                    break;
                                default:
                                    throw new UnexpectedStateException();
                            }
                            button.setText(string);
                            // Only states 2 to 4 get a secondary label; the empty string in states
                            // 0 and 1 is what hides the button below.
                            switch (buildLinkStatus.state.ordinal()) {
                                case 0:
                                case 1:
                                    string = "";
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    string = context.getString(2131886511);
                                    Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                                    break;
                                case 5:
                                    string = "";
                                    break;
                                default:
                                    throw new UnexpectedStateException();
                            }
                            Intrinsics.checkNotNull(button2);
                            // A non-empty label shows the button, and an empty one sets GONE, so
                            // it takes no space in the layout.
                            button2.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
                            button2.setText(string);
                            // Both listeners capture this call's status object, so a click acts on
                            // the state that was shown, not on one built later.
                            button.setOnClickListener(new LinkOptionClickListener(buildLinkStatus, settingsViews));
                            button2.setOnClickListener(new ClickHandler5(2, settingsViews.activity, buildLinkStatus));
                            View view5 = settingsViews.titleBar;
                            // The title bar is shown first, then the layout, and then update runs;
                            // the state-5 path calls update before hiding instead.
                            if (view5 != null) {
                                view5.setVisibility(View.VISIBLE);
                                View view6 = settingsViews.homeSettingLayout;
                                if (view6 != null) {
                                    view6.setVisibility(View.VISIBLE);
                                    settingsViews.update();
                                    return;
                                }
                                // Reached only when the field is still null; the helper throws, so
                                // the trailing throw null is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("homeSettingLayout");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("titleBar");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("homeSettingLayout");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("homeSettingLayout");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("homeSettingLayout");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("homeSettingLayout");
            throw null;
        }
        // Any ordinal outside 0 to 5 returns here without changing the views.
        if (ordinal != 5) {
            return;
        }
        // update runs first, then the title bar and layout are hidden, and both fields must be
        // set.
        settingsViews.update();
        View view7 = settingsViews.titleBar;
        if (view7 != null) {
            view7.setVisibility(View.GONE);
            View view8 = settingsViews.homeSettingLayout;
            if (view8 != null) {
                view8.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("homeSettingLayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleBar");
            throw null;
        }
    }

    /**
     * Reads all four LinkStatus inputs fresh on each call: login state from YJLoginManager, the
     * saved area list from AreaStore, the home area from the repository's link state, and the
     * repository's isLinked flag.
     */
    public final LinkStatus buildLinkStatus() {
        SettingsActivity settingsActivity = this.activity;
        ArrayList<AreaInfo> loadAreaList = AreaStore.loadAreaList(settingsActivity);
        Repositories repositories = Repositories.INSTANCE;
        // The repository is cast to CoroutineScopeHelper, and any other implementation throws
        // ClassCastException here.
        CoroutineScopeHelper homeLinkStatus = (CoroutineScopeHelper) Repositories.getRepository();
        HomeLinkState linkState = homeLinkStatus.homeLinkState();
        HaasLoginHelper haasLoginHelper = HaasLoginHelper.INSTANCE;
        // A null link state gives a null home area, which showHomeLinkSection shows as an empty
        // title in states 2 to 4.
        return new LinkStatus(YJLoginManager.isLoggedIn(settingsActivity), loadAreaList, linkState != null ? linkState.homeArea : null, homeLinkStatus.isLinked());
    }
}
