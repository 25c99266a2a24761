/*
 * Captures Build.MODEL and an OS label once at construction, together with the activity it was
 * created for.
 */
package haas;

import android.app.Activity;
import android.os.Build;

public final class DeviceInfo {
  public final String model;
  public final String osVersion;
  public final Activity activity;

  public DeviceInfo(final Activity activity) {
    this.activity = activity;
    final String model = Build.MODEL;
    Checks.checkNotNullValue("MODEL", model);
    this.model = model;
    // The release string is appended directly after the prefix, with no separator.
    this.osVersion = "Android" + Build.VERSION.RELEASE;
  }
}
