/*
 * Exposes an ActivityResultRegistry to callers that need one without knowing the concrete host.
 */
package haas;


import androidx.activity.result.ActivityResultRegistry;
public interface ActivityResultRegistryProvider {
    ActivityResultRegistry getActivityResultRegistry();
}
