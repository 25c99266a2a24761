/*
 * Immutable name/value pair with value-based equality, hashing and a readable toString.
 */
package haas;

public final class ValueElement {
   
   public final String name;

   public final Object value;

   public ValueElement(String name, Object value) {
      this.name = name;
      this.value = value;
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof ValueElement)) {
         return false;
      } else {
         ValueElement valueElement = (ValueElement)object;
         // Names are compared first; values are checked only when the names match under RH.a.
         if (!RH.a(this.name, valueElement.name)) {
            return false;
         } else {
            return RH.a(this.value, valueElement.value);
         }
      }
   }

   public int hashCode() {
      // name is dereferenced, so it must be non-null here, while a null value adds 0. For example,
      // name "a" (hash 97) with a null value gives 97 * 31 = 3007.
      int result = this.name.hashCode();
      result *= 31;
      return result + (this.value == null ? 0 : this.value.hashCode());
   }

   public String toString() {
      return "ValueElement(name=" + this.name + ", value=" + this.value + ')';
   }
}
