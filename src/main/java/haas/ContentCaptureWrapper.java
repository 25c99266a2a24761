/*
 * Pairs a view with its content capture session so virtual child ids can be created. It also
 * groups thin static forwarders onto ContentCaptureSession and ViewStructure calls. Only
 * newAutofillId checks the API level. The nested helpers call the platform methods directly, so
 * callers must make the version check themselves.
 */
package haas;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.List;
import java.util.Objects;

public final class ContentCaptureWrapper {
    /**
     * Held as Object and cast back to ContentCaptureSession only inside the API 29 branch of
     * newAutofillId.
     */
    public final Object contentCaptureSession;
    public final View view;

    public ContentCaptureWrapper(ContentCaptureSession contentCaptureSession, View view) {
        this.contentCaptureSession = contentCaptureSession;
        this.view = view;
    }

    /**
     * Returns null below API 29. Otherwise it takes the view's AutofillId from the holder that
     * AutofillCompat.wrapAutofillId returns; a null holder makes requireNonNull throw. It then
     * asks the session for the id of virtual child j under that id.
     */
    public final AutofillId newAutofillId(long j) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.contentCaptureSession;
            NetworkClient wrapAutofillId = AutofillCompat.wrapAutofillId(this.view);
            Objects.requireNonNull(wrapAutofillId);
            return ContentCaptureApi.newAutofillId(contentCaptureSession, (AutofillId) wrapAutofillId.autofillId, j);
        }
        return null;
    }

    public static final class ContentCaptureApi {
        public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long j) {
            return contentCaptureSession.newAutofillId(autofillId, j);
        }

        public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View view) {
            return contentCaptureSession.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long j) {
            return contentCaptureSession.newVirtualViewStructure(autofillId, j);
        }

        public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
            contentCaptureSession.notifyViewAppeared(viewStructure);
        }

        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
            contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
        }

        public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] jArr) {
            contentCaptureSession.notifyViewsDisappeared(autofillId, jArr);
        }
    }

    public static final class ContentCaptureNotifier {
        public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
            contentCaptureSession.notifyViewsAppeared(list);
        }
    }

    public static final class ViewStructureHelper {
        public static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }
    }
}
