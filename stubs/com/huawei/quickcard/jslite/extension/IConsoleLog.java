// Stand-in for the QuickCard JS-lite engine's IConsoleLog: the script "console" object.
package com.huawei.quickcard.jslite.extension;

public interface IConsoleLog {
    void log(Object... objects);

    void info(Object... objects);

    void debug(Object... objects);

    void error(Object... objects);

    void warn(Object... objects);
}
