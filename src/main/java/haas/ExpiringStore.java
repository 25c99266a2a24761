/*
 * Describes a value that stops being valid at an expiry time and can be read as a whole, by index,
 * or as a per-id entry.
 */
package haas;

public interface ExpiringStore<T, V extends AnimationVector> {
   boolean isValid();

   /**
    * The boundary counts as due: with an expiry time of 1000, isDueAt(1000) returns true and
    * isDueAt(999) returns false.
    */
   default boolean isDueAt(long time) {
       return time >= getExpiryTime();
   }

   long getExpiryTime();

   RequestContext<T, V> getIndex();

   T getValueAt(long index);

   T getValue();

   V getEntryAt(long id);
}
