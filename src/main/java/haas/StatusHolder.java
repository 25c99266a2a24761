/*
 * Marks a type whose outcome can be read as a Status.
 */
package haas;

import com.google.android.gms.common.api.Status;

public interface StatusHolder {

  public abstract Status getStatus();
}
