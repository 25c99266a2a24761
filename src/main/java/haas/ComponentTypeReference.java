/*
 * Kotlin function reference of arity one to Class.getComponentType, kept as one shared INSTANCE.
 * Invoking it rejects a null argument and returns the element class, or null for a class that is
 * not an array.
 */
package haas;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
public final class ComponentTypeReference extends FunctionReferenceImpl implements Function1 {
    public static final ComponentTypeReference INSTANCE = new ComponentTypeReference(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);
    public ComponentTypeReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Class p0 = (Class) obj;
        Intrinsics.checkNotNullParameter("p0", p0);
        return p0.getComponentType();
    }
}
