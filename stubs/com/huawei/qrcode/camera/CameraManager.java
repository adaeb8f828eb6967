package com.huawei.qrcode.camera;

import android.graphics.Rect;

/**
 * Stand-in for the QR scanner's camera manager type: it gives the on-screen framing rectangle of the
 * scan area.
 */
public interface CameraManager {
    Rect getFramingRect();
}
