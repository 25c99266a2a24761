/*
 * Base for references to a one-receiver mutable property. invoke reads the value for a given
 * receiver, while the getter and setter come from the reflected form that the reflection factory
 * builds.
 */
package haas;

public abstract class MutableProperty1Ref extends MutablePropertyRef implements MutableProperty1 {
    @Override
    public final KotlinCallable computeReflected() {
        return ReflectionSupport.factory.mutableProperty1(this);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke casts this to MutableProperty1RefImpl, so a subclass of any other type fails here
        // with a ClassCastException.
        return ((MutableProperty1RefImpl) this).get(obj);
    }

    @Override
    public final Property1.Getter getGetter() {
        return ((MutableProperty1) getReflected()).getGetter();
    }

    @Override
    public final MutableProperty1.Setter getSetter() {
        return ((MutableProperty1) getReflected()).getSetter();
    }

    public MutableProperty1Ref(Object o, Class c, String s, String s1, int i) {
        super(o, c, s, s1, i);
    }
}
