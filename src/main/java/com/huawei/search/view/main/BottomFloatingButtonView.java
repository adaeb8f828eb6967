/*
 * Builds a floating bar from layout_main_floating_button_view with a close button and a voice
 * button, both handled by this view's own onClick. onClick first drops clicks that
 * ClickUtils.isFastDoubleClick flags. A close click then sends a report and notifies the
 * OnItemClickListener given to setOnItemClickListener, while a voice click only sends a report.
 * Touches on floating_inside_parent are consumed here.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.search.R;

import unnamed.ReportManager;
import unnamed.Logger;
import com.huawei.search.utils.ButtonReporter;
import unnamed.ClickUtils;

public class BottomFloatingButtonView extends RelativeLayout implements View.OnClickListener {
    /**
     * Null until setOnItemClickListener is called; onClick checks for null, so a close click with
     * no listener only sends the report.
     */
    public OnItemClickListener itemClickListener;

    public ImageView voiceButton;

    public BottomFloatingButtonView(Context context) {
        super(context);
        initView(context);
    }

    public BottomFloatingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomFloatingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. With a null context nothing is inflated, so voiceButton stays
     * null and neither button gets a click listener.
     */
    public final void initView(Context context) {
        if (context == null) {
            Logger.info("BottomFloatingButtonView", "init context null ");
            return;
        }
        // Because this is passed as the root, the layout is attached to this view and the returned
        // view is this RelativeLayout itself, so the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_floating_button_view, this);
        voiceButton = view.findViewById(R.id.floating_voice_button);
        findViewById(R.id.floating_image_group);
        view.findViewById(R.id.floating_inside_group);

        ImageView floatingCloseButton = view.findViewById(R.id.floating_close_button);
        floatingCloseButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // 拦截触摸事件，不向下传递
        view.findViewById(R.id.floating_inside_parent).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When isFastDoubleClick(500) returns true, the click is logged and ignored, whichever
        // button it came from.
        if (ClickUtils.isFastDoubleClick(500)) {
            Logger.info("BottomFloatingButtonView", "onClick isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.floating_close_button: // 关闭
                // The report is sent before the listener check, so it is recorded even when no
                // listener is set.
                ReportManager.getInstance().reportFloatingCloseClick();
                if (itemClickListener != null) {
                    itemClickListener.onCloseClick();
                }
                break;
            case R.id.floating_voice_button: // 语音识别
                ButtonReporter.reportClick("1");
                break;
            default:
                break;
        }
    }

    /**
     * 按钮点击
     */
    public interface OnItemClickListener {
        void onCloseClick();
    }

    /**
     * 设置回调
     *
     * @param listener 回调监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
