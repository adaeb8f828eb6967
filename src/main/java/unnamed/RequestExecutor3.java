package unnamed;

/**
 * requestExecutor
 */
@Deprecated
public interface RequestExecutor3 {

    /**
     * execute
     *
     * @param param connectionParams
     * @param e context
     * @return taskScheduler
     */
    TaskScheduler execute(ConnectionParams param, ie5 e);
}
