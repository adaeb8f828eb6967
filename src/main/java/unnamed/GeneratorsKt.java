/*
 * Builds a lazy Kotlin sequence that starts from the supplier's value. Each next element comes
 * from applying nextFunction to the previous one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class GeneratorsKt extends SequenceUtils {

    public static final <T> Sequence<T> iterate(ResultSupplier<? extends T> seedFunction, Function1<? super T, ? extends T> nextFunction) {
        CharCompare.checkParameterNotNull(seedFunction, "seedFunction");
        CharCompare.checkParameterNotNull(nextFunction, "nextFunction");
        // The method reference adapts the supplier to Function0. With generateSequence, the
        // sequence ends at the first null seed or next value.
        return SequencesKt.generateSequence((Function0<T>) seedFunction::invoke, nextFunction);
    }
}
