/*
 * Shows an operation picture in a full-screen popup over a translucent black background, and
 * records and reports what the user does with it. show binds the data, then opens the window and
 * reports an exposure only when ExposureUtil allows it and child mode is off. bindData picks the
 * dark or normal picture URL. One specific type is loaded as a single-loop GIF whose first frame
 * is shown still; tapping it plays the animation, and the end of playback runs the same steps as
 * tapping the image. The close button goes through dismiss, which stores a close time and reports
 * a close; image clicks use dismissWindow, which skips both.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.utils.UiUtil;

import java.util.Optional;

import unnamed.ActionChecker;
import unnamed.ChildModeUtil;
import unnamed.ExposureUtil;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;
import unnamed.SharedPrefsUtil;

/**
 * 购物弹窗dialog
 */
public class ShoppingFloatDialog extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "ShoppingFloatDialog";

    public Context context;

    /**
     * Holds the operation picture; for the animated type it is hidden once the GIF loads and
     * becomes visible again when playback starts.
     */
    public ImageView gifImage;

    /**
     * Shows the GIF's first frame as a still bitmap until the user taps it.
     */
    public ImageView firstFrameImage;

    /**
     * Data from the last non-null bindData call; passing null leaves the earlier value in place.
     */
    public OperationInfo operationInfo;

    /**
     * Assigned only when a GIF finishes loading; while it is null, startPlayGif does nothing.
     */
    public GifDrawable gifDrawable;

    /**
     * Both callbacks return false, so Glide still hands the result or the failure on to the target
     * view after this listener runs.
     */
    public final RequestListener<GifDrawable> gifLoadListener = new RequestListener<GifDrawable>() {
        @Override
        public boolean onLoadFailed(GlideException pException, Object pModel,
            Target<GifDrawable> pTarget, boolean pIsFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable pResource, Object pModel, Target<GifDrawable> pTarget,
            DataSource pDataSource, boolean pIsFirstResource) {
            if (pResource == null) {
                HiSearchLog.logErrorMessage(TAG, "onResourceReady resource is null");
                return false;
            }
            gifDrawable = pResource;
            // A loop count of one makes the animation stop after a single pass, which is what lets
            // onAnimationEnd fire and close the window.
            gifDrawable.setLoopCount(1);
            // The animated view is hidden and the first frame is shown in its place, so nothing
            // moves until the user taps.
            Optional.ofNullable(gifImage).ifPresent(image -> image.setVisibility(View.GONE));
            Optional.ofNullable(firstFrameImage)
                    .ifPresent(image -> image.setImageBitmap(pResource.getFirstFrame()));
            return false;
        }
    };

    /**
     * 构造函数
     *
     * @param pContext context
     */
    public ShoppingFloatDialog(Context pContext) {
        this.context = pContext;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            HiSearchLog.logErrorMessage(TAG, "init inflater is null");
            return;
        }
        // Inflated with no parent because the layout becomes the popup's content view just below.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.shopping_float_dialog, null);
        ImageButton closeBtn = layout.findViewById(R.id.btn_close);
        gifImage = layout.findViewById(R.id.image_operation);
        firstFrameImage = layout.findViewById(R.id.image_first_frame);
        gifImage.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        firstFrameImage.setOnClickListener(this);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getColor(com.huawei.hms.mlplugin.asr.R.color.black));
        // An alpha of 157 out of 255 gives the black background about 62% opacity.
        dw.setAlpha(157);
        setBackgroundDrawable(dw);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * show
     *
     * @param container        父view
     * @param pOperationInfo 数据
     */
    public void show(View container, OperationInfo pOperationInfo) {
        if (container == null) {
            return;
        }
        bindData(pOperationInfo);
        // 子模式不显示 儿童规范
        boolean isChildMode = ChildModeUtil.isChildMode();
        // The check uses the field, so if pOperationInfo is null, show still decides on the
        // previously bound data.
        if (operationInfo != null && ExposureUtil.canShow(operationInfo, true) && !isChildMode) {
            showAtLocation(container, Gravity.CENTER_VERTICAL, 0, 0);
            reportExposure();
        }
    }

    public final void bindData(OperationInfo pOperationInfo) {
        if (pOperationInfo == null) {
            return;
        }
        operationInfo = pOperationInfo;
        String picUrl;
        // Either dark mode or night mode selects the dark picture; otherwise the normal picture is
        // used.
        boolean useDrak = UiUtil.isDarkMode(context) || UiUtil.isNightMode(context);
        if (useDrak) {
            picUrl = operationInfo.getDarkPicUrl();
        } else {
            picUrl = operationInfo.getNormalPicUrl();
        }
        // 动图类型的运营弹窗按gif加载
        if (operationInfo.getPicType() == 1 && operationInfo.getOperationType() == 5
                && "3".equals(operationInfo.getOperationDisplayType())) {
            Glide.with(context).asGif().load(picUrl).addListener(gifLoadListener).into(gifImage);
            return;
        }
        gifImage.setVisibility(View.VISIBLE);
        // SIZE_ORIGINAL for both dimensions keeps Glide from scaling the picture down to the
        // view's size.
        RequestOptions existsSC = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(gifImage, picUrl, existsSC);
    }

    public void reportExposure() {
        if (operationInfo == null) {
            return;
        }
        // Close and click reports share these first three arguments; the action reports differ
        // only in their fourth value, 2 for close and 1 for click.
        ReporterManager.getInstance()
                .reportExposure(7, 1, -1,
                        operationInfo.getOperationID());
    }

    public final void reportClose() {
        HiSearchLog.logVerbose(TAG, "closeReport");
        if (operationInfo == null) {
            return;
        }
        ReporterManager.getInstance()
                .reportAction(7,
                        1,
                        -1,
                        2,
                        operationInfo.getOperationID());
    }

    public final void recordCloseTime() {
        if (operationInfo == null) {
            return;
        }
        // Stores the current epoch milliseconds in the "ShoppingDialogInfo" preferences. Operation
        // type 0 uses its own key, and every other type shares the "Other" key.
        SharedPrefsUtil.putLong("ShoppingDialogInfo",
                operationInfo.getOperationType() == 0 ? "ShoppingFloatDialogCloseTime"
                        : "ShoppingFloatOtherDialogCloseTime",
                System.currentTimeMillis());
    }

    /**
     * Every call to dismiss, including one made by PopupWindow itself, is counted as a close: it
     * records the time and then reports it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        recordCloseTime();
        reportClose();
    }

    /**
     * Closes the window without storing a close time or reporting a close, so image clicks are not
     * counted as closes.
     */
    public void dismissWindow() {
        super.dismiss();
    }

    /**
     * Mirrors recordCloseTime with click keys, then reports a click action for the same operation
     * ID.
     */
    public final void recordClickTime() {
        if (operationInfo == null) {
            return;
        }
        SharedPrefsUtil.putLong("ShoppingDialogInfo",
                operationInfo.getOperationType() == 0 ? "ShoppingFloatDialogClickTime"
                        : "ShoppingFloatOtherDialogClickTime",
                System.currentTimeMillis());
        ReporterManager.getInstance().reportAction(7,
                1,
                -1,
                1,
                operationInfo.getOperationID());
    }

    public final void startPlayGif() {
        if (gifDrawable == null) {
            return;
        }
        // Swaps the still frame for the animated view before starting, so the first frame is no
        // longer there to be tapped again.
        firstFrameImage.setVisibility(View.GONE);
        gifImage.setVisibility(View.VISIBLE);
        gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                HiSearchLog.logInfo(TAG, "startPlayGif play end");
                // The callback removes itself once it has fired, so it runs only once for this
                // playback.
                gifDrawable.unregisterAnimationCallback(this);
                // The end of playback counts as an image click: the window closes without a close
                // record, and the click time, click report and picture action follow.
                dismissWindow();
                recordClickTime();
                reportImageClick();
            }
        });
        gifDrawable.start();
    }

    public final void reportImageClick() {
        HiSearchLog.logVerbose(TAG, "clickImage");
        if (operationInfo != null) {
            // Runs the operation's picture action and logs the result that execute returns.
            ActionChecker actionExcuter = new ActionChecker();
            HiSearchLog.logInfo(TAG,
                    "result = " + actionExcuter.execute(operationInfo.getPicActionInfo(), null, false, null));
        }
    }

    @Override
    public void onClick(View pView) {
        // Dispatches on the view ID set up in initView: close, tap on the static or animated
        // image, or tap on the first frame.
        switch (pView.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.image_operation:
                dismissWindow();
                recordClickTime();
                reportImageClick();
                break;
            case R.id.image_first_frame:
                startPlayGif();
                break;
            default:
                break;
        }
    }
}
