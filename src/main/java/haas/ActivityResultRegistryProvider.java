package haas;

/**
 * Supplies the registry used for activity results.
 */
public interface ActivityResultRegistryProvider {
    ActivityResultRegistry getActivityResultRegistry();
}
