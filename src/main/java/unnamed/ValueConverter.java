package unnamed;

/**
 * RecallResult value converter
 */
public interface ValueConverter {
    /**
     * Converting recall value
     * @param request RecallRequest Recall request
     * @param recalledValue Recalled value
     * @param <T> Recall value type
     * @return Recall result
     */
    <T> RecallResult convertValue(RecallRequest request, T recalledValue);

    /**
     * Converting recall result
     * @param request RecallRequest Recall request
     * @param recallResult Original recall result
     * @return Recall result
     */
    <T> RecallResult convertResult(RecallRequest request, RecallResult recallResult);
}
