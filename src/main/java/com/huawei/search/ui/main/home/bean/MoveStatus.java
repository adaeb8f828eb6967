package com.huawei.search.ui.main.home.bean;

/**
 * For recommendation in the main page. Support up, down and no move
 */
public enum MoveStatus {

    /**
     * No status
     */
    START,

    /**
     * Move up
     */
    MOVE_UP,

    /**
     * Move down
     */
    MOVE_DOWN,

    /**
     * End of the move
     */
    END;
}
