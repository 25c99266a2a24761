/*
 * Mutable holder that groups an area, a payload object and two int counters.
 */
package haas;

import jp.co.weltalin.android.emg.model.AreaInfo;

public final class AreaSnapshot {
    public Object payload = null;
    public AreaInfo areaInfo = null;
    public int position = 0;
    public int count = 0;
}
