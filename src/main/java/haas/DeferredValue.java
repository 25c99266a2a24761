package haas;

import com.google.firebase.inject.Provider;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A {@link Provider} selected by kind.
 */
public final class DeferredValue implements Provider {
  /**
   * Only kind 0 has its own branch; every other value goes to the default case.
   */
  public final int kind;

  /** Creates a supplier for the given kind. */
  public DeferredValue(int kind) {
    this.kind = kind;
  }

  /**
   * Returns null for every kind; kind 0 only reads FirebaseMessaging.l before doing so.
   */
  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        {
          // Only reads the static field; the supplied value is null.
          com.google.firebase.messaging.a value = FirebaseMessaging.l;
          return null;
        }
      default:
        return null;
    }
  }
}
