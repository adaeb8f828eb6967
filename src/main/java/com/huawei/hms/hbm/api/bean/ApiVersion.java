/*
 * Holds the kit interface levels as ints. Going by the comments, three digits stand for a dotted
 * version, so 101 is 1.0.1, and levels compare as plain numbers.
 */
package com.huawei.hms.hbm.api.bean;

public class ApiVersion {
    /**
     * interface api level is 1.0.0
     */
    public static final int INTERFACE_API_LEVEL_100 = 100;

    /**
     * interface api level is 1.0.1
     */
    public static final int INTERFACE_API_LEVEL_101 = 101;

    /**
     * Has no numeric suffix, but is level 102 in the same scheme.
     */
    public static final int INTERFACE_API_LEVEL = 102;

    /**
     * Each later constant is one step in the same ascending scale.
     */
    public static final int INTERFACE_API_LEVEL_103 = 103;

    public static final int INTERFACE_API_LEVEL_104 = 104;

    public static final int INTERFACE_API_LEVEL_106 = 106;

    public static final int INTERFACE_API_LEVEL_107 = 107;

    public static final int INTERFACE_API_LEVEL_108 = 108;

    public static final int INTERFACE_API_LEVEL_109 = 109;

    public static final int INTERFACE_API_LEVEL_111 = 111;

    public static final int INTERFACE_API_LEVEL_112 = 112;

    public static final int INTERFACE_API_LEVEL_113 = 113;
}
