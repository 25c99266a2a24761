/*
 * Combines two Zs0 values so that each of the four measurements a, b, c and d is the larger of the
 * two operands' results for the same density, and also the same layout direction where one is
 * passed. Equality compares the operands by position, and toString prints them as (first ∪
 * second).
 */
package haas;

public final class MaxUnion implements Zs0 {
   
   public final Zs0 first;

   public final Zs0 second;

   public MaxUnion(Zs0 left, Zs0 right) {
      this.first = left;
      this.second = right;
   }

   @Override
   public int a(gq density, hK layoutDirection) {
      int lval = this.first.a(density, layoutDirection);
      int rval = this.second.a(density, layoutDirection);
      // For example, 12 from first and 20 from second gives 20; equal results return that shared
      // value.
      return Math.max(lval, rval);
   }

   @Override
   public int b(gq density, hK layoutDirection) {
      int lval = this.first.b(density, layoutDirection);
      int rval = this.second.b(density, layoutDirection);
      return Math.max(lval, rval);
   }

   @Override
   public int c(gq density) {
      int lval = this.first.c(density);
      int rval = this.second.c(density);
      return Math.max(lval, rval);
   }

   @Override
   public int d(gq density) {
      int lval = this.first.d(density);
      int rval = this.second.d(density);
      return Math.max(lval, rval);
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof MaxUnion)) {
         return false;
      } else {
         MaxUnion maxUnion = (MaxUnion)object;
         // True only when first matches first and second matches second under RH.a, so a union
         // with its operands swapped is not equal.
         return !RH.a(maxUnion.first, this.first) || !RH.a(maxUnion.second, this.second) ? false : true;
      }
   }

   public int hashCode() {
      // Order matters: swapping first and second generally changes the hash, which fits equals
      // comparing operands by position. A null operand throws here.
      return this.first.hashCode() + 31 * this.second.hashCode();
   }

   public String toString() {
      return "(" + this.first + " ∪ " + this.second + ')';
   }
}
