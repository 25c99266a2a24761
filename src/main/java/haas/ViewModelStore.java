/*
 * Holds view models in insertion order; clear calls each model's clear hook first, then empties
 * the map.
 */
package haas;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ViewModelStore {
  public final LinkedHashMap viewModels = new LinkedHashMap();

  public final void clear() {
    LinkedHashMap linkedHashMap = this.viewModels;
    Iterator it = linkedHashMap.values().iterator();
    while (it.hasNext()) {
      ((Item) it.next()).clear$lifecycle_viewmodel_release();
    }
    linkedHashMap.clear();
  }
}
