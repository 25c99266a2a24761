/*
 * Maps Kotlin reflection objects to their Java counterparts through the Kotlin reflection
 * internals, returning null when no match exists.
 */
package haas;


import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import kotlin.reflect.jvm.internal.KCallableImpl;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.calls.Caller;

public final class ReflectionUtils {
    /**
     * Null when the property is not backed by the reflection implementation or has no Java field
     * behind it.
     */
    public static final Field getJavaField(KProperty<?> kProperty) {
        Intrinsics.checkNotNullParameter("<this>", kProperty);
        KPropertyImpl asKPropertyImpl = UtilKt.asKPropertyImpl(kProperty);
        return asKPropertyImpl != null ? asKPropertyImpl.getJavaField() : null;
    }

    /**
     * Reads the member behind the function's caller and keeps it only if it is a Method, so
     * constructors and functions without a caller give null.
     */
    public static final Method getJavaMethod(KFunction<?> kFunction) {
        Intrinsics.checkNotNullParameter("<this>", kFunction);
        KCallableImpl asKCallableImpl = UtilKt.asKCallableImpl(kFunction);
        Method method = null;
        Caller caller;
        Member member;
        if (asKCallableImpl != null && (caller = asKCallableImpl.getCaller()) != null) {
            member = caller.getMember();
        } else {
            member = null;
        }
        return member instanceof Method ? (Method) member : method;
    }
}
