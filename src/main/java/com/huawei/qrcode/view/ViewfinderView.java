/*
 * Darkens everything outside the camera's framing rectangle, which is read from the CameraManager
 * on each draw. Inside the frame it draws L-shaped corner marks, or, once a result bitmap is set,
 * paints that bitmap over the frame. setResultBitmap and clearResultBitmap switch between the two
 * modes and each triggers a redraw.
 */
package com.huawei.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.qrcode.camera.CameraManager;
import com.huawei.qrcode.util.ResourceHelper;

public final class ViewfinderView extends View {
    private static final int MASK_ALPHA = 0XA0;

    private final Paint paint;

    private final int maskColor;

    private final int resultColor;

    private final int cornerColor;

    private CameraManager cameraManager;

    private Bitmap resultBitmap;

    /**
     * Corner marks are cornerWidth thick and cornerLong long, and they sit just outside the frame
     * edges.
     */
    private int cornerWidth = 6;
    private int cornerLong = 66;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(ResourceHelper.getColorId(this.getContext(),
            "scanqrcode_sdk_viewfinder_mask"));
        resultColor = resources.getColor(ResourceHelper.getColorId(this.getContext(),
            "scanqrcode_sdk_result_view"));
        cornerColor = resources.getColor(ResourceHelper.getColorId(this.getContext(),
            "scanqrcode_sdk_viewfinder_five"));
    }

    public void addPossibleResultPoint(ResultPoint point) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a CameraManager has been set and it reports a framing rect.
        if (cameraManager == null) {
            return;
        }

        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        if (resultBitmap != null) {
            paint.setColor(resultColor);
        } else {
            paint.setColor(maskColor);
        }

        // Four bands cover the area outside the frame, and the +1 treats frame.right and
        // frame.bottom as inside it. For a frame of 100,200,500,600, the left band spans y
        // 200..601 and the right band starts at x 501.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // The bitmap is drawn at MASK_ALPHA over the frame; the next onDraw calls setColor,
            // which replaces that alpha.
            paint.setAlpha(MASK_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Example for the top-left corner with frame.left 100 and frame.top 200: the
            // horizontal arm covers x 94..160, y 194..200 and the vertical arm covers x 94..100, y
            // 194..260, so both lie outside the frame.
            paint.setColor(cornerColor);
            // top left
            canvas.drawRect(frame.left - cornerWidth, frame.top - cornerWidth, frame.left
                + cornerLong - cornerWidth, frame.top + cornerWidth - cornerWidth, paint);
            canvas.drawRect(frame.left - cornerWidth, frame.top - cornerWidth, frame.left
                + cornerWidth - cornerWidth, frame.top + cornerLong - cornerWidth, paint);

            // top right
            canvas.drawRect(frame.right - cornerLong + cornerWidth, frame.top - cornerWidth,
                    frame.right + cornerWidth, frame.top + cornerWidth - cornerWidth, paint);
            // The right-edge vertical arms run to frame.right + 1 + cornerWidth, one pixel past
            // the horizontal arms, which matches the inclusive right edge used by the mask.
            canvas.drawRect(frame.right - cornerWidth + cornerWidth, frame.top - cornerWidth,
                    frame.right + 1 + cornerWidth, frame.top + cornerLong - cornerWidth, paint);

            // bottom left
            canvas.drawRect(frame.left - cornerWidth, frame.bottom - cornerWidth + cornerWidth, frame.left
                + cornerLong - cornerWidth, frame.bottom + 1 + cornerWidth, paint);
            // Bottom vertical arms start at frame.bottom + 1 - cornerLong + cornerWidth, so with
            // frame.bottom 600 this arm runs y 541..607.
            canvas.drawRect(frame.left - cornerWidth, frame.bottom - cornerLong + 1 + cornerWidth,
                frame.left + cornerWidth - cornerWidth, frame.bottom + 1 + cornerWidth, paint);

            // bottom right
            canvas.drawRect(frame.right - cornerWidth + cornerWidth, frame.bottom - cornerLong + 1 + cornerWidth,
                    frame.right + 1 + cornerWidth, frame.bottom + 1 + cornerWidth, paint);
            canvas.drawRect(frame.right - cornerLong + cornerWidth, frame.bottom - cornerWidth + cornerWidth,
                    frame.right + cornerWidth, frame.bottom + 1 + cornerWidth, paint);
        }
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void clearResultBitmap() {
        // The field is cleared before recycling, so the next onDraw falls back to the mask colour
        // instead of drawing the recycled bitmap.
        Bitmap cacheBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
        }
        invalidate();
    }

    /**
     * The bitmap is kept as given and clearResultBitmap later recycles it, so callers must not use
     * it after clearing.
     */
    public void setResultBitmap(Bitmap barcode) {
        this.resultBitmap = barcode;
        invalidate();
    }
}
