/*
 * A Kotlin FunctionReference with no bound receiver in its first two constructors and an explicit
 * receiver in the third. All three forward directly to the superclass.
 */
package unnamed;

public class CallableReferenceImpl extends kotlin.jvm.internal.FunctionReference {

    public CallableReferenceImpl(int arity, Typed methodRef, String kind, String declaredSignature) {
        // The owner class comes from methodRef cast to TypedClassHolder, which throws if the cast
        // does not hold. The flags are 1 when methodRef is not Identifiable and 0 otherwise.
        super(arity, ReceiverHolder.NO_RECEIVER, ((TypedClassHolder) methodRef).getTargetClass(),
            kind, declaredSignature, !(methodRef instanceof Identifiable) ? 1 : 0);
    }

    public CallableReferenceImpl(int arity, Class<?> cls, String kind, String declaredSignature,
        int flags) {
        super(arity, ReceiverHolder.NO_RECEIVER, cls, kind, declaredSignature, flags);
    }

    public CallableReferenceImpl(int arity, Object receiver, Class<?> cls, String kind,
        String declaredSignature, int flags) {
        super(arity, receiver, cls, kind, declaredSignature, flags);
    }
}
