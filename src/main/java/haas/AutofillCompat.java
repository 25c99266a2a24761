/*
 * Thin static wrappers around View autofill and content-capture calls; only wrapAutofillId checks
 * the API level before calling into a nested holder.
 */
package haas;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

/**
 * Wrappers for autofill and content capture operations.
 */
public final class AutofillCompat {

  /**
   * Wraps the view's autofill identifier, or returns {@code null} below API 26.
   */
  public static NetworkClient wrapAutofillId(View v) {

    // AutofillId and View.getAutofillId exist from API 26, so below that no AutofillApi call is
    // made and null is returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AutofillId id = AutofillApi.getAutofillId(v);
      return new NetworkClient(id);
    } else {
      return null;
    }
  }
  
  public static final class AutofillApi {
    
    public static AutofillId getAutofillId(View v) {
      return v.getAutofillId();
    }

  }
  
  /**
   * Content capture exists from API 29, and neither this holder nor the next checks the version,
   * so callers must.
   */
  public static final class ContentCaptureApi {
    
    public static ContentCaptureSession getContentCaptureSession(View v) {
      return v.getContentCaptureSession();
    }
    
  }
  
  public static final class ContentCaptureImportanceApi {

    public static void setImportantForContentCapture(View v, int flags) {
      v.setImportantForContentCapture(flags);
    }
  }
}
