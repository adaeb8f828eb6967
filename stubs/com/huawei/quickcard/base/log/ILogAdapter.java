// Stand-in for the QuickCard engine's ILogAdapter: receives the engine's log lines.
package com.huawei.quickcard.base.log;

public interface ILogAdapter {
    void print(int level, String tag, String msg, Throwable t);
}
