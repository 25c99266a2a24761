/*
 * Receives the SDK's logs: logClick gets one tapped link of a section, and logView gets a page's
 * link sections with its page parameters.
 */
package jp.co.weltalin.yconnect.core.ult;

import java.util.List;
import java.util.Map;

/**
 * The app's receiver of the login SDK's page-view and click logs (YJLoginManager.ultListener);
 * with none set, the SDK's screens log nothing.
 */
public interface UltListener {
    void logClick(String section, String link, String position);

    void logView(List<UltLinks> links, Map<String, String> pageParameters);
}
