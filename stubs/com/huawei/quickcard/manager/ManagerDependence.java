// Stand-in for the QuickCard card manager's log switch (its log lines go through CardLogUtils).
package com.huawei.quickcard.manager;

public final class ManagerDependence {
    private static volatile boolean printLog;

    private ManagerDependence() {
    }

    public static void setPrintLog() {
        printLog = true;
    }
}
