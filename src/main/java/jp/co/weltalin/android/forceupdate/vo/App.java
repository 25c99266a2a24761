/*
 * Tags a VersionRange as the app condition. VersionRange.equals compares classes, so an App never
 * equals an Os.
 */
package jp.co.weltalin.android.forceupdate.vo;

import java.util.List;

/** An entry's app condition: the version codes it is shown to (bounds inclusive; null means no bound). */
public final class App extends VersionRange {
    public App(Integer minVersion, Integer maxVersion, List<Integer> versions) {
        super(minVersion, maxVersion, versions);
    }
}
