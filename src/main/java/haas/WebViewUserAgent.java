package haas;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

/**
 * Utility class for building the WebView user agent.
 */
public final class WebViewUserAgent {
  
  /**
   * Builds a complete user agent string.
   * 
   * @param ctx the application context
   * 
   * @return the WebView user agent followed by the package name and version
   */
  public static String buildUserAgent(Context ctx) {
    
    // a WebView is created to read its default user agent
    WebView webView = new WebView(ctx);
    
    // Cookies are enabled on this WebView before its agent string is read.
    LocationCookies.enableCookies(webView);
    
    // the WebView-provided user agent string suffixed with the package name and version
    String current = webView.getSettings().getUserAgentString();
    
    String pkgName = ctx.getPackageName();
    // The result reads: WebView agent, then " YJApp-ANDROID ", the package name, a slash and the
    // version.
    StringBuilder ua = StringUtils.concatBuilder(current, " YJApp-ANDROID ");
    ua.append(pkgName);
    ua.append('/');

    try {
      String version = ctx.getPackageManager().getPackageInfo(pkgName, 0).versionName;
      ua.append(version);
    } catch (PackageManager.NameNotFoundException e) {
    }
    return ua.toString();
  }
}
