/*
 * Event listener with two no-argument callbacks: a change and a dismissal.
 */
package haas;

import java.util.EventListener;

public interface ChangeListener2 extends EventListener {
  
  void onChange();
  
  void onDismiss();
}
