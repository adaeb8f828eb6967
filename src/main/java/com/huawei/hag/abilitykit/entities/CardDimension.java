/*
 * Defines four form size strings and ranks them 1 to 4.
 */
package com.huawei.hag.abilitykit.entities;

import java.util.HashMap;

public class CardDimension {
    public static final String DIM_1_2 = "1*2";

    public static final String DIM_2_2 = "2*2";

    public static final String DIM_2_4 = "2*4";

    public static final String DIM_4_4 = "4*4";

    /**
     * Filled in the static block. Ranks grow with cell count: 1*2 (2 cells) maps to 1 and 2*4 (8
     * cells) maps to 3. Any other key returns null, which throws if unboxed to int.
     */
    public static final HashMap<String, Integer> DIM_CONVERTION = new HashMap<String, Integer>();

    public static final int NUMBER_FOUR = 4;

    public static final int NUMBER_THREE = 3;

    public static final int NUMBER_TWO = 2;

    public static final int NUMBER_ONE = 1;

    static {
        DIM_CONVERTION.put(DIM_1_2, NUMBER_ONE);
        DIM_CONVERTION.put(DIM_2_2, NUMBER_TWO);
        DIM_CONVERTION.put(DIM_2_4, NUMBER_THREE);
        DIM_CONVERTION.put(DIM_4_4, NUMBER_FOUR);
    }
}
