/*
 * Builds one request id per process at class load: the first eight characters of a random UUID,
 * then a six-character prefix taken from the process id, then "d". The counter starts at zero.
 */
package com.huawei.hianalytics.abconfig;

import android.os.Process;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestIdGenerator {
    public static final String pidPrefix;
    public static final String requestId;
    public static final AtomicInteger counter;

    static {
        counter = new AtomicInteger(0);
        int pid = Process.myPid();
        String pidStr = String.valueOf(pid);
        String prefix;
        // Longer pids keep their first six digits, and shorter ones are left-padded with zeros;
        // for example, pid 1234 gives "001234".
        if (pidStr.length() >= 6) {
            prefix = pidStr.substring(0, 6);
        } else {
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < 6 - pidStr.length(); ++i) {
                sb.append('0');
            }

            sb.append(pidStr);
            prefix = sb.toString();
        }

        pidPrefix = prefix;
        // Example: a UUID starting "a1b2c3d4-" with prefix "001234" gives "a1b2c3d4001234d".
        requestId = UUID.randomUUID().toString().substring(0, 8) + pidPrefix + "d";
    }
}
