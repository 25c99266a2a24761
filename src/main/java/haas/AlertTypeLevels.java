/*
 * Builds a fixed lookup from short alert-type keys to integer levels, filled once at class load
 * and exposed read-only.
 */
package haas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Integer values assigned to the alert type keys.
 */
public final class AlertTypeLevels {
 
  public static final Map<String, Integer> levelsByType;
  
  static {
    HashMap<String, Integer> map = new HashMap<String, Integer>() {{
      put("evac", 0);
      put("eew", 0);
      put("emg1", 0);
      put("emg2", 0);
      put("rain", 1);
      put("dosha", 5);
      put("flood", 5);
      put("warn", 0);
      put("heats", 7);
      put("volc", 0);
      put("jalt", 3);
      put("bohan", 2);
      put("info", 3);
      put("lg", 3);
      put("hrrsk", 5);
      put("urepo", 6);
      put("resv", 0);
    }};
    // Wrapped read-only, so put or remove on levelsByType throws UnsupportedOperationException; an
    // unknown key returns null.
    levelsByType = Collections.unmodifiableMap(map);
  }
  
}
