/*
 * Cleans up after a custom tabs session whose client process has died: under the lock on the
 * service's a, it unlinks the death recipient stored for the session callback's binder and removes
 * that entry.
 */
package haas;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

import java.util.NoSuchElementException;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
  public final CustomTabsService$a serviceRef;
  public final SessionHandle session;

  public ServiceDeathRecipient(CustomTabsService$a customTabsService$a, SessionHandle sessionHandle) {
    this.serviceRef = customTabsService$a;
    this.session = sessionHandle;
  }

  @Override // android.os.IBinder.DeathRecipient
  public final void binderDied() {
    androidx.browser.customtabs.CustomTabsService$a customTabsService$a = this.serviceRef;
    SessionHandle sessionHandle = this.session;
    CustomTabsService customTabsService = customTabsService$a.this$0;
    customTabsService.getClass();
    try {
      synchronized (customTabsService.a) {
        IInterface iInterface = sessionHandle.callback;
        // A session without a callback has no binder, so nothing is unlinked or removed.
        IBinder iBinderAsBinder = iInterface == null ? null : iInterface.asBinder();
        if (iBinderAsBinder != null) {
          // unlinkToDeath throws NoSuchElementException when that recipient is not linked; the
          // catch swallows it, and the remove call is then skipped.
          iBinderAsBinder.unlinkToDeath(customTabsService.a.get(iBinderAsBinder), 0);
          customTabsService.a.remove(iBinderAsBinder);
        }
      }
    } catch (NoSuchElementException unused) {
    }
  }
}
