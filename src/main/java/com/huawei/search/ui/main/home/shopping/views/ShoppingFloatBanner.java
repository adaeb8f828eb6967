/*
 * Shows a dismissible shopping tip banner built from an OperationInfo. bindData fills in localized
 * texts, an optional alternate color scheme and a dark- or light-mode picture, then reports an
 * exposure. The banner and its close button share one click handler. Either click hides the
 * banner, stores the click or close time in shared preferences under a key chosen by operation
 * type, and reports the event. A click anywhere except the close button also runs the operation's
 * picture action.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

import unnamed.ActionChecker;
import unnamed.ColorUtils2;
import unnamed.HiSearchLog;
import unnamed.LanguageUtil;
import unnamed.NameConfigUtils;
import unnamed.ReporterManager;
import unnamed.SharedPrefsUtil;

/**
 * 购物提示浮窗
 */
public class ShoppingFloatBanner extends HwAdvancedCardView implements View.OnClickListener {
    public TextView titleText;

    public TextView subTitleText;

    public ImageButton closeButton;

    public ImageView bannerImage;

    public RelativeLayout bannerLayout;

    /**
     * Set by bindData and read by every report and click path; the report methods return early
     * while it is null.
     */
    public OperationInfo operationInfo;

    public ShoppingFloatBanner(Context context) {
        super(context);
        initView(context);
    }

    public ShoppingFloatBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShoppingFloatBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 曝光上报
     */
    public void reportExposure() {
        if (operationInfo == null) {
            return;
        }

        ReporterManager.getInstance().reportCardExposure(7, 2,
                -1, operationInfo.getOperationID());
    }

    public final void initView(Context context) {
        View.inflate(context, R.layout.sub_shopping_tips_float, this);
        bannerImage = findViewById(R.id.shoppingTipsBarIconImage);
        titleText = findViewById(R.id.shoppingTipsBarTitle);
        subTitleText = findViewById(R.id.shoppingTipsBarSubTitle);
        bannerLayout = findViewById(R.id.shoppingTipsBarLayout);
        closeButton = findViewById(R.id.closeshoppingTipsImageButton);

        closeButton.setOnClickListener(this);
        // The card itself and the close button both go to onClick, which tells them apart by view
        // id.
        setOnClickListener(this);
    }

    /**
     * 绑定数据源
     *
     * @param info 提示消息对象
     * @param needChangeStyle 是否切换样式
     */
    public void bindData(OperationInfo info, boolean needChangeStyle) {
        Context context = getContext();
        // Returning here leaves any earlier binding and its operationInfo in place.
        if (context == null || info == null) {
            return;
        }

        operationInfo = info;
        // The "CN" country check picks which text variant NameConfigUtils returns for the title
        // and subtitle.
        boolean isCn = "CN".equals(LanguageUtil.getCountry2());
        // Only when this is true does the banner switch to the common colors; when false, it keeps
        // the colors from the layout or an earlier call.
        if (needChangeStyle) {
            bannerLayout.setBackgroundColor(ColorUtils2.getColor(context, R.color.float_banner_common_background));
            titleText.setTextColor(ColorUtils2.getColor(context, R.color.float_banner_common_title_color));
            subTitleText.setTextColor(ColorUtils2.getColor(context, R.color.float_banner_common_subtitle_color));
            closeButton.setBackground(
                    ColorUtils2.getDrawable(context, R.drawable.common_shopping_tips_close_bg));
        }

        String title = NameConfigUtils.getTextForLocale(info.getOperationTitle(), isCn);
        String subTitle = NameConfigUtils.getTextForLocale(info.getOperationSubTitle(), isCn);
        titleText.setText(title);
        subTitleText.setText(subTitle);

        boolean isDrakStyle = UiUtil.isDarkMode(getContext());
        // The picture follows the system dark mode at bind time.
        String bannerUrl = isDrakStyle ? info.getDarkPicUrl() : info.getNormalPicUrl();
        // 加载icon
        HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(bannerImage, bannerUrl,
                RequestOptions.bitmapTransform(new RoundedCorners(UiUtil.getDimensionPixelSize(2131166485))));

        // Each bind reports one exposure, so binding again reports again.
        reportExposure();
    }

    public final void reportClick() {
        if (operationInfo == null) {
            return;
        }

        // Type 0 and all other operation types keep separate timestamps in the same preferences
        // file.
        String shareKey = operationInfo.getOperationType() == 0
                ? "ShoppingFloatTipsClickTime"
                : "ShoppingFloatOtherTipsClickTime";
        SharedPrefsUtil.putLong("ShoppingDialogInfo",
                shareKey,
                System.currentTimeMillis());
        // reportClick passes 1 here where reportClose passes 2; the other arguments match
        // reportExposure.
        ReporterManager.getInstance().reportTipsEvent(7, 2,
                -1, 1, operationInfo.getOperationID());
    }

    public final void reportClose() {
        if (operationInfo == null) {
            return;
        }

        String shareKey = operationInfo.getOperationType() == 0
                ? "ShoppingFloatTipsCloseTime"
                : "ShoppingFloatOtherTipsCloseTime";
        SharedPrefsUtil.putLong("ShoppingDialogInfo",
                shareKey,
                System.currentTimeMillis());
        ReporterManager.getInstance().reportTipsEvent(7, 2,
                -1, 2, operationInfo.getOperationID());
    }

    @Override
    public void onClick(View v) {
        // Any view other than the close button counts as a banner click: it runs the picture
        // action and hides the banner even when the action returns -1.
        if (v.getId() != R.id.closeshoppingTipsImageButton) {
            ActionChecker checker = new ActionChecker();
            int back = checker.handleAction(operationInfo.getPicActionInfo(), null,
                    false, null);
            if (back == -1) {
                HiSearchLog.logInfo("ShoppingFloatBanner", "open banner failure");
            }

            setVisibility(GONE);
            reportClick();
            return;
        }

        // The close button hides the banner and records the close time and event.
        setVisibility(GONE);
        reportClose();
    }
}
