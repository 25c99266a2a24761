/*
 * Shows a dialog that lists, in a RecyclerView, the links passed in the "FINISH_LINKS" argument,
 * with a close button that dismisses it. onCreate builds a LinkToolbar and a LinkPresenter that
 * points back at this dialog. onCreateView then inflates the layout and gives the presenter's
 * links to a LinkAdapter whose clicks go to a LinkClickHandler. accept can also replace the
 * presenter, and onCreateView needs a presenter set by one of these two paths first.
 */
package haas;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportFinishLink;

public class FinishLinksDialog extends DialogFragment implements Consumer2 {
    public LinkToolbar linkView;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LinkPresenter presenter;

    @Override
    public final void accept(Object value) {
        // A value that is not a LinkPresenter makes this cast throw ClassCastException.
        this.presenter = (LinkPresenter) value;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // -2 is WRAP_CONTENT for both width and height, so the window takes the size of its
        // content.
        window.setLayout(-2, -2);
        @SuppressWarnings("MagicNumber") int drawableRes = 2131231282;
        window.setBackgroundDrawableResource(drawableRes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Without an activity, auth support cannot be checked, so the toolbar is built with
            // false.
            linkView = new LinkToolbar(getContext(), false);
        } else {
            Context context = getContext();
            FragmentActivity fragmentActivity = getActivity();
            HaasLoginHelper helper = HaasLoginHelper.INSTANCE;
            linkView = new LinkToolbar(context, HaasLoginHelper.isAuthSupported(fragmentActivity));
        }
        Bundle args = getArguments();
        // With no arguments or no link list, the presenter is left unchanged and linkView.build is
        // not called.
        if (args == null) {
            return;
        }
        ArrayList<UserReportFinishLink> links = args.getParcelableArrayList("FINISH_LINKS");
        if (links == null) {
            return;
        }

        LinkPresenter linkPresenter = new LinkPresenter();
        linkPresenter.view = this;
        linkPresenter.links = links;
        presenter = linkPresenter;

        int linkCount = links.size();
        // Position 0 holds the close button and the links follow from 1 to n. Three links give the
        // close button at 0 and links at 1, 2 and 3. An empty list yields only the close button.
        if (linkCount > 0) {
            // Link positions start at 1, after the close button
            int[] indices = new int[linkCount];
            for (int i = 0; i < linkCount; i++) {
                indices[i] = i + 1;
            }
            linkView.add(LinkType.ButtonType.CLSBTN, 0);
            for (int i = 0; i < linkCount; i++) {
                linkView.add(LinkType.ItemKind.LINK, indices[i]);
            }
        } else {
            linkView.add(LinkType.ButtonType.CLSBTN, 0);
        }
        linkView.build();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedState) {
        // 1 is FEATURE_NO_TITLE. Window features must be requested before content is added, which
        // is why this call runs first.
        getDialog().getWindow().requestFeature(1);
        getDialog().setCanceledOnTouchOutside(true);

        @SuppressWarnings("MagicNumber") int viewRes = 2131492980;
        View view = layoutInflater.inflate(viewRes, container, false);

        @SuppressWarnings("MagicNumber") int closeBtnId = 2131296619;
        Button closeBtn = (Button) view.findViewById(closeBtnId);
        closeBtn.setOnClickListener(v -> dismiss());

        @SuppressWarnings("MagicNumber")
        int recyclerId = 2131296620;
        RecyclerView recycler = (RecyclerView) view.findViewById(recyclerId);
        Context ctx = getContext();
        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        // The obfuscated e1(0): taken as scrolling to the first link (RecyclerView's names are lost here).
        manager.scrollToPosition(0);
        recycler.setLayoutManager(manager);

        Context c2 = getContext();
        // This throws NullPointerException if neither onCreate nor accept has supplied a
        // presenter.
        List links = (List) presenter.getLinks();
        LinkClickHandler handler = new LinkClickHandler(this);
        Context context = c2;
        LinkAdapter adapter = new LinkAdapter();
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = links;
        // The adapter's fields are set directly before it is attached, so its rows use this
        // inflater and report clicks to the handler.
        adapter.listener = handler;
        recycler.setAdapter(adapter);
        return view;
    }
}
