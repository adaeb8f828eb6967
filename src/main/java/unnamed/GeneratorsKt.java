package unnamed;

import kotlin.jvm.functions.Function1;

public class GeneratorsKt extends SequenceUtils {

    /**
     * Rejects null seed or next functions before building the sequence.
     */
    public static final <T> ItemSequence<T> iterate(ResultSupplier<? extends T> seedFunction, Function1<? super T, ? extends T> nextFunction) {
        CharCompare.checkParameterNotNull(seedFunction, "seedFunction");
        CharCompare.checkParameterNotNull(nextFunction, "nextFunction");
        return new GeneratedSequence<>(seedFunction, nextFunction);
    }
}
