/*
 * Base for zero-argument property references: the reflected form comes from the reflection
 * factory's property0, the getter is taken from that reflected form, and invoking the reference
 * returns get().
 */
package haas;

public abstract class ReflectiveBase extends PropertyRefBase implements ReflectedProperty0 {
    public ReflectiveBase(final Object receiver, final Class owner, final String name, final String signature, final int mask) {
        super(receiver, owner, name, signature, mask);
    }

    @Override
    public ReflectedProperty0.Getter getGetter() {
        return ((ReflectedProperty0)getReflected()).getGetter();
    }

    @Override
    public ReflectedCallable computeReflected() {
        return ReflectionAccess.factory.property0(this);
    }

    @Override
    public Object invoke() {
        return get();
    }
}
