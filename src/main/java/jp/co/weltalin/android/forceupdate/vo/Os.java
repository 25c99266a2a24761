/*
 * Tags a VersionRange as the OS condition. VersionRange.equals compares classes, so an Os never
 * equals an App.
 */
package jp.co.weltalin.android.forceupdate.vo;

import java.util.List;

/** An entry's OS condition: the API levels it is shown on (bounds inclusive; null means no bound). */
public final class Os extends VersionRange {
    public Os(Integer minVersion, Integer maxVersion, List<Integer> versions) {
        super(minVersion, maxVersion, versions);
    }
}
