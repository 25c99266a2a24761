/*
 * Property reference whose get calls the getter on the receiver. One constructor takes the class
 * from an owner and passes 1 unless the owner is a ReflectedClass; the other fixes the class to
 * Timestamp and passes 0.
 */
package haas;

import com.google.firebase.Timestamp;

public class JavaPropertyReference extends PropertyReferenceBase {
    public JavaPropertyReference(DeclarationOwner owner, String str, String str2) {
        super(CallableRefs.NO_RECEIVER, ((ClassBackedOwner) owner).getJClass(), str, str2, !(owner instanceof ReflectedClass) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        return getGetter().call(obj);
    }

    public JavaPropertyReference(String str, String str2) {
        super(CallableRefs.NO_RECEIVER, Timestamp.class, str, str2, 0);
    }
}
