/*
 * Forwards arity, owner class, name, signature and flags unchanged to FunctionReferenceImpl, which
 * compares references by owner, name and signature.
 */
package haas;

/** Kotlin's FunctionReferenceImpl: a function reference (owner class, name, JVM signature). */
public abstract class FunctionReferenceBase extends kotlin.jvm.internal.FunctionReferenceImpl {
    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
