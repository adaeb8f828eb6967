/*
 * Maps one fraction resource name to its integer ID for Resources lookups.
 */
package com.huawei.weblibrary;

public final class R$fraction {
    public static final int hwprogressbar_comet_tail_alpha_transfer_factor = 2131296256;
}
