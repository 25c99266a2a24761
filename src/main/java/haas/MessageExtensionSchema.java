/*
 * Adapts ZB.c messages and their ZB.d-keyed extension sets to the cx schema. It tests whether a
 * prototype is a ZB.c and finds an extension in a bx registry by field number and prototype. It
 * also reads a message's extension set directly, or through d, which first replaces the set with a
 * clone when its b flag is set.
 */
package haas;

import java.util.Map;

public final class MessageExtensionSchema extends cx<ZB.d> {
   @Override
   public Object g(Object value) {
      ZB.e extension = (ZB.e)value;
      throw null;
   }

   @Override
   public ZB.e b(bx registry, vR prototype, int fieldNumber) {
      // getClass() makes a null registry throw NullPointerException before any key is built.
      registry.getClass();
      // The key pairs field number with prototype, so the same field number under another
      // prototype is a separate entry.
      bx.a key = new bx.a(fieldNumber, prototype);
      return registry.a.get(key);
   }

   @Override
   public void h(Object value) {
      ZB.e extension = (ZB.e)value;
      throw null;
   }

   @Override
   public void i(Object value) {
      ZB.e extension = (ZB.e)value;
      throw null;
   }

   @Override
   public void a(Map.Entry entry) {
      ((ZB.d)entry.getKey()).getClass();
   }

   @Override
   public void j(Map.Entry entry) {
      ((ZB.d)entry.getKey()).getClass();
      throw null;
   }

   @Override
   public Gx<ZB.d> c(Object message) {
      return ((ZB.c)message).extensions;
   }

   @Override
   public Gx<ZB.d> d(Object message) {
      ZB.c extendable = (ZB.c)message;
      // Copy the extension set before handing it out for writing
      if (extendable.extensions.b) {
         // The clone replaces the message's field, so later reads through c also see the copy.
         extendable.extensions = extendable.extensions.clone();
      }

      return extendable.extensions;
   }

   @Override
   public boolean e(vR prototype) {
      // Only ZB.c prototypes carry an extensions field, so only they count as extendable here.
      return prototype instanceof ZB.c;
   }

   @Override
   public void f(Object message) {
      ((ZB.c)message).extensions.j();
   }
}
