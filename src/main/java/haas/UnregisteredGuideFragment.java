/*
 * Guide screen with a search button and a message in which each match of a fixed phrase becomes a
 * link that reloads data. onCreate builds the header and footer navigation loggers, onCreateView
 * wires the clicks and back handling, and onResume starts the presenter. The presenter arrives
 * through accept. It must be set before onResume or any click, because every handler calls it
 * without a null check.
 */
package haas;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.register_evacuation_site_list.UnregisteredActivity;

/**
 * 避難場所未登録案内.
 */
public class UnregisteredGuideFragment extends Fragment implements Consumer2 {

    public UnregisteredActivity activity = null;
    public TextView messageView;
    public GuidePresenter presenter;

    public NavigationManager navigation;
    public final AnalyticsScreen logger = new AnalyticsScreen(6, "notebook-emnoreg", "YOUR_SPACE_ID");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationManager manager = new NavigationManager(getContext());
        // Header and footer navigations share the manager's sender, so both log through the same
        // channel.
        final CustomLogSender sender = manager.sender;

        /*
         * Configuration
         */

        manager.config = new PageParams("guide", "emnoreg");

        /*
         * Navigations
         */

        /*
         * header
         */

        NavigationLinks headerNavigation = manager.headerNav = new NavigationLinks("h_nav", NavigationLinks.Link.values(), sender);

        /*
         * footer
         */

        FooterNavigation footerNavigation = manager.footerNav = new FooterNavigation("f_nav", FooterNavigation.Action.values(), sender);

        /*
         * manager
         */

        manager.addNavigation(headerNavigation);
        // Both navigations are registered before the manager is stored. onCreateView relies on
        // navigation already being set, which the fragment lifecycle order provides.
        manager.addNavigation(footerNavigation);

        this.navigation = manager;

        /*
         * Logging
         */
        logger.setTags(new String[]{});
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(2131492979, null, false);

        // 避難場所検索ボタン
        View btnSearch = view.findViewById(2131296722);
        // Navigation runs before the click is logged; the logView call below records only that the
        // button was shown.
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.openFirstActivity();

                navigation.footerNav.logClick(0, FooterNavigation.Action.SEARCH);
            }

        });

        navigation.footerNav.logView(0, FooterNavigation.Action.SEARCH);

        messageView = view.findViewById(2131296922);
        ClickableSpan idClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.reloadData();

                navigation.footerNav.logClick(0, FooterNavigation.Action.LOGIN);
            }
        };

        SpannableString spannableString = new SpannableString("\u907f\u96e3\u5834\u6240\u306e\u767b\u9332\u3084\u3001\u907f\u96e3\u5834\u6240\u30ea\u30b9\u30c8\u306e\u78ba\u8a8d\u306b\u306f\nYahoo! JAPAN ID\u306b\u3088\u308b\u30ed\u30b0\u30a4\u30f3\u304c\u5fc5\u8981\u3067\u3059\u3002");
        // The pattern runs over the same literal as the spannable, so match offsets line up with
        // the displayed text. Each match gets the click span and the link color over the same
        // range.
        Matcher matcher = Pattern
                .compile("Yahoo! JAPAN ID\u306b\u3088\u308b\u30ed\u30b0\u30a4\u30f3")
                .matcher("\u907f\u96e3\u5834\u6240\u306e\u767b\u9332\u3084\u3001\u907f\u96e3\u5834\u6240\u30ea\u30b9\u30c8\u306e\u78ba\u8a8d\u306b\u306f\nYahoo! JAPAN ID\u306b\u3088\u308b\u30ed\u30b0\u30a4\u30f3\u304c\u5fc5\u8981\u3067\u3059\u3002");
        while (matcher.find()) {
            spannableString.setSpan(idClickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(ResourcesHelper.colorHelper.getColor(this.getContext(), R.color.appsso_link)),
                    matcher.start(), matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the phrase
        // would show in color but do nothing.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableString);

        java.util.Objects.requireNonNull(this);

        view.setFocusableInTouchMode(true);
        // Registered with the view's lifecycle owner, so the callback goes away when the view is
        // destroyed; a system back opens the disaster handbook.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackCallback(true) {
            @Override
            public void onBackPressed() {
                presenter.openDisasterHandbook();
            }
        });

        // The header back link is logged as viewed once each time the view is created.
        navigation.headerNav.logView(0, NavigationLinks.Link.BACK);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the presenter's start on every resume, not only the first.
        presenter.start();
    }

    /**
     * implements {@code Fragment#onOptionsItemSelected(MenuItem)}.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow does the same as system back but also logs a header BACK click,
            // which the back callback does not. Returning true marks the item handled.
            case android.R.id.home:
                presenter.openDisasterHandbook();

                // 遷移ログを出力する
                navigation.headerNav.logClick(0, NavigationLinks.Link.BACK);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Receives the presenter.
     */
    @Override
    public final void accept(Object presenter) {
        // Throws ClassCastException for anything other than a GuidePresenter.
        this.presenter = (GuidePresenter) presenter;
    }

}
