/*
 * Lets callers ask a screen for its area without knowing the screen's class.
 */
package haas;

import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * A screen that knows which area it shows.
 */
public interface AreaInfoHolder {
    AreaInfo getAreaInfo();
}
