package haas;

/** The versions that an update-list entry's display conditions are checked against. */
public class VersionInfo {
    /** The Android API level. */
    public int osVersion;
    /** The app's version code. */
    public int appVersion;
}
