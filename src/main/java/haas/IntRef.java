/*
 * Mutable holder of one int, read and written through the public element field.
 */
package haas;

public final class IntRef {

   public int element;

   public IntRef() {
      this(0);
   }

   @Override
   public final String toString() {
      int value = this.element;
      int hashCode = this.hashCode();
      CharUtils.checkRadix(16);
      String hex = Integer.toString(hashCode, 16);
      NullCheck.checkExpressionValue("toString(this, checkRadix(radix))", hex);
      return "IntRef(element = " + value + ")@" + hex;
   }

   // The argument is ignored; the element always starts at 0.
   public IntRef(int ignored) {}
}
