/*
 * Map-entry predicate that disposes an entry's value when the entry's key is not within the first
 * size positions of entryMap.map.
 */
package haas;

import java.util.Map;

public final class EntryDisposalPredicate extends LambdaBase implements UnaryFunction {

   public final EntryMap entryMap;

   public EntryDisposalPredicate(EntryMap entryMap) {
      super(1);
      this.entryMap = entryMap;
   }

   // Disposes entries whose key is no longer within the active range; returns whether it did.
   @Override
   public final Object invoke(Object arg) {
      Map.Entry entry = (Map.Entry)arg;
      Object key = entry.getKey();
      DisposableOwner.DisposableEntry value = (DisposableOwner.DisposableEntry)entry.getValue();
      EntryMap map = this.entryMap;
      int index = map.map.indexOf(key);
      boolean disposed;
      // A key missing from the list gives index -1 and is disposed. With size 3, a key at index 3
      // or later is disposed too, while index 0 to 2 is kept.
      if(index >= 0 && index < map.size) {
         disposed = false;
      } else {
         value.dispose();
         disposed = true;
      }

      return Boolean.valueOf(disposed);
   }
}
