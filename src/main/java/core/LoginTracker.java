package core;

import java.util.HashMap;
import java.util.Map;

import haas.LoginEventNotifier;

/**
 * The start and the end of the SDK's login screen as events on the SDK's event stream
 * (YJLoginManager.getLiveData): "onLoginStart" and "onLoginFinish", with the app and the login
 * type. Without a registered listener (no notifier) nothing is sent.
 */
public final class LoginTracker {
    private LoginTracker() {
    }

    public static void trackStart(LoginEventNotifier notifier, String appInfo, String loginType) {
        send(notifier, "onLoginStart", appInfo, loginType);
    }

    public static void trackFinish(LoginEventNotifier notifier, String appInfo, String loginType) {
        send(notifier, "onLoginFinish", appInfo, loginType);
    }

    private static void send(LoginEventNotifier notifier, String event, String appInfo, String loginType) {
        if (notifier == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("app", appInfo);
        map.put("login_type_detail", loginType);
        notifier.emit(map);
    }
}
