/*
 * Generic hooks that build or reshape a RecallResult for a request.
 */
package unnamed;

public interface Mapper {
    <T> RecallResult wrapValue(RecallRequest recallRequest, T value);

    <T> RecallResult mapResult(RecallRequest recallRequest, RecallResult result);

}
