/*
 * Collection base whose size comes from the subclass's elementCount, so subclasses implement that
 * instead of size.
 */
package haas;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class CountedCollection<E> extends AbstractCollection<E> implements Collection<E>, CollectionMarker {

   public abstract int elementCount();

   @Override
   public final int size() {
      return elementCount();
   }
}
