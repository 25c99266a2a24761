/*
 * Builds a MediaSessionManager.RemoteUserInfo from a process id, user id and package name.
 */
package haas;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {
    
    public static void createRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
