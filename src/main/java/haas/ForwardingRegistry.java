/*
 * Registry that passes contains, lookup and createEntry straight to the wrapped BaseRegistry and
 * returns its results unchanged, while also holding a RegistryExtra given at construction.
 */
package haas;

public final class ForwardingRegistry implements Registry {
  public final BaseRegistry delegate;
  public final RegistryExtra extra;

  public ForwardingRegistry(BaseRegistry baseRegistry, RegistryExtra registryExtra) {
    this.extra = registryExtra;
    this.delegate = baseRegistry;
  }

  @Override
  public final boolean contains(Object obj) {
    return this.delegate.contains(obj);
  }

  @Override
  public final Object lookup(String str) {
    return this.delegate.lookup(str);
  }

  @Override
  public final Registry.Entry createEntry(String str, EntryFactory entryFactory) {
    return this.delegate.createEntry(str, entryFactory);
  }
}
