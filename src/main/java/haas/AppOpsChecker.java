package haas;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

/**
 * Checks package ownership through {@link AppOpsManager}.
 */
public final class AppOpsChecker {

  
  /**
   * Checks whether the specified package belongs to the given uid.
   *
   * @param info the uid
   * @param ctx the context
   * @param callingPackage the package name
   *
   * @return {@code true} if the package belongs to the uid
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static boolean isPackageAllowed(int info, Context ctx, String callingPackage) {
    ContextPackageHelper ops = PackageHelpers.of(ctx);
    // Throws early if the helper is null.
    ops.getClass();
    try {
      
      AppOpsManager appOps =
          (AppOpsManager) ops.context.getSystemService(Context.APP_OPS_SERVICE);
      // A missing service is reported as a null pointer error, not as a false result.
      if (appOps != null) {
        // Throws a security exception when the package is not owned by the uid; that case yields
        // false.
        appOps.checkPackage(info, callingPackage);
        return true;
      } else {
        throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
      }
      
    } catch (SecurityException ex) {
      return false;
    }
  }
}
