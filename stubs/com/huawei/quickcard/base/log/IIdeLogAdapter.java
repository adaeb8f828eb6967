// Stand-in for the QuickCard engine's IIdeLogAdapter: receives card-script console output.
package com.huawei.quickcard.base.log;

public interface IIdeLogAdapter {
    void print(int level, String tag, String msg);
}
