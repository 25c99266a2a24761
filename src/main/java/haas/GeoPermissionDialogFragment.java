/*
 * OK launches a request for fine and coarse location. Whatever the system returns, the page gets
 * the result of a fresh permission check, and the dialog closes. Cancel, back or an outside touch
 * answer false. Every path goes through answer, which takes the request out of the activity-scoped
 * view model, so the page gets one reply.
 */
package haas;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A web page asks for the device location while the app lacks the location permission: the dialog
 * asks the user, requests the permission on consent, and answers the page's pending request (kept in
 * the activity's GeoPermissionViewModel so that it survives recreation).
 */
public final class GeoPermissionDialogFragment extends DialogFragment {

    /** Holds the page's open geolocation request between the prompt and the answer. */
    public static final class GeoPermissionViewModel extends ViewModel {
        /**
         * Null when no request waits; answer clears it before replying.
         */
        public PendingGeoRequest pending;

        public static final class PendingGeoRequest {
            public final String origin;
            public final GeolocationPermissions.Callback callback;

            public PendingGeoRequest(String origin, GeolocationPermissions.Callback callback) {
                this.origin = origin;
                this.callback = callback;
            }
        }
    }

    private ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // The result map is ignored: LocationPermissions.hasPermission alone decides what the
            // page is told.
            answer(LocationPermissions.hasPermission(requireContext()));
            // Allowing state loss because the result can arrive after the state has been saved.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("\u3053\u306e\u30da\u30fc\u30b8\u304c\u73fe\u5728\u5730\u306e\u5229\u7528\u3092\u6c42\u3081\u3066\u3044\u307e\u3059\u3002\u4f4d\u7f6e\u60c5\u5831\u306e\u5229\u7528\u3092\u8a31\u53ef\u3057\u307e\u3059\u304b\uff1f")
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(false))
                .create();
    }

    /** The OK button keeps the dialog (and so this fragment) open until the permission answer comes. */
    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only once the dialog is shown, which super.onStart has done, so the
        // listener is set here.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Replacing the listener stops AlertDialog's automatic dismiss on OK, which is why the
            // builder was given a null listener.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    v -> this.permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        answer(false);
    }

    /** Answers the page once; the request is then dropped. */
    private void answer(boolean granted) {
        // A detached fragment has no activity to find the view model in, so the request stays
        // pending.
        if (getActivity() == null) {
            return;
        }
        GeoPermissionViewModel viewModel = new ViewModelProvider(requireActivity()).get(GeoPermissionViewModel.class);
        GeoPermissionViewModel.PendingGeoRequest pending = viewModel.pending;
        // Cleared before the callback runs, so a later answer from another path, such as a cancel
        // after the permission result, finds null and does nothing.
        viewModel.pending = null;
        if (pending != null) {
            // The final false tells WebView not to retain the decision, so the page may ask again.
            pending.callback.invoke(pending.origin, granted, false);
        }
    }
}
