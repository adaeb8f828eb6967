package unnamed;

/**
 * 日志输出器
 * 隐藏了具体的日志实现
 * 输出日志统一在此
 */
public interface LogWriter {

    /**
     * 输出错误日志
     *
     * @param msg message
     */
    void error(String msg);

    /**
     * 输出信息
     *
     * @param msg message
     */
    void info(String msg);

    /**
     * 输出信息日志
     *
     * @param msg  message
     * @param args args
     */
    void info(String msg, Object args);

}
