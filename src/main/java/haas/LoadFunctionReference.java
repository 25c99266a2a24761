/*
 * Function reference object for MemberDeserializer.loadFunction. It reports the function's name,
 * owner class and JVM signature for reflection, and calls loadFunction when invoked with a
 * deserializer and a ProtoBuf function. One shared INSTANCE is kept, and the base is given an
 * arity of 2.
 */
package haas;


import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

public final class LoadFunctionReference extends FunctionRefBase implements Function2 {
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2);

    public LoadFunctionReference(int n) {
        super(n);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionAccess.factory.getOrCreateKotlinClass(MemberDeserializer.class);
    }

    @Override
    public final String getSignature() {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The arguments are cast before the null checks run, so an argument of the wrong type
        // fails with ClassCastException first.
        final MemberDeserializer memberDeserializer = (MemberDeserializer)o;
        final ProtoBuf.Function function = (ProtoBuf.Function)o2;
        Intrinsics.checkParameter("p0", memberDeserializer);
        Intrinsics.checkParameter("p1", function);
        return memberDeserializer.loadFunction(function);
    }
}
