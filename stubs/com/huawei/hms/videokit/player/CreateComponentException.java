package com.huawei.hms.videokit.player;

/** Stand-in for the video kit's failure to create a player. */
public class CreateComponentException extends Exception {
    public CreateComponentException(String message) {
        super(message);
    }
}
