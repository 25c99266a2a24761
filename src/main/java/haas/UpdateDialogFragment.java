/*
 * show filters out repeats and states where a commit is not allowed before adding the fragment;
 * onCreateDialog builds an AlertDialog from the parcelled entry, and onButton acts on the tapped
 * button. The entry travels in the arguments bundle, so a recreated fragment rebuilds the same
 * dialog. The dismissed id lives in UpdateStore and is shared by every later show call.
 */
package haas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.co.weltalin.android.forceupdate.vo.Button;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

/**
 * The update list's entry as a dialog: its title, message and buttons. A "link" button opens its
 * link (the store page) and leaves the dialog up; a "dismiss" button closes it, another action does
 * nothing. Back and outside touches don't close it, so an entry without a "dismiss" button (a
 * forced update) can't be passed.
 */
public final class UpdateDialogFragment extends DialogFragment {
    public static final String TAG = "UpdateDialog";
    static final String ARG_INFO = "update_info";
    /**
     * Dialog button slots in the order buttons are assigned: the entry's first button is positive,
     * the second negative, the third neutral.
     */
    private static final int[] BUTTONS = {
            DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};

    /** Shows the entry unless it is up already, the screen's state is saved, or it was closed before. */
    public static void show(FragmentActivity activity, UpdateInfo info) {
        // An entry with a null id is never suppressed, even after it has been dismissed.
        if (info.id != null && info.id.equals(UpdateStore.getInstance().dismissedId)) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Committing after state is saved throws, and a fragment already under the tag means the
        // dialog is up.
        if (manager.isStateSaved() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, info);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        // showNow commits at once, so the tag check of the next call already sees this fragment.
        fragment.showNow(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UpdateInfo info = requireArguments().getParcelable(ARG_INFO);
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(info.title)
                .setMessage(info.message);
        List<Button> buttons = info.buttons;
        // At most three buttons fit; further entries in the list are left out, so four buttons
        // give three slots.
        int count = Math.min(buttons.size(), BUTTONS.length);
        for (int i = 0; i < count; i++) {
            String title = buttons.get(i).title;
            if (i == 0) {
                builder.setPositiveButton(title, null);
            } else if (i == 1) {
                builder.setNegativeButton(title, null);
            } else {
                builder.setNeutralButton(title, null);
            }
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The buttons' own listeners replace the default one, which would close the dialog.
        dialog.setOnShowListener(shown -> {
            for (int i = 0; i < count; i++) {
                Button button = buttons.get(i);
                View view = dialog.getButton(BUTTONS[i]);
                if (view != null) {
                    // button is a new local on each pass, so each view's listener acts on its own
                    // entry.
                    view.setOnClickListener(v -> onButton(info, button));
                }
            }
        });
        return dialog;
    }

    private void onButton(UpdateInfo info, Button button) {
        // The link is parsed as given; a device with no app to open it has the error reported, and
        // the dialog stays up.
        if ("link".equals(button.action)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.link)));
            } catch (ActivityNotFoundException e) {
                Logger.report(e);
            }
            return;
        }
        if ("dismiss".equals(button.action)) {
            // The id is stored before closing so show skips this entry from then on; it is held
            // only in memory.
            UpdateStore.getInstance().dismissedId = info.id;
            dismiss();
        }
    }
}
