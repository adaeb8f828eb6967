package unnamed;

import kotlin.Function;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function10;

import kotlin.jvm.functions.Function11;

import kotlin.jvm.functions.Function12;

import kotlin.jvm.functions.Function13;

import kotlin.jvm.functions.Function14;

import kotlin.jvm.functions.Function15;

import kotlin.jvm.functions.Function16;

import kotlin.jvm.functions.Function17;

import kotlin.jvm.functions.Function18;

import kotlin.jvm.functions.Function19;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function20;

import kotlin.jvm.functions.Function21;

import kotlin.jvm.functions.Function22;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.functions.Function5;

import kotlin.jvm.functions.Function6;

import kotlin.jvm.functions.Function7;

import kotlin.jvm.functions.Function8;

import kotlin.jvm.functions.Function9;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

/**
 * Runtime checks for Kotlin casts: whether an object is a function of a given arity, and whether
 * it may be used as a mutable list. A failure becomes a ClassCastException whose message names the
 * object's class and the requested type. Its stack trace goes through
 * CharCompare.sanitizeStackTrace with this class's name before it is thrown.
 */
public class TypeIntrinsics {
    /**
     * Null passes through unchanged, and so does a function of the requested arity. A Function1
     * checked against arity 2 fails with a message naming kotlin.jvm.functions.Function2.
     */
    public static Object castToFunction(Object arg, int arity) {
        if (arg == null || isFunctionOfArity(arg, arity)) {
            return arg;
        }
        String name = "kotlin.jvm.functions.Function" + arity;
        throwCastError(arg, name);
        // Never reached, because throwCastError always throws. The statement only tells the
        // compiler that this path does not return.
        throw null;
    }

    public static boolean isFunctionOfArity(Object obj, int parameterCount) {
        // Needs the kotlin.Function marker as well as a matching arity, so an object that reports
        // an arity without being a Function is rejected.
        return (obj instanceof Function) && getFunctionArity(obj) == parameterCount;
    }

    /**
     * An ArityFunction reports its own arity, which wins over the interface checks. Otherwise the
     * first FunctionN interface matched, tested from 0 to 22, decides, and -1 means none matched.
     */
    public static int getFunctionArity(Object obj) {
        if (obj instanceof ArityFunction) {
            return ((ArityFunction) obj).getArity();
        }
        if (obj instanceof Function0) {
            return 0;
        }
        if (obj instanceof Function1) {
            return 1;
        }
        if (obj instanceof Function2) {
            return 2;
        }
        if (obj instanceof Function3) {
            return 3;
        }
        if (obj instanceof Function4) {
            return 4;
        }
        if (obj instanceof Function5) {
            return 5;
        }
        if (obj instanceof Function6) {
            return 6;
        }
        if (obj instanceof Function7) {
            return 7;
        }
        if (obj instanceof Function8) {
            return 8;
        }
        if (obj instanceof Function9) {
            return 9;
        }
        if (obj instanceof Function10) {
            return 10;
        }
        if (obj instanceof Function11) {
            return 11;
        }
        if (obj instanceof Function12) {
            return 12;
        }
        if (obj instanceof Function13) {
            return 13;
        }
        if (obj instanceof Function14) {
            return 14;
        }
        if (obj instanceof Function15) {
            return 15;
        }
        if (obj instanceof Function16) {
            return 16;
        }
        if (obj instanceof Function17) {
            return 17;
        }
        if (obj instanceof Function18) {
            return 18;
        }
        if (obj instanceof Function19) {
            return 19;
        }
        if (obj instanceof Function20) {
            return 20;
        }
        if (obj instanceof Function21) {
            return 21;
        }
        if (obj instanceof Function22) {
            return 22;
        }
        return -1;
    }

    public static void throwCCE(String message) {
        throwClassCastException(new ClassCastException(message));
    }

    /**
     * Returns the same throwable so that callers can throw it in one expression.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        CharCompare.sanitizeStackTrace(throwable, TypeIntrinsics.class.getName());
        return throwable;
    }

    /**
     * Declared to return the exception but always throws it. Callers can then write "throw
     * throwClassCastException(e)" to satisfy the compiler.
     */
    public static ClassCastException throwClassCastException(ClassCastException exception) {
        throw sanitizeStackTrace(exception);
    }

    public static List asMutableList(Object obj) {
        // An object that has KMappedMarker but not KMutableList is refused. Everything else,
        // including null and unmarked objects, goes on to the plain cast.
        if (!(obj instanceof KMappedMarker) || (obj instanceof KMutableList)) {
            return castToList(obj);
        }
        String name = "kotlin.collections.MutableList";
        throwCastError(obj, name);
        throw null;
    }

    /**
     * Null casts to null. A non-list is rethrown with a sanitized stack trace.
     */
    public static List castToList(Object obj) {
        try {
            return (List) obj;
        } catch (ClassCastException e) {
            throw throwClassCastException(e);
        }
    }

    public static void throwCastError(Object obj, String requestedType) {
        // A null object is named "null" in the message, as in "null cannot be cast to
        // kotlin.collections.MutableList".
        String name = obj == null ? "null" : obj.getClass().getName();
        throwCCE(name + " cannot be cast to " + requestedType);
    }
}
