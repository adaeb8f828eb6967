/*
 * Shows one service card as an Android view and keeps its usage reports. The constructor inflates
 * the layout and sizes the card from the ability's form dimension. A pool thread resolves the form
 * name and requests the card content, and the result is posted to the UI thread to show a form
 * view, a snapshot image or a backup card. A result that arrives before sizing is done is kept in
 * formResult and replayed when pendingAcquire is set. Focus, attach, detach and scroll events
 * start and stop a 500 ms exposure timer, and touches are sorted into click, long press or move,
 * with a click reported and possibly launching the ability.
 */
package com.huawei.hag.abilitykit.ui.view;

import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.Target;
import com.huawei.gson.Gson;
import com.huawei.gson.JsonSyntaxException;
import com.huawei.hag.abilitykit.R;
import com.huawei.hag.abilitykit.dispatch.callback.CardViewListener;
import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;
import com.huawei.hag.abilitykit.entities.BusinessInfo;
import com.huawei.hag.abilitykit.entities.CallerInfo;
import com.huawei.hag.abilitykit.entities.ContentCardTransBufferItem;
import com.huawei.hag.abilitykit.entities.ExposeReportItem;
import com.huawei.hag.abilitykit.entities.FaCardInfo;
import com.huawei.hag.abilitykit.entities.OperateInfo;
import com.huawei.hag.abilitykit.proguard.CardContainerLayout;
import com.huawei.hag.abilitykit.utils.PriorityRunnable;
import com.huawei.hag.abilitykit.utils.PriorityThreadPoolUtil;
import com.huawei.ohos.localability.FormInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.CornerOutlineProvider;
import unnamed.MethodNotSupportedException;
import unnamed.ReportContext;
import unnamed.DisplayUtil2;
import unnamed.SnapshotLoadTask;
import unnamed.FormAcquireCallback;
import unnamed.FormInfoQuery;
import unnamed.BackupCardTask;
import unnamed.AbilityStarter;
import unnamed.MonitorCallback;
import unnamed.InstallFormTask;
import unnamed.FormAcquireResult;
import unnamed.FormAcquireListener;
import unnamed.MonitorReportTask;
import unnamed.FormException;
import unnamed.LogoTarget;
import unnamed.ReportCallback;
import unnamed.AbilityFormPresenter;
import unnamed.ReportRunnable;
import unnamed.ExposeTask;
import unnamed.TransBufferConfig;
import unnamed.AppContextHolder2;
import unnamed.KitServerRemoteManager;
import unnamed.CommonUtil;

/**
 * 卡片UI展示view类
 */
public class AbilityKitCardView extends LinearLayout implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * System long-press threshold in milliseconds, read once when the class is initialised.
     * dispatchTouchEvent uses it to tell a long press from a click.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /**
     * Scaled touch slop in pixels, read once from the application context. A finger that travels
     * further than this on either axis turns the gesture into a move.
     */
    public static final int touchSlop =
            ViewConfiguration.get(AppContextHolder2.getContext()).getScaledTouchSlop();

    public Context context;

    /**
     * Volatile because the pool thread started in loadFormInfoAsync reads it while the UI thread
     * may still be setting up the view.
     */
    public volatile AbilityBasicInfo abilityInfo;

    /**
     * Caller data given to applyCardInfo; report building and getCallerPkgName read it, with "NA"
     * or "" used when it is null.
     */
    public CallerInfo callerInfo;

    /**
     * 卡片view
     */
    public NoBorderCardView cardView;

    /**
     * Layer holding the snapshot image; applyFormResult shows it when no form view is available,
     * and attachFormView hides it.
     */
    public InterceptTouchLinearLayout shotSnapLayout;

    public ImageView cardIcon;

    public ImageView cardShotSnap;

    /**
     * Corner radius in pixels from getCardViewRadius; used for the card, its border clip and the
     * outline of an attached form view.
     */
    public float cornerRadius;

    public ImageView cardBg;

    public ImageView cardBorder;

    public TextView cardLabel;

    public TextView cardDescription;

    /**
     * Current card width in pixels; applyCardInfo sets it from the form dimension and
     * setCardViewSize may change it within 10% of originalWidth.
     */
    public int cardWidth;

    public int cardHeight;

    public LinearLayout formCard;

    public LinearLayout defaultCard;

    public LinearLayout animCard;

    /**
     * Snapshot image; toggleLoading(false) restores it, and applyFormResult shows it directly when
     * it is already loaded instead of starting SnapshotLoadTask.
     */
    public Bitmap snapshotBitmap;

    /**
     * Image shown in the snapshot view while toggleLoading(true) is active.
     */
    public Bitmap loadingBitmap;

    public RelativeLayout acquireCard;

    /**
     * Key/value lists copied from the ability's card info in applyCardInfo; getTransBuffer
     * searches them.
     */
    public List<ContentCardTransBufferItem> transBuffer;

    /**
     * Cached install flag: seeded from abilityInfo in applyCardInfo, set to true on a successful
     * free install, and returned by isModuleUsed when a live check is not possible.
     */
    public boolean moduleUsed;

    /**
     * Wrapper around the current form view; attachFormView replaces it with a new instance on
     * every attach.
     */
    public CardContainerLayout cardContainer;

    /**
     * Last acquire result from any of the three acquire callbacks; reloadForm replays it.
     */
    public volatile FormAcquireResult formResult;

    /**
     * Set at the end of initViews; applyFormResult does nothing until it is true, so an early
     * result does not touch null views.
     */
    public volatile boolean viewInitialized;

    /**
     * Set once any acquire callback has stored a result; applyCardInfo then replays formResult so
     * the form is shown with the final size and caller data.
     */
    public volatile boolean pendingAcquire;

    public CardViewListener cardListener;

    public Drawable borderDrawable;

    // 记录卡片原始size大小
    public int originalWidth;

    /**
     * Both original sizes are fixed by applyCardInfo and are the base of the 90%–110% range that
     * setNewSize and setSideScaleSize clamp to.
     */
    public int originalHeight;

    /**
     * Holds the exposure start time and the accumulated visible area and count used by the
     * exposure reports.
     */
    public ExposeReportItem exposeReport = new ExposeReportItem();

    /**
     * Periodic ExposeTask created on the first startExposeTimer call and reused after that.
     */
    public Runnable exposeTask;

    /**
     * Handle of the scheduled exposeTask, or null before any scheduling; cancelExposeTask uses it
     * to take the task out of the executor queue.
     */
    public Optional<RunnableScheduledFuture> exposeFuture;

    /**
     * 屏幕按下时的时间戳
     */
    public long touchDownTime;

    /**
     * 屏幕按下时的X坐标
     */
    public int touchDownX;

    /**
     * 屏幕按下时的Y坐标
     */
    public int touchDownY;

    /**
     * True once a MOVE event inside the slop arrives after the long-press timeout; reset on each
     * ACTION_DOWN.
     */
    public boolean longPressed = false;

    /**
     * True once the finger has left the touch slop; cleared on DOWN, CANCEL and at the end of UP
     * handling.
     */
    public boolean moved = false;

    /**
     * Time of the previous ACTION_UP, used to drop taps that come less than 500 ms apart.
     */
    public long lastClickTime = 0L;

    /**
     * Last value given to setAbilityLabelVisible; the posted runnable reads it to show or hide
     * cardDescription.
     */
    public boolean abilityLabelVisible = false;

    public TextView formDescription;

    /**
     * 加载动画
     */
    public LottieLoadingView progressView;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param info faInfo
     * @param callerInfo 拉卡调用方信息
     */
    public AbilityKitCardView(Context context, AbilityBasicInfo info, final CallerInfo callerInfo) {
        super(context);
        this.context = context;
        this.abilityInfo = info;
        // The content request starts on a pool thread before the views exist, so its result can
        // arrive early; applyFormResult then returns on viewInitialized, and applyCardInfo below
        // replays the stored result.
        loadFormInfoAsync();
        initViews(context);
        initListener();
        // Runs last because it needs the inflated views; when pendingAcquire is already set it
        // posts reloadForm so an early result is shown with the final size.
        applyCardInfo(callerInfo);
    }

    public static ImageView getCardShotSnap(AbilityKitCardView view) {
        return view.cardShotSnap;
    }

    public static ImageView getCardIcon(AbilityKitCardView view) {
        return view.cardIcon;
    }

    /**
     * Runs on the priority pool with priority 2, so the form-info query and the acquire request do
     * not block the caller thread.
     */
    public final void loadFormInfoAsync() {
        PriorityThreadPoolUtil.executor(new PriorityRunnable(2) {
            @Override
            public void run() {
                // The view may have been built with null info; nothing is requested then and the
                // card stays empty.
                if (abilityInfo == null) {
                    LogUtil.info("AbilityKitCardView", "mFaDetails is null");
                    return;
                }
                // The form name is resolved first, so getFormIntent can send the module's default
                // form name instead of the "form_2x2" fallback.
                updateFormName();
                initFaView(abilityInfo);
            }
        });
    }

    /**
     * Registers this view for scroll changes on its view tree, so every scroll calls
     * checkExposure.
     */
    public final void initListener() {
        LogUtil.info("AbilityKitCardView", "initListener");
        this.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    /**
     * Inflates the card layout into this view and caches every child view that the rest of the
     * class touches; on the "car" device type the root gets a fixed background colour.
     */
    public final void initViews(Context context) {
        View view = View.inflate(context, R.layout.ability_kit_manager_card_view_layout, this);

        // 设置卡片和运营预置卡片的背景色
        if ("car".equals(CommonUtil.getDeviceType())) {
            view.setBackgroundColor(getResources().getColor(R.color.car_card_color));
        }

        cardView = view.findViewById(R.id.card_view);
        cardBorder = view.findViewById(R.id.cardview_border);
        formCard = view.findViewById(R.id.form_card);
        defaultCard = view.findViewById(R.id.default_card);

        cardBg = view.findViewById(R.id.card_bg);
        cardIcon = view.findViewById(R.id.card_icon);
        cardLabel = view.findViewById(R.id.card_label);
        cardShotSnap = view.findViewById(R.id.card_shotSnap);
        acquireCard = view.findViewById(R.id.acquire_card);
        cardDescription = view.findViewById(R.id.card_description);
        formDescription = view.findViewById(R.id.form_description);

        animCard = view.findViewById(R.id.anim_card);
        progressView = view.findViewById(R.id.progress_port);

        shotSnapLayout = view.findViewById(R.id.card_shotSnap_layout);
        // Caps system font scaling at 1.45 for the label and form description, so large font
        // settings cannot overflow the fixed card size.
        CommonUtil.limitFontScale(this.context, 1.45F, cardLabel);
        CommonUtil.limitFontScale(this.context, 1.45F, formDescription);
        // Set only after every findViewById above, because applyFormResult may run on the UI
        // thread as soon as the flag is true.
        viewInitialized = true;
    }

    /**
     * initFaView
     *
     * @param abilityInfo abilityInfo
     */
    public final void initFaView(AbilityBasicInfo abilityInfo) {
        LogUtil.info("AbilityKitCardView", "initFaView start");
        String contentDisplayForm = abilityInfo.getContentDisplayForm();
        // Template content cards ("FA_CONTENT_CARD" or "GENERAL_CONTENT_CARD") are fetched through
        // acquireContentForm; every other display form goes through acquireCardContent.
        if (!TextUtils.isEmpty(contentDisplayForm) && ("FA_CONTENT_CARD".equals(contentDisplayForm)
                || "GENERAL_CONTENT_CARD".equals(contentDisplayForm))) {
            AbilityFormPresenter.getInstance().acquireContentForm(context, abilityInfo, (result, formType) -> {
                postFaViewAcquire(abilityInfo, result, formType);
            });
        } else {
            acquireCardContent(abilityInfo);
        }
    }

    /**
     * Stores the result and marks it pending before posting, so applyCardInfo can replay it even
     * if it runs after this callback.
     */
    private void postFaViewAcquire(AbilityBasicInfo abilityInfo, FormAcquireResult result, int formType) {
        formResult = result;
        pendingAcquire = true;
        handleCardAcquireRetry(abilityInfo, result);
    }

    /**
     * applyFormResult touches views, so it is posted to the UI thread whatever thread the callback
     * came on.
     */
    private void handleCardAcquireRetry(final AbilityBasicInfo abilityInfo, final FormAcquireResult result) {
        AppContextHolder2.runOnUiThread(() -> applyFormResult(abilityInfo, result));
    }

    /**
     * Adds the currently visible pixel area to the exposure totals. Nothing is added while the
     * window lacks focus, the view is not shown, or no exposure start time is set.
     */
    public final void addVisibleArea() {
        if (exposeReport == null) {
            return;
        }

        int exposeAreaSize = 0;
        // Example: a 300×200 card with its bottom 50 px scrolled off gives a 300×150 visible rect,
        // so 45000 is added.
        if (hasWindowFocus() && isShown()) {
            Rect localVisibleRect = new Rect();
            if (getLocalVisibleRect(localVisibleRect)) {
                exposeAreaSize = localVisibleRect.width() * localVisibleRect.height();
                int totalAreaSize = getWidth() * getHeight();
                // The visible rect is clamped so the area never exceeds the view's own width times
                // height.
                if (exposeAreaSize > totalAreaSize) {
                    LogUtil.warn("AbilityKitCardView", "visibleSize greater than totalSize");
                    exposeAreaSize = totalAreaSize;
                }
            }
        }

        // A zero area (hidden, unfocused or fully clipped) is not added, so it does not count
        // toward the totals.
        if (exposeAreaSize != 0 && exposeReport.isHaveStartTime()) {
            exposeReport.addTotalArea(exposeAreaSize);
        }
    }

    /**
     * A result code of 0 counts as a successful install. Any other code only stops the loading
     * state, which is posted to the UI thread because this may run off it.
     */
    public final void onFreeInstallResult(int resultCode) {
        if (resultCode == 0) {
            moduleUsed = true;
            // With no form bound yet (form id zero or less) the content is requested now; with a
            // form already bound only the loading view is removed.
            if (abilityInfo.getFormId() <= 0L) {
                acquireCardContent(abilityInfo);
            } else {
                AppContextHolder2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleLoading(false);
                    }
                });
            }
        } else {
            AppContextHolder2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleLoading(false);
                }
            });
            LogUtil.error("AbilityKitCardView", "freeInstall faile resultCode: " + resultCode);
        }
    }

    /**
     * 查询卡片内容
     *
     * @param abilityInfo 卡片信息
     */
    public final void acquireCardContent(AbilityBasicInfo abilityInfo) {
        // Requests the card content and may start two requests for one call. Basic-info and
        // service cards go through the form strategy, and "FA_CONTENT_CARD" also goes through
        // acquireContentForm. Each result lands in a post…Acquire method.
        String contentDisplayForm = abilityInfo.getContentDisplayForm();
        // Matches an empty display form, "FA_BASICE_INFO", or an app type of "OHOS_APP_SERVICE" or
        // "OHOS_SERVICE", whatever the display form is.
        if (TextUtils.isEmpty(contentDisplayForm) || "FA_BASICE_INFO".equals(contentDisplayForm)
                || "OHOS_APP_SERVICE".equals(abilityInfo.getAppType())
                || "OHOS_SERVICE".equals(abilityInfo.getAppType())) {
            AbilityFormPresenter presenter = AbilityFormPresenter.getInstance();
            Context context = this.context;
            FormAcquireCallback<FormAcquireResult> callback =
                    (result, formType) -> postFormAcquire(abilityInfo, result, formType);
            if (context != null) {
                String bundleName = abilityInfo.getBundleName();
                String moduleName = abilityInfo.getModuleName();
                // When the module is not installed the callback gets a null result, and
                // applyFormResult then falls back to the snapshot or backup card.
                if (!CommonUtil.isModuleInstalled(bundleName, moduleName)) {
                    LogUtil.info("AbilityFormPresenter", bundleName + ", " + moduleName + " has been not installed");
                    callback.onResult(null, 0);
                } else {
                    String packageName = context.getPackageName();
                    // True only for one fixed caller package paired with one fixed bundle;
                    // getFormIntent then turns off banner notifications for that form.
                    boolean isSpecialCustomization = !TextUtils.isEmpty(packageName)
                            && "com.huawei.hitouch".equals(packageName)
                            && "com.tencent.qqmusic.card".equals(bundleName);
                    Context appContext = AppContextHolder2.getContext();
                    LogUtil.info("AbilityFormPresenter",
                            "acquireFormInner start isSpecialCustomization" + isSpecialCustomization);
                    // getFormIntent returns empty when the bundle, module or ability name is
                    // missing; that case also ends in a null result.
                    Intent formIntent = getFormIntent(abilityInfo, isSpecialCustomization).orElse(null);
                    if (formIntent != null) {
                        // The form is acquired with the application context; FormAcquireListener
                        // gets the presenter, the info and the callback, and postFormAcquire
                        // receives its result.
                        presenter.formStrategy.acquireForm(appContext, formIntent,
                                new FormAcquireListener(presenter, abilityInfo, callback));
                    } else {
                        LogUtil.error("AbilityFormPresenter", "acquireFormInner: formIntent is null");
                        callback.onResult(null, 0);
                    }
                }
            } else {
                LogUtil.error("AbilityFormPresenter", "acquireAbilityFormWithCache: context or faDetails is null");
                callback.onResult(null, 0);
            }
        }

        // Read again and checked separately from the branch above, so a "FA_CONTENT_CARD" whose
        // app type also matches that branch starts both requests.
        contentDisplayForm = abilityInfo.getContentDisplayForm();
        if (!TextUtils.isEmpty(contentDisplayForm) && "FA_CONTENT_CARD".equals(contentDisplayForm)) {
            AbilityFormPresenter.getInstance().acquireContentForm(this.context, abilityInfo, (result, cardType) -> {
                postSnapshotAcquire(abilityInfo, result, cardType);
            });
        }
    }

    /**
     * Builds the form-acquire intent aimed at bundleName/abilityName. It fills in fallbacks for
     * the form id, name and dimension, the module name, a temporary-form flag chosen by system
     * version, and a customize bundle with the blur flag and any extra form parameters.
     */
    private Optional<Intent> getFormIntent(AbilityBasicInfo abilityInfo, boolean isSpecialCustomization) {
        String bundleName = abilityInfo.getBundleName();
        String moduleName = abilityInfo.getModuleName();
        String abilityName = abilityInfo.getAbilityName();
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(abilityName)) {
            LogUtil.error("AbilityFormPresenter", "getFormIntent: bundleName or moduleName or abilityName is null");
            return Optional.empty();
        }
        LogUtil.info("AbilityFormPresenter", "getFormIntent bundleName: " + bundleName + ", moduleName: "
                + moduleName + ", abilityName: " + abilityName + ", formName: " + abilityInfo.getFormName()
                + ", formType: " + abilityInfo.getFormType() + "fa_card_background_blur_support: true");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(bundleName, abilityName));
        // A form id of zero or less is sent as 0.
        intent.putExtra("ohos.extra.param.key.form_identity",
                abilityInfo.getFormId() > 0L ? abilityInfo.getFormId() : 0L);
        // Without a form name the default "form_2x2" is requested.
        intent.putExtra("ohos.extra.param.key.form_name",
                TextUtils.isEmpty(abilityInfo.getFormName()) ? "form_2x2" : abilityInfo.getFormName());
        // A negative form type is sent as dimension "2"; otherwise the type is sent as its decimal
        // string, e.g. 3 becomes "3".
        intent.putExtra("ohos.extra.param.key.form_dimension",
                abilityInfo.getFormType() < 0 ? "2" : "" + abilityInfo.getFormType());
        intent.putExtra("ohos.extra.param.key.module_name", moduleName);
        String romVersion = CommonUtil.getSystemProperty("ro.build.ver.physical", "");
        if (romVersion.isEmpty()) {
            romVersion = CommonUtil.getSystemProperty("ro.build.ver.physical", "");
        }
        // Temporary forms are requested only when the system version is at least the threshold
        // compared in isRomVersionAtLeast; an empty or unparsable version gives false.
        boolean isTemporaryForm = isRomVersionAtLeast(romVersion, "102.0.0.110");
        if (!isTemporaryForm) {
            LogUtil.info("AbilityFormPresenter", "rom version < 102.0.0.110, do not use temporary form");
        }
        intent.putExtra("ohos.extra.param.key.form_temporary", isTemporaryForm);
        Bundle bundle = new Bundle();
        // The blur flag is always set to true; the banner flag is only added, as false, for the
        // special-customization case.
        bundle.putBoolean("fa_card_background_blur_support", true);
        if (isSpecialCustomization) {
            bundle.putBoolean("fa_card_banner_notification_support", false);
        }
        Map<String, Object> formIntentParams = null;
        // Malformed JSON is only logged, leaving formIntentParams null so no extra parameters are
        // added.
        if (!TextUtils.isEmpty(abilityInfo.getFormIntentInfo())) {
            try {
                formIntentParams = new Gson().fromJson(abilityInfo.getFormIntentInfo(), HashMap.class);
            } catch (JsonSyntaxException exception) {
                LogUtil.error("AbilityFormPresenter", "putFormInfo parse FormIntentInfo error");
            }
        }
        if (formIntentParams != null) {
            LogUtil.info("AbilityFormPresenter",
                    "formIntentInfo for FA:" + abilityInfo.getBundleName() + ", content: " + formIntentParams);
            // The whole map is passed re-serialised under "formIntentInfo", and each non-null
            // entry is also copied as its own string key.
            bundle.putString("formIntentInfo", new Gson().toJson(formIntentParams));
            for (Map.Entry<String, Object> entry : formIntentParams.entrySet()) {
                if (entry.getValue() != null) {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        intent.putExtra("ohos.extra.param.key.form_customize", bundle);
        return Optional.of(intent);
    }

    /**
     * Returns whether romVersion is at or above targetVersion. Both are reduced to their
     * dotted-number part with a pattern of three or four numeric groups. Empty input and
     * unparsable digits give false.
     */
    private boolean isRomVersionAtLeast(String romVersion, String targetVersion) {
        if (TextUtils.isEmpty(romVersion) || TextUtils.isEmpty(targetVersion)) {
            LogUtil.error("Utils", "firstRomVersion is null or empty or secondRomVersion is null or empty");
            return false;
        }
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+){2,3}");
        String firstVersion = CommonUtil.extractVersion(romVersion, pattern);
        String secondVersion = CommonUtil.extractVersion(targetVersion, pattern);
        LogUtil.info("Utils", "firstRomVersionStr:" + firstVersion);
        // Strings of different lengths cannot be compared by joining their digits, so
        // CommonUtil.isVersionNotLower decides.
        if (firstVersion.length() != secondVersion.length()) {
            return CommonUtil.isVersionNotLower(firstVersion, secondVersion);
        }
        String firstDigits = firstVersion.replaceAll("\\.", "").trim();
        String secondDigits = secondVersion.replaceAll("\\.", "").trim();
        String errorMessage = "firstRomVersionInt NumberFormatException";
        try {
            // errorMessage is switched between the two parses so the log names the string that
            // failed, e.g. a digit string too long for an int throws NumberFormatException.
            long firstNumber = Integer.parseInt(firstDigits);
            errorMessage = "secondRomVersionInt NumberFormatException";
            return firstNumber >= Integer.parseInt(secondDigits);
        } catch (NumberFormatException exception) {
            LogUtil.error("Utils", errorMessage);
            return false;
        }
    }

    /**
     * Result handler for acquireCardContent's form-strategy request; it records the result and
     * pending flag like the other two handlers, then applies it on the UI thread.
     */
    private void postFormAcquire(AbilityBasicInfo abilityInfo, FormAcquireResult result, int formType) {
        formResult = result;
        pendingAcquire = true;
        AppContextHolder2.runOnUiThread(() -> acquireFormResult(abilityInfo, result));
    }

    private void acquireFormResult(AbilityBasicInfo abilityInfo, FormAcquireResult result) {
        applyFormResult(abilityInfo, result);
    }

    /**
     * Shows an acquire result. A non-null form view is attached after syncing ids and label with
     * this card's info. Otherwise the snapshot image is shown if a snapshot URL exists, or else a
     * backup card built by BackupCardTask.
     */
    public final void applyFormResult(AbilityBasicInfo abilityInfo, FormAcquireResult result) {
        // Results that arrive before initViews finishes are dropped here; the constructor replays
        // them through applyCardInfo because pendingAcquire is already set.
        if (!viewInitialized) {
            LogUtil.error("AbilityKitCardView", "view has not init finish");
            return;
        }
        // Clears any loading state first, posted to the UI thread because this method is also
        // called from replay paths.
        AppContextHolder2.runOnUiThread(() -> resetToSnapshot());

        if (abilityInfo == null) {
            LogUtil.error("AbilityKitCardView", "curFaDetails is null, recently view can be destroyed");
            return;
        }

        if (result != null && result.formView != null) {
            // The result counts as the same ability only when bundle, module and ability names all
            // match; a null info in the result counts as different.
            boolean isEqual = false;
            if (result.abilityInfo != null) {
                AbilityBasicInfo resultInfo = result.abilityInfo;
                if (!TextUtils.equals(resultInfo.getBundleName(), abilityInfo.getBundleName())) {
                    LogUtil.info("FaValidCheckUtil", "isFaDetailsEqual package name is different");
                } else if (!TextUtils.equals(resultInfo.getModuleName(), abilityInfo.getModuleName())) {
                    LogUtil.info("FaValidCheckUtil", "isFaDetailsEqual module name is different");
                } else {
                    isEqual = TextUtils.equals(resultInfo.getAbilityName(), abilityInfo.getAbilityName());
                }
            } else {
                LogUtil.error("FaValidCheckUtil", "isFaDetailsEqual faDetails is null");
            }
            // For the same ability, the result's label is overwritten with this card's label when
            // they differ, so later reads of the result show the card's label.
            if (isEqual) {
                boolean isLabelEqual = false;
                AbilityBasicInfo faInfo = result.abilityInfo;
                if (faInfo != null) {
                    isLabelEqual = TextUtils.equals(faInfo.getAbilityLabel(), abilityInfo.getAbilityLabel());
                } else {
                    LogUtil.error("FaValidCheckUtil", "isFaDetailsEqual faDetails is null");
                }
                if (!isLabelEqual) {
                    result.abilityInfo.setAbilityLabel(abilityInfo.getAbilityLabel());
                }
            }
            // The form id and name chosen by the form service are copied into this card's info, so
            // getFormId and a click's form-id check see the bound form.
            if (result.abilityInfo != null) {
                abilityInfo.setFormId(result.abilityInfo.getFormId());
                abilityInfo.setFormName(result.abilityInfo.getFormName());
            }
            View resultView = result.formView;
            // The form view is clipped to the card's rounded corners using the current pixel size
            // and radius.
            resultView.setOutlineProvider(
                    new CornerOutlineProvider(this.cardWidth, this.cardHeight, (int) cornerRadius));
            LogUtil.info("AbilityKitCardView", "acquireSuccess fa label is " + getAbilityAppName(abilityInfo)
                    + ", form id is " + abilityInfo.getFormId());
            attachFormView(resultView);
        } else {
            LogUtil.error("AbilityKitCardView", "acquire form error , fa label is " + getAbilityAppName(abilityInfo));
            LogUtil.info("AbilityKitCardView", "showSnapshotOrBackCard fa label is " + getAbilityAppName(abilityInfo));
            String snapshotUrl = abilityInfo.getSnapshotUrl();
            // Cards with a snapshot URL show the snapshot layer with a background colour; the
            // acquireCard background is cleared so it does not show behind it.
            if (!TextUtils.isEmpty(snapshotUrl)) {
                LogUtil.info("AbilityKitCardView",
                        getAbilityAppName(abilityInfo) + " is SnapshotImages fa, show snapshot");
                cardShotSnap.setVisibility(View.VISIBLE);
                shotSnapLayout.setVisibility(View.VISIBLE);
                cardShotSnap.setBackgroundColor(this.context.getColor(R.color.kit_card_color));
                acquireCard.setBackground(null);
                LogUtil.info("AbilityKitCardView", "showSnapshot fa label is " + getAbilityAppName(abilityInfo));
                // A snapshot already loaded is reused; otherwise SnapshotLoadTask runs
                // asynchronously with this view and the info.
                if (snapshotBitmap != null) {
                    cardShotSnap.setImageBitmap(snapshotBitmap);
                } else {
                    CommonUtil.executeAsync(new SnapshotLoadTask(this, abilityInfo));
                }
            } else {
                LogUtil.info("AbilityKitCardView",
                        getAbilityAppName(abilityInfo) + " is not SnapshotImages fa, show backup card");
                LogUtil.info("AbilityKitCardView", "showBackUpCard fa label is " + getAbilityAppName(abilityInfo));
                // Cards without a snapshot URL get a backup card built on the UI thread by
                // BackupCardTask.
                AppContextHolder2.runOnUiThread(new BackupCardTask(this, abilityInfo));
            }
        }
    }

    /**
     * true shows the loading image and animation layer and loads the ability logo with Glide at
     * original size in ARGB_8888 into LogoTarget; false puts the snapshot bitmap back and hides
     * the animation layer.
     */
    public final void toggleLoading(boolean isLoading) {
        if (isLoading) {
            cardShotSnap.setImageBitmap(loadingBitmap);
            animCard.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(abilityInfo.getLogoUrl()).override(Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_ARGB_8888).into(new LogoTarget(this));
        } else {
            cardShotSnap.setImageBitmap(snapshotBitmap);
            animCard.setVisibility(View.GONE);
        }
    }

    /**
     * A new container wraps the form view every time. The view is first detached from any previous
     * parent, because a View with a parent cannot be added again.
     */
    public final void attachFormView(View view) {
        cardContainer = new CardContainerLayout(context, this);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        RelativeLayout.LayoutParams commonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardContainer.addView(view, commonParams);
        // Old form containers are removed before the new one is added, so only the latest form is
        // shown; the default and snapshot layers are hidden in favour of the form layer.
        formCard.removeAllViews();
        formCard.addView(cardContainer);
        defaultCard.setVisibility(View.GONE);
        shotSnapLayout.setVisibility(View.GONE);
        formCard.setVisibility(View.VISIBLE);
    }

    /**
     * Used after a result arrives to end any loading animation started by a click.
     */
    private void resetToSnapshot() {
        toggleLoading(false);
    }

    /**
     * Resets the card for the current info. It sizes it from the form dimension, applies the
     * radius and border, clears the default, snapshot and label content, checks exposure and
     * copies the trans buffer. Both info and callerInfo must be non-null, or nothing changes.
     */
    public final void applyCardInfo(CallerInfo callerInfo) {
        if (abilityInfo == null) {
            LogUtil.error("AbilityKitCardView", "faDetails is null");
            return;
        }
        if (callerInfo == null) {
            LogUtil.error("AbilityKitCardView", "callerInfo is null");
            return;
        }

        // Seeds the cached install flag from the info before any isModuleUsed call can fall back
        // to it.
        moduleUsed = abilityInfo.getIsModuleUsed();
        formCard.removeAllViews();
        int setDefaultSize = R.dimen.default_card_size;
        // The radius is read before any outline provider is created, because both the card and the
        // border outline use it.
        cornerRadius = getCardViewRadius(this.context);

        cardView.setElevation(0.0F);
        cardView.setRadius(cornerRadius);
        String formDimension = abilityInfo.getFormDimension();
        // Known dimensions are "1*1", "1*2", "2*2", "2*4" and "4*4"; an empty or unknown value
        // falls back to the default square size.
        if (!TextUtils.isEmpty(formDimension)) {
            if ("1*1".equals(formDimension)) {
                // The small size comes from an integer resource used directly as pixels, while the
                // other branches read dimension resources.
                cardWidth = getResources().getInteger(R.integer.kit_fa_card_small_size);
                cardHeight = getResources().getInteger(R.integer.kit_fa_card_small_size);
            } else if ("1*2".equals(formDimension)) {
                cardWidth = CommonUtil.getDimensionPixelSize(R.dimen.default_card_size);
                cardHeight = CommonUtil.getDimensionPixelSize(R.dimen.small_card_height_size);
            } else if ("2*2".equals(formDimension)) {
                cardWidth = CommonUtil.getDimensionPixelSize(setDefaultSize);
                cardHeight = CommonUtil.getDimensionPixelSize(R.dimen.default_card_size);
            } else if ("2*4".equals(formDimension)) {
                // "2*4" uses separate width and height dimensions on the "car" device type.
                if ("car".equals(CommonUtil.getDeviceType())) {
                    cardWidth = CommonUtil.getDimensionPixelSize(R.dimen.car_middle_card_width_size);
                } else {
                    cardWidth = CommonUtil.getDimensionPixelSize(R.dimen.middle_card_width_size);
                }

                if ("car".equals(CommonUtil.getDeviceType())) {
                    cardHeight = CommonUtil.getDimensionPixelSize(R.dimen.car_middle_card_height_size);
                } else {
                    cardHeight = CommonUtil.getDimensionPixelSize(R.dimen.default_card_size);
                }
            } else if ("4*4".equals(formDimension)) {
                cardWidth = CommonUtil.getDimensionPixelSize(R.dimen.middle_card_width_size);
                cardHeight = CommonUtil.getDimensionPixelSize(R.dimen.big_card_height_size);
            } else {
                LogUtil.info("AbilityKitCardView",
                        "formDimension is not 1*1 1*2 2*2 2*4 4*4 set default 2*2 size");
                cardWidth = CommonUtil.getDimensionPixelSize(setDefaultSize);
                cardHeight = CommonUtil.getDimensionPixelSize(setDefaultSize);
            }
        } else {
            cardWidth = CommonUtil.getDimensionPixelSize(setDefaultSize);
            cardHeight = CommonUtil.getDimensionPixelSize(setDefaultSize);
        }

        // getCardViewBorder always returns a drawable when the context and resources exist, so the
        // border is applied in that case.
        Optional<Drawable> cardViewBorder = getCardViewBorder(this.context);
        borderDrawable = cardViewBorder.orElse(null);
        if (borderDrawable != null) {
            cardBorder.setImageDrawable(borderDrawable);
            cardBorder.setClipToOutline(true);
            cardBorder.setOutlineProvider(
                    new CornerOutlineProvider(this.cardWidth, this.cardHeight, (int) cornerRadius));
        }

        // Clears content from a previous result so the card starts blank until the new acquire
        // result is applied.
        defaultCard.setVisibility(View.GONE);
        cardShotSnap.setImageBitmap(null);
        cardShotSnap.setVisibility(View.GONE);
        acquireCard.setBackground(null);
        cardIcon.setImageBitmap(null);
        cardLabel.setText("");
        // Starts the exposure timer if the view is already visible, or flushes any running
        // exposure report if it is not.
        checkExposure();

        cardDescription.setText(abilityInfo.getAppName());

        // 设置卡片和运营预置卡片的背景色
        if ("car".equals(CommonUtil.getDeviceType())) {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.car_card_color));
            formCard.setBackgroundColor(getResources().getColor(R.color.car_card_color));
        }

        // The card view's own params object is resized and then set on this outer view too, so
        // both report the same pixel size.
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        setLayoutParams(layoutParams);

        // The sizes just chosen become the base for later setCardViewSize clamping.
        originalHeight = cardHeight;
        originalWidth = cardWidth;
        LogUtil.info("AbilityKitCardView", "setTransBuffer called");
        FaCardInfo faCardInfo = abilityInfo.getFaCardInfo();
        if (faCardInfo == null) {
            LogUtil.error("AbilityKitCardView", "setTransBuffer faCardInfo is null");
        } else {
            transBuffer = faCardInfo.getTransBuffer();
        }
        this.callerInfo = callerInfo;
        // A result that arrived before this point is applied again on the UI thread, now with the
        // final size and caller data.
        if (pendingAcquire) {
            AppContextHolder2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadForm();
                }
            });
        }
    }

    /**
     * 获取卡片圆角大小
     *
     * @param context Context
     * @return float
     */
    private float getCardViewRadius(Context context) {
        // Returns the card corner radius in pixels: a dimension named "id_fa_corner_radius_card"
        // from a separate resource package when it exists, otherwise the library default. A null
        // context or resources gives 0.
        if (context == null) {
            LogUtil.error("ImageUtil", "getCardViewRadius context is null!");
            return 0.0F;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.error("ImageUtil", "getCardViewRadius resources null!");
            return 0.0F;
        }
        // getIdentifier returns 0 when the name is not found, and getDimension(0) then throws
        // NotFoundException, so the default radius stays.
        int cornerRadiusId = resources.getIdentifier("id_fa_corner_radius_card", "dimen", "androidhwext");
        float cardViewRadius = resources.getDimension(R.dimen.kit_default_corner_radius);
        try {
            cardViewRadius = resources.getDimension(cornerRadiusId);
        } catch (Resources.NotFoundException exception) {
            LogUtil.error("ImageUtil", "getCardViewRadius not found!");
        }
        LogUtil.info("ImageUtil", "cardViewRadius is " + cardViewRadius);
        return cardViewRadius;
    }

    /**
     * Picks the card border drawable, with a dark variant when the UI mode manager reports night
     * mode, taken from the same separate resource package. It falls back to the library's own
     * border drawable when that lookup fails.
     */
    private Optional<Drawable> getCardViewBorder(Context context) {
        if (context == null) {
            LogUtil.error("ImageUtil", "getCardViewBorder context is null!");
            return Optional.empty();
        }
        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.error("ImageUtil", "getCardViewBorder resources null!");
            return Optional.empty();
        }
        // The library border is loaded first so a failed lookup below still leaves a drawable to
        // return.
        Drawable cardViewBorderImage = resources.getDrawable(R.drawable.fa_card_border);

        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        boolean isDarkMode = false;
        if (uiModeManager != null) {
            int nightMode = uiModeManager.getNightMode();
            LogUtil.info("Utils", "isDarkMode: " + nightMode);
            // Only MODE_NIGHT_YES counts as dark; automatic and custom night modes use the light
            // border.
            if (nightMode == UiModeManager.MODE_NIGHT_YES) {
                isDarkMode = true;
            }
        }
        int cardViewBorderId;
        if (isDarkMode) {
            cardViewBorderId = context.getResources().getIdentifier("fa_card_border_dark",
                    "drawable", "androidhwext");
        } else {
            cardViewBorderId = context.getResources().getIdentifier("fa_card_border",
                    "drawable", "androidhwext");
        }
        try {
            cardViewBorderImage = resources.getDrawable(cardViewBorderId, context.getTheme());
        } catch (Resources.NotFoundException exception) {
            LogUtil.error("ImageUtil", "getCardViewBorder not found!");
        }
        LogUtil.info("ImageUtil", "cardViewBorderImage is " + cardViewBorderImage);
        return Optional.of(cardViewBorderImage);
    }

    /**
     * setCardViewSize
     *
     * @param changeType 设置宽高的类型，0 表示按照比例缩放，1 表示直接赋值宽高，需单位转化为dp
     * @param width int
     * @param height int
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public void setCardViewSize(int changeType, int width, int height) throws MethodNotSupportedException {
        // Resizes the card from dp input within ±10% of its original size. changeType 0 scales the
        // other side to keep proportions, and 1 sets the given side or sides directly. The "car"
        // device type throws MethodNotSupportedException before anything changes.
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }

        // Any other changeType returns before the layout params are touched.
        if (changeType != 0 && changeType != 1) {
            LogUtil.error("AbilityKitCardView", "changeType is must 0 or 1");
            return;
        }
        LogUtil.info("AbilityKitCardView",
                "setCardViewSize originalWidthSize(px):" + originalWidth + ",originalHighSize:" + originalHeight);
        LogUtil.info("AbilityKitCardView", "setCardViewSize start changeType\uff1a" + changeType
                + " width(dp):" + width + ",height(dp):" + height);
        // A zero side means "not given". With one side given it is set or scaled; both given is
        // allowed only with changeType 1. Negative values only log, but the current size is still
        // applied below.
        if (width == 0 && height == 0) {
            LogUtil.error("AbilityKitCardView", "width and height is invalid");
        } else if (width == 0 && height > 0) {
            if (changeType == 0) {
                setSideScaleSize(height, false);
            } else {
                setNewSize(height, false);
            }
        } else if (width > 0 && height == 0) {
            if (changeType == 0) {
                setSideScaleSize(width, true);
            } else {
                setNewSize(width, true);
            }
        } else if (width > 0 && height > 0) {
            // In scale mode both sides would give conflicting ratios, so that case changes
            // nothing.
            if (changeType == 0) {
                LogUtil.error("AbilityKitCardView",
                        "width and height can not be both greater than zero in scale situation");
            } else {
                setNewSize(width, true);
                setNewSize(height, false);
            }
        } else {
            LogUtil.error("AbilityKitCardView", "width and height is invalid");
        }

        LogUtil.info("AbilityKitCardView", "setCardViewSize end width(px):" + cardWidth + ",height(px):"
                + cardHeight);

        // 设置宽度（px）
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = cardWidth;

        // 设置高度（px）
        layoutParams.height = cardHeight;
        // The pixel sizes are applied to the card view whether or not the input passed the checks
        // above.
        cardView.setLayoutParams(layoutParams);
    }

    /**
     * Sets one side from a dp value, clamped to 90%–110% of its original pixel size. Example:
     * originalWidth 300 gives min 270 and max 330; a request converting to 320 px is used, one
     * converting to 350 px becomes 330.
     */
    public final void setNewSize(int newSize, boolean isWidth) {
        LogUtil.info("AbilityKitCardView", "setNewSize newSize " + newSize + ",isWidth \uff1a" + isWidth);
        // The caller's value is in dp and is converted to pixels before it is compared with the
        // pixel limits.
        int setSize = DisplayUtil2.dpToPx(this.context, newSize);
        // Integer arithmetic: 300 * 11 / 10 = 330 and 300 * 9 / 10 = 270; small sizes round down.
        int maxSize = (isWidth ? originalWidth : originalHeight) * 11 / 10;
        int minSize = (isWidth ? originalWidth : originalHeight) * 9 / 10;
        LogUtil.info("AbilityKitCardView",
                "setCardViewSize maxSize:" + maxSize + ",minSize:" + minSize + ",setSize:" + setSize);
        if (setSize > minSize && setSize < maxSize) {
            if (isWidth) {
                cardWidth = setSize;
            } else {
                cardHeight = setSize;
            }
        } else if (setSize <= minSize) {
            if (isWidth) {
                cardWidth = minSize;
            } else {
                cardHeight = minSize;
            }
            LogUtil.warn("AbilityKitCardView", "newSize less than 10% " + isWidth);
        } else if (setSize >= maxSize) {
            if (isWidth) {
                cardWidth = maxSize;
            } else {
                cardHeight = maxSize;
            }
            LogUtil.warn("AbilityKitCardView", "newSize Greater than 10% " + isWidth);
        } else {
            LogUtil.error("AbilityKitCardView", "newSize is invalid");
        }
    }

    /**
     * Sets one side from a dp value and scales the other side by the same factor, clamped to
     * 90%–110% of the originals.
     */
    public final void setSideScaleSize(int newSize, boolean isWidth) {
        LogUtil.info("AbilityKitCardView", "setSideScaleSize newSize\uff1a " + newSize
                + ",isWidth\uff1a" + isWidth);
        int setSize = DisplayUtil2.dpToPx(this.context, newSize);
        int maxSize = (isWidth ? originalWidth : originalHeight) * 11 / 10;
        int minSize = (isWidth ? originalWidth : originalHeight) * 9 / 10;
        // lastSize is the original size of the requested side, so the scale factor is always taken
        // against the original size.
        int lastSize = isWidth ? originalWidth : originalHeight;
        LogUtil.info("AbilityKitCardView",
                "setCardViewSize maxSize:" + maxSize + ",minSize:" + minSize + ",lastSize:" + lastSize
                + ",setSize:" + setSize);
        if (setSize > minSize && setSize < maxSize) {
            if (isWidth) {
                cardWidth = setSize;
                // Example: original 300×150 and a width of 320 px gives a height of 150 * 320 /
                // 300 = 160.
                cardHeight = originalHeight * setSize / lastSize;
            } else {
                cardHeight = setSize;
                cardWidth = originalWidth * setSize / lastSize;
            }
        } else if (setSize <= minSize) {
            if (isWidth) {
                cardWidth = minSize;
                // When clamped, the other side is set to the same 90% or 110% bound, keeping the
                // proportion at the limit.
                cardHeight = originalHeight * 9 / 10;
            } else {
                cardHeight = minSize;
                cardWidth = originalWidth * 9 / 10;
            }
            LogUtil.warn("AbilityKitCardView", "newSize less than 10% " + isWidth);
        } else if (setSize >= maxSize) {
            if (isWidth) {
                cardWidth = maxSize;
                cardHeight = originalHeight * 11 / 10;
            } else {
                cardHeight = maxSize;
                cardWidth = originalWidth * 11 / 10;
            }
            LogUtil.warn("AbilityKitCardView", "newSize Greater than 10% " + isWidth);
        } else {
            LogUtil.error("AbilityKitCardView", "setSize is invalid");
        }
    }

    /**
     * setCardViewListener
     *
     * @param listener listener
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public void setCardViewListener(CardViewListener listener) throws MethodNotSupportedException {
        // A null listener is ignored, leaving any earlier listener in place.
        if (listener != null) {
            cardListener = listener;
        }
    }

    /**
     * setAbilityLabelVisible
     *
     * @param visible visible
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public void setAbilityLabelVisible(boolean visible) throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        // The flag is stored before posting, and the runnable reads it on the UI thread, so the
        // last call wins.
        abilityLabelVisible = visible;
        AppContextHolder2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardDescription.setVisibility(abilityLabelVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 获取实际卡片宽度
     *
     * @return 卡片dp宽度
     */
    public int getDpWidth() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        // Converts the current pixel width, including any setCardViewSize change, back to dp.
        return DisplayUtil2.pxToDp(this.context, this.cardWidth);
    }

    /**
     * 获取实际卡片高度
     *
     * @return 卡片dp高度
     */
    public int getDpHeight() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return DisplayUtil2.pxToDp(this.context, this.cardHeight);
    }

    /**
     * 卡片上报公参接入
     *
     * @param propertyName key
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getProperty(String propertyName) throws MethodNotSupportedException {
        // Reads one value from the ability's JSON properties as a string. It returns "" for a null
        // name, null info, empty or malformed JSON, or a missing key.
        String returnString = "";
        if (propertyName == null) {
            return returnString;
        }

        if (abilityInfo == null) {
            LogUtil.info("AbilityKitCardView", "getProperty mFaDetails is null");
            return returnString;
        }
        // A null properties string becomes "", which JSONObject cannot parse, so the method
        // returns "".
        String abilityProperties = Optional.ofNullable(abilityInfo.getAbilityProperties()).orElse("");
        LogUtil.info("AbilityKitCardView", "abilityProperties " + abilityProperties);
        try {
            JSONObject jsonObject = new JSONObject(abilityProperties);
            // org.json's get throws JSONException for a missing key instead of returning null, so
            // the missing-key case ends in the catch.
            if (jsonObject.get(propertyName) == null) {
                LogUtil.info("AbilityKitCardView",
                        "propertyName is null or abilityProperties do not contain propertyName");
            } else {
                returnString = jsonObject.get(propertyName).toString();
            }
        } catch (JSONException exception) {
            LogUtil.error("AbilityKitCardView", "JSONException");
        }
        return returnString;
    }

    /**
     * 查询模块是否已安装
     *
     * @return boolean
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public boolean isModuleUsed() throws MethodNotSupportedException {
        // Checks live whether the bundle's module is installed. When the app lacks the bundle-info
        // permission, or the platform call is missing (NoSuchMethodError), it returns the cached
        // moduleUsed flag instead.
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        LogUtil.debug("AbilityKitCardView", "isModuleUsed start");
        if (abilityInfo != null) {
            try {
                int bundleInfoPermission = context.getPackageManager()
                        .checkPermission("ohos.permission.GET_BUNDLE_INFO", context.getPackageName());
                // Without the permission, or when the query method is unavailable, the cached
                // moduleUsed flag is returned instead of a live check.
                if (bundleInfoPermission != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.warn("AbilityKitCardView", "get bindleInfo permission faild.");
                    return moduleUsed;
                }
                return CommonUtil.isModuleInstalled(abilityInfo.getBundleName(), abilityInfo.getModuleName());
            } catch (NoSuchMethodError exception) {
                LogUtil.error("AbilityKitCardView", "get bundle info exception");
                LogUtil.debug("AbilityKitCardView", "isFaInstalled= " + moduleUsed);
            }
        } else {
            LogUtil.error("AbilityKitCardView", "isModuleUsed mFaDetails is null");
        }
        return moduleUsed;
    }

    /**
     * 获取卡片结构化参数
     *
     * @param key key
     * @return String[]
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String[] getTransBuffer(String key) throws MethodNotSupportedException {
        // Device types listed in TransBufferConfig throw instead of returning values.
        if (TransBufferConfig.UNSUPPORTED_DEVICE_TYPES.contains(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }

        // The default result is a one-element array holding "", not an empty array.
        String[] returnString = {""};
        if (TextUtils.isEmpty(key)) {
            LogUtil.error("AbilityKitCardView", "getTransBuffer key is null or empty");
            return returnString;
        }
        if (transBuffer == null || transBuffer.size() == 0) {
            LogUtil.error("AbilityKitCardView", "getTransBuffer mTransBuffer is null or size is 0");
            return returnString;
        }

        // The first entry whose key matches and whose value list is non-empty wins; matching
        // entries with empty lists are skipped and the search goes on.
        for (ContentCardTransBufferItem item : transBuffer) {
            if (!key.equals(item.getKey())) {
                continue;
            }
            List<String> transBufferStringList = item.getValues();
            if (transBufferStringList == null || transBufferStringList.size() == 0) {
                LogUtil.error("AbilityKitCardView", "getTransBuffer transBufferStringList is null or size is 0");
                continue;
            }
            returnString = transBufferStringList.toArray(new String[transBufferStringList.size()]);
            break;
        }
        return returnString;
    }

    /**
     * 获取卡片结构类型（传统FA卡片或模版化卡片）
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getServiceType() throws MethodNotSupportedException {
        // Maps the display form to a service type: template content cards give
        // "OHOS_TEMPLATE_SERVICE", "FA_BASICE_INFO" gives "OHOS_SERVICE", and anything else
        // returns the stored app type as is.
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        if (abilityInfo == null) {
            return "";
        }
        String formType = abilityInfo.getContentDisplayForm();
        if ("FA_CONTENT_CARD".equals(formType) || "GENERAL_CONTENT_CARD".equals(formType)) {
            return "OHOS_TEMPLATE_SERVICE";
        }
        if ("FA_BASICE_INFO".equals(formType)) {
            return "OHOS_SERVICE";
        }
        return abilityInfo.getAppType();
    }

    /**
     * 获取bundle name
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getBundleName() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        if (abilityInfo == null) {
            return "";
        }
        return abilityInfo.getBundleName();
    }

    /**
     * 获取module name
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getModuleName() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        if (abilityInfo == null) {
            return "";
        }
        return abilityInfo.getModuleName();
    }

    /**
     * 获取ability name
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getAbilityName() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        if (abilityInfo == null) {
            return "";
        }
        return abilityInfo.getAbilityName();
    }

    /**
     * 获取ability id
     * 仅在模板化卡片场景可用
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getAbilityId() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        // getServiceType runs its own device check, so on other device types the id is returned
        // only for template cards.
        if (!"OHOS_TEMPLATE_SERVICE".equals(getServiceType())) {
            return "";
        }
        return abilityInfo == null ? "" : abilityInfo.getAbilityId();
    }

    /**
     * 获取form id
     *
     * @return long
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public long getFormId() throws MethodNotSupportedException {
        // Unlike most getters here, this has no device-type check; 0 means no form is bound.
        return abilityInfo == null ? 0L : abilityInfo.getFormId();
    }

    /**
     * 获取form name
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getFormName() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return abilityInfo == null ? "" : abilityInfo.getFormName();
    }

    /**
     * 获取form 宽高规格
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getAbilityDimension() throws MethodNotSupportedException {
        // Also has no device-type check; returns the raw dimension string such as "2*2".
        return abilityInfo == null ? "" : abilityInfo.getFormDimension();
    }

    /**
     * 获取traceId
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getTraceId() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return abilityInfo == null ? "" : abilityInfo.getTraceId();
    }

    /**
     * 获取ability label
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getAbilityLabel() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        // Returns the app name, the same value shown in cardDescription, not the ability label
        // field.
        return abilityInfo == null ? "" : abilityInfo.getAppName();
    }

    /**
     * getAbilityBrief
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getAbilityBrief() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return abilityInfo == null ? "" : abilityInfo.getAbilityBrief();
    }

    /**
     * 获取intent sn
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getIntentSn() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return abilityInfo == null ? "" : abilityInfo.getIntentSn();
    }

    /**
     * getIntentCategoryId
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getIntentCategoryId() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return abilityInfo == null ? "" : abilityInfo.getIntentCategoryId();
    }

    /**
     * 获取调用方包名
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getCallerPkgName() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return callerInfo == null ? "" : callerInfo.getPackageName();
    }

    /**
     * getPrivacyImproveSwitch
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getPrivacyImproveSwitch() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return callerInfo == null ? "" : callerInfo.getPrivacyImproveSwitch();
    }

    /**
     * 获取abtest策略号
     *
     * @return String
     * @throws MethodNotSupportedException MethodNotSupportedException
     */
    public String getAbTestStrategyId() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return abilityInfo == null ? "" : abilityInfo.getABTestStrategyId();
    }

    /**
     * True only when info exists and exposeReport holds a start time; both exposure reports stop
     * early otherwise.
     */
    public final boolean hasExposeStartTime() {
        if (abilityInfo == null) {
            return false;
        } else if (!exposeReport.isHaveStartTime()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Milliseconds since the recorded exposure start.
     */
    private long getExposeTime() {
        long exposeStartTime = exposeReport.getExposeStartTime();
        return System.currentTimeMillis() - exposeStartTime;
    }

    /**
     * Builds monitor data (promotion trace id, action type, area ratio, duration) and queues a
     * MonitorReportTask with priority 2 on the priority pool. Callers pass "EXPOSURE" with
     * measured values, or "USE" with zeros on click.
     */
    public final void reportMonitor(String actionType, float area, long duration) {
        LogUtil.info("AbilityKitCardView", "monitorReport");
        ReportContext context = new ReportContext();
        CallerInfo callerInfo = new CallerInfo();
        callerInfo.setPackageName(this.context.getPackageName());
        BusinessInfo businessInfo = new BusinessInfo();
        businessInfo.setPromotionTraceId(abilityInfo.getPromotionTraceId());
        businessInfo.setActionType(actionType);
        businessInfo.setExposureArea(area);
        businessInfo.setExposureDuration(duration);
        abilityInfo.getResourceId();
        KitServerRemoteManager remoteManager = KitServerRemoteManager.getInstance();
        MonitorCallback monitorCallback = new MonitorCallback(remoteManager);
        PriorityThreadPoolUtil.executor(new MonitorReportTask(remoteManager, 2, context, monitorCallback));
    }

    /**
     * Returns the average exposed area as a percentage of the view, at most 100. It returns 0 when
     * nothing was sampled or the view has no size.
     */
    public final float getExposeAreaRatio() {
        int totalArea = exposeReport.getTotalArea();
        int totalCount = exposeReport.getTotalCount();
        if (totalArea == 0 || totalCount == 0) {
            return 0.0F;
        } else {
            // Integer division: a total of 90001 over 3 samples gives 30000.
            BigDecimal bigDecimal = BigDecimal.valueOf(totalArea / totalCount);
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                return 0.0F;
            } else {
                int viewTotalArea = width * height;
                // Rounding mode 0 is ROUND_UP at 2 decimals. Example: 30001 / 40000 = 0.750025
                // rounds to 0.76, giving 76.0.
                float exposeAreaRatio = bigDecimal.divide(BigDecimal.valueOf(viewTotalArea), 2, 0)
                        .multiply(BigDecimal.valueOf(100L)).floatValue();
                if (exposeAreaRatio > 100.0F) {
                    LogUtil.warn("AbilityKitCardView", "exposeAreaRatio greater than max ratio");
                    exposeAreaRatio = 100.0F;
                }
                return exposeAreaRatio;
            }
        }
    }

    public final String getAbilityAppName(AbilityBasicInfo abilityInfo) {
        return abilityInfo == null ? "" : abilityInfo.getAppName();
    }

    @Override
    public void onAttachedToWindow() {
        // After the superclass handles attach, exposure tracking starts if the view is visible;
        // the start call below returns early when a start time is already set.
        super.onAttachedToWindow();
        checkExposure();
        startExposeTimer();
    }

    /**
     * Visible means the window has focus, the view and its parents are shown, and some part is not
     * clipped.
     */
    public static boolean isViewVisible(View view) {
        if (view.hasWindowFocus() && view.isShown()) {
            return view.getLocalVisibleRect(new Rect());
        }
        return false;
    }

    /**
     * Called on attach, scroll and applyCardInfo: a visible card starts or keeps its timer, a
     * hidden one flushes both exposure reports.
     */
    public final void checkExposure() {
        if (isViewVisible(this)) {
            startExposeTimer();
        } else {
            reportExposure();
            reportBusinessExpose();
        }
    }

    /**
     * True only when the card info names a fixed package and module pair that marks template
     * forms; used to choose the reported card type.
     */
    public final boolean isTemplateForm() {
        if (abilityInfo == null) {
            return false;
        }
        FaCardInfo faCardInfo = abilityInfo.getFaCardInfo();
        if (faCardInfo == null) {
            return false;
        }
        String packageName = faCardInfo.getPackageName();
        String moduleName = faCardInfo.getModuleName();
        if ("com.huawei.ohos.famanager".equals(packageName) && "templatefa".equals(moduleName)) {
            LogUtil.info("AbilityKitCardView", "this card is request form template fa");
            return true;
        }
        return false;
    }

    /**
     * 从卡片所在模块的卡片信息中更新formName
     */
    public void updateFormName() {
        // Runs on the pool thread from loadFormInfoAsync. It finds this ability's entry among the
        // module's form infos and copies its name into abilityInfo when that entry is the default
        // form.
        AbilityFormPresenter.getInstance();
        String bundleName = abilityInfo.getBundleName();
        String moduleName = abilityInfo.getModuleName();
        LogUtil.info("AbilityFormPresenter", "getFormsInfoByModule start");
        LogUtil.info("AbilityFormStrategy", "getFormsInfoByModule start");
        List<FormInfo> formInfoList;
        // Missing bundle or module names, a FormException or a null list all end with no update.
        if (!TextUtils.isEmpty(bundleName) && !TextUtils.isEmpty(moduleName)) {
            formInfoList = new ArrayList<>();
            try {
                formInfoList = FormInfoQuery.getFormsInfoByModule(bundleName, moduleName);
            } catch (FormException exception) {
                LogUtil.error("AbilityFormStrategy", "getFormsInfoByModule: FormException");
            }
        } else {
            LogUtil.error("AbilityFormStrategy", "getFormsInfoByModule: bundleName or moduleName is null");
            formInfoList = Collections.emptyList();
        }
        if (formInfoList == null || formInfoList.isEmpty()) {
            LogUtil.error("AbilityKitCardView", "formInfoList is null");
            return;
        }
        // Entries whose ability, bundle or module name differ are skipped; null entries are logged
        // and skipped.
        for (FormInfo formInfo : formInfoList) {
            if (formInfo == null) {
                LogUtil.error("AbilityKitCardView", "formInfo is null");
                continue;
            }
            if (!formInfo.getAbilityName().equals(abilityInfo.getAbilityName())
                    || !formInfo.getBundleName().equals(abilityInfo.getBundleName())
                    || !formInfo.getModuleName().equals(abilityInfo.getModuleName())) {
                continue;
            }
            // The name is copied only from the default form and only when non-empty.
            if (formInfo.isDefaultForm() && !TextUtils.isEmpty(formInfo.getFormName())) {
                LogUtil.info("AbilityKitCardView", "getFormName and set to faDetails");
                abilityInfo.setFormName(formInfo.getFormName());
            }
            // The loop stops at the first matching entry even when it is not the default form, so
            // later entries are not checked.
            break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching ends the exposure period, so both reports are flushed and the repeating task
        // is cancelled.
        super.onDetachedFromWindow();
        reportExposure();
        reportBusinessExpose();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus flushes both reports; regaining it restarts the timer only if the card is
        // still visible.
        if (!hasFocus) {
            reportExposure();
            reportBusinessExpose();
        } else if (isViewVisible(this)) {
            startExposeTimer();
        }
    }

    @Override
    public void onScrollChanged() {
        // Scrolls can move the card in or out of view, so exposure is checked again on every
        // scroll.
        checkExposure();
    }

    /**
     * Records the exposure start and schedules exposeTask to run at once and then every 500 ms. A
     * missing info or an existing start time returns early, so repeated scroll and focus calls do
     * not restart the period.
     */
    public final void startExposeTimer() {
        if (abilityInfo == null) {
            return;
        }
        if (exposeReport.isHaveStartTime()) {
            return;
        }
        exposeReport.setExposeStartTime(System.currentTimeMillis());
        if (exposeTask == null) {
            exposeTask = new ExposeTask(this);
        }
        // Any earlier scheduled copy is taken out of the queue before a new one is scheduled, so
        // at most one copy waits per card.
        cancelExposeTask();
        Runnable task = exposeTask;
        Optional<RunnableScheduledFuture> scheduledFuture;
        if (task == null) {
            LogUtil.error("ScheduledThreadPoolUtils", "executorTask: task is null");
            scheduledFuture = Optional.empty();
        } else {
            // The shared executor lives in a static CommonUtil field and is created lazily with 10
            // core threads on first use.
            if (CommonUtil.scheduledThreadPoolExecutor == null) {
                CommonUtil.scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(10);
            }
            ScheduledFuture<?> future = CommonUtil.scheduledThreadPoolExecutor
                    .scheduleAtFixedRate(task, 0L, 500L, TimeUnit.MILLISECONDS);
            scheduledFuture = Optional.of(
                    future instanceof RunnableScheduledFuture ? (RunnableScheduledFuture) future : null);
        }
        exposeFuture = scheduledFuture;
    }

    /**
     * Removes the scheduled expose task from the shared executor, but only when the future is
     * present and waiting in its queue. The future itself is not cancelled.
     */
    public final void cancelExposeTask() {
        Optional<RunnableScheduledFuture> future = this.exposeFuture;
        if (future != null && future.isPresent()) {
            RunnableScheduledFuture task = this.exposeFuture.get();
            boolean isInQueue = false;
            if (task == null) {
                LogUtil.error("ScheduledThreadPoolUtils", "task is null");
            } else {
                ScheduledThreadPoolExecutor executor = CommonUtil.scheduledThreadPoolExecutor;
                if (executor == null) {
                    LogUtil.error("ScheduledThreadPoolUtils", "scheduledThreadPoolExecutor is null");
                } else {
                    isInQueue = executor.getQueue().contains(task);
                }
            }
            if (isInQueue) {
                if (task == null) {
                    LogUtil.error("ScheduledThreadPoolUtils", "task is null");
                } else {
                    ScheduledThreadPoolExecutor executor = CommonUtil.scheduledThreadPoolExecutor;
                    if (executor == null) {
                        LogUtil.error("ScheduledThreadPoolUtils", "scheduledThreadPoolExecutor is null");
                    } else {
                        executor.remove(task);
                    }
                }
            }
        }
    }

    /**
     * Ends the exposure period. The task is cancelled, and when a positive duration and a positive
     * area ratio exist the listener and monitor report are notified; then area and start time are
     * reset.
     */
    public final void reportBusinessExpose() {
        cancelExposeTask();
        if (!hasExposeStartTime()) {
            return;
        }

        long exposeTime = getExposeTime();
        // An elapsed time of zero or less, e.g. after a clock change, is dropped without resetting
        // the totals.
        if (exposeTime <= 0L) {
            return;
        }
        LogUtil.info("AbilityKitCardView", "reportBusinessExpose start" + abilityInfo.getAbilityLabel());

        float exposeAreaRatio = getExposeAreaRatio();
        // A zero ratio means no visible area was sampled, so no exposure is reported, although
        // totals are still reset below.
        if (exposeAreaRatio > 0.0F) {
            if (cardListener != null) {
                cardListener.onExposure();
            }
            reportMonitor("EXPOSURE", exposeAreaRatio, exposeTime);
        }
        exposeReport.resetTotalArea();
        exposeReport.resetExposeStartTime();
        cancelExposeTask();
    }

    /**
     * Sends an exposure monitor report whatever the ratio is, then starts a fresh sampling period
     * and queues an operation report with the duration and a card type. The start time is cleared
     * at the end.
     */
    public final void reportExposure() {
        LogUtil.info("AbilityKitCardView", "enter exposureReport");
        if (!hasExposeStartTime()) {
            LogUtil.error("AbilityKitCardView", "isValidity false");
            return;
        }
        long exposeTime = getExposeTime();
        // Duration and ratio are taken before the totals are reset below.
        float exposeAreaRatio = getExposeAreaRatio();
        if (cardListener != null) {
            cardListener.onExposure();
        }
        reportMonitor("EXPOSURE", exposeAreaRatio, exposeTime);
        exposeReport.resetTotalArea();
        // The start time is set to now so addVisibleArea, which needs a start time, can record the
        // current visible area into the new totals.
        exposeReport.setExposeStartTime(System.currentTimeMillis());
        addVisibleArea();

        ReportContext context = new ReportContext();
        setServiceType(abilityInfo);
        CallerInfo callerInfo = new CallerInfo();
        callerInfo.setPackageName(this.context.getPackageName());
        callerInfo.setBusinessPkgName(this.callerInfo == null ? "NA" : this.callerInfo.getBusinessPkgName());
        callerInfo.setSessionId(this.callerInfo == null ? "" : this.callerInfo.getSessionId());
        setPrivacyImproveSwitch(callerInfo);
        OperateInfo operateInfo = new OperateInfo();
        operateInfo.setPromotionTraceId(abilityInfo.getPromotionTraceId());
        operateInfo.setReportCode(0);
        operateInfo.setExposureDuration(exposeTime);
        operateInfo.setDisplayVersionCode(abilityInfo.getDisplayVersionCode());
        operateInfo.setTimeStamp(System.currentTimeMillis());
        String cardType = "0";
        // Card type "1" is used only when the host app has FLAG_SYSTEM and the module is in use or
        // the card is a template form; otherwise "0".
        if ((AppContextHolder2.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
            LogUtil.info("AbilityKitCardView", "not system app");
        } else if (abilityInfo.getIsModuleUsed() || isTemplateForm()) {
            LogUtil.info("AbilityKitCardView", "system app and moduleUsed");
            cardType = "1";
        } else {
            LogUtil.info("AbilityKitCardView", "system app and not moduleUsed");
        }
        operateInfo.setCardType(cardType);
        abilityInfo.getResourceId();
        KitServerRemoteManager remoteManager = KitServerRemoteManager.getInstance();
        ReportCallback reportCallback = new ReportCallback(remoteManager);
        PriorityThreadPoolUtil.executor(new ReportRunnable(remoteManager, 2, context, reportCallback));
        // Clears the start time, so the following reportBusinessExpose call from the same handler
        // finds no running period.
        exposeReport.resetExposeStartTime();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Classifies each gesture from raw screen coordinates and hands every event to the
        // superclass afterwards, so the hosted form still gets all touches.
        int clickToUpThreshold = 500;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                longPressed = false;
                touchDownTime = System.currentTimeMillis();
                LogUtil.info("AbilityKitCardView", "dispatchTouchEvent ACTION_DOWN");
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the slop on either axis marks a move and cancels a long press; a finger
                // still inside the slop past longPressTimeout marks a long press. Long presses are
                // only detected on MOVE events.
                if (Math.abs(touchDownX - x) > touchSlop || Math.abs(touchDownY - y) > touchSlop) {
                    longPressed = false;
                    LogUtil.info("AbilityKitCardView", "ACTION_MOVE");
                    moved = true;
                } else if (System.currentTimeMillis() - touchDownTime >= longPressTimeout) {
                    longPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                long clickNowTime = System.currentTimeMillis();
                // 500ms以内认为是连续点击
                long clickToUpTime = clickNowTime - lastClickTime;
                // Taps whose UP comes less than 500 ms after the previous UP are dropped. Example:
                // UPs at 700 and 1000 ms differ by 300, so the second is ignored. lastClickTime is
                // still updated, so a fast series stays ignored.
                if (clickToUpTime > 0 && clickToUpTime < clickToUpThreshold) {
                    LogUtil.debug("AbilityKitCardView", "click too often");
                    lastClickTime = clickNowTime;
                    moved = false;
                    break;
                } else {
                    lastClickTime = clickNowTime;
                }
                LogUtil.info("AbilityKitCardView", "dispatchTouchEvent ACTION_UP");
                if (longPressed) {
                    LogUtil.info("AbilityKitCardView", "action is long click");
                } else if (System.currentTimeMillis() - touchDownTime < longPressTimeout && !moved) {
                    LogUtil.info("AbilityKitCardView", "action is click");
                    if (cardListener != null) {
                        cardListener.onClick();
                    }
                    // The listener hears the click even when info is null; reporting and launching
                    // are skipped then.
                    if (abilityInfo == null) {
                        LogUtil.info("AbilityKitCardView", "report and handClick mFaDetails null");
                        moved = false;
                        break;
                    }
                    LogUtil.info("AbilityKitCardView", "enter clickReport");
                    ReportContext context = new ReportContext();
                    // Overwrites the app type in abilityInfo with the mapped service type before
                    // reporting, so later reads of the app type see the mapped value.
                    setServiceType(abilityInfo);
                    CallerInfo callerInfo = new CallerInfo();
                    callerInfo.setPackageName(this.context.getPackageName());
                    callerInfo.setBusinessPkgName(this.callerInfo == null ? "NA" : this.callerInfo.getBusinessPkgName());
                    callerInfo.setSessionId(this.callerInfo == null ? "" : this.callerInfo.getSessionId());
                    setPrivacyImproveSwitch(callerInfo);
                    OperateInfo operateInfo = new OperateInfo();
                    operateInfo.setPromotionTraceId(abilityInfo.getPromotionTraceId());
                    operateInfo.setReportCode(1);
                    operateInfo.setDisplayVersionCode(abilityInfo.getDisplayVersionCode());
                    operateInfo.setTimeStamp(System.currentTimeMillis());
                    String cardType = "0";
                    // Same card type rule as reportExposure: "1" only for a system host app with
                    // the module in use or a template form.
                    if ((AppContextHolder2.getContext().getApplicationInfo().flags
                            & ApplicationInfo.FLAG_SYSTEM) > 0 && (abilityInfo.getIsModuleUsed()
                            || isTemplateForm())) {
                        cardType = "1";
                    }
                    operateInfo.setCardType(cardType);
                    abilityInfo.getResourceId();
                    KitServerRemoteManager remoteManager = KitServerRemoteManager.getInstance();
                    ReportCallback reportCallback = new ReportCallback(remoteManager);
                    PriorityThreadPoolUtil.executor(new ReportRunnable(remoteManager, 2, context, reportCallback));
                    // A "USE" monitor report is sent for every click with zero area and duration.
                    reportMonitor("USE", 0.0F, 0L);
                    LogUtil.info("AbilityKitCardView", "handClick");
                    // A card whose form is already bound (positive form id) does nothing further
                    // on click beyond the reports.
                    if (abilityInfo.getFormId() <= 0L) {
                        // An empty or "FA" operation type launches the ability; "Form" loads the
                        // form in place; any other type does nothing.
                        if (TextUtils.isEmpty(abilityInfo.getOperType())
                                || "FA".equals(abilityInfo.getOperType())) {
                            String bundleName = abilityInfo.getBundleName();
                            String abilityName = abilityInfo.getAbilityName();
                            if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(abilityName)) {
                                LogUtil.error("AbilityKitCardView", "Fa bundleName or abilityName is empty");
                                moved = false;
                                break;
                            }
                            Intent faJumpIntent = new Intent();
                            ComponentName componentName = new ComponentName(bundleName, abilityName);
                            faJumpIntent.setComponent(componentName);
                            // NEW_TASK is needed because the ability is started from a view
                            // context that may not be an activity.
                            faJumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();

                            // The launch parameters are parsed from JSON; a parse error leaves
                            // them out without stopping the launch.
                            Map<String, Object> faParams = null;
                            if (!TextUtils.isEmpty(abilityInfo.getFaParams())) {
                                try {
                                    faParams = new Gson().fromJson(abilityInfo.getFaParams(), HashMap.class);
                                } catch (JsonSyntaxException exception) {
                                    LogUtil.error("AbilityKitCardView", "jumpToFa parse FaParams error");
                                }
                            }
                            if (faParams != null) {
                                LogUtil.info("AbilityKitCardView",
                                        "faParams for FA:" + abilityInfo.getBundleName() + ", content: " + faParams);
                                for (Map.Entry<String, Object> entry : faParams.entrySet()) {
                                    // Null values in faParams are stored as null strings, while
                                    // null values in formIntentParams are skipped below.
                                    bundle.putString(entry.getKey(),
                                            entry.getValue() == null ? null : entry.getValue().toString());
                                }
                            }

                            Map<String, Object> formIntentParams = null;
                            if (!TextUtils.isEmpty(abilityInfo.getFormIntentInfo())) {
                                try {
                                    formIntentParams = new Gson().fromJson(abilityInfo.getFormIntentInfo(), HashMap.class);
                                } catch (JsonSyntaxException exception) {
                                    LogUtil.error("AbilityKitCardView", "jumpToFa parse FormIntentInfo error");
                                }
                            }
                            if (formIntentParams != null) {
                                LogUtil.info("AbilityKitCardView", "formIntentInfo for FA:"
                                        + abilityInfo.getBundleName() + ", content: " + formIntentParams);
                                // Form-intent entries are written after faParams, so a key present
                                // in both takes the form-intent value.
                                for (Map.Entry<String, Object> entry : formIntentParams.entrySet()) {
                                    if (entry.getValue() != null) {
                                        bundle.putString(entry.getKey(), entry.getValue().toString());
                                        if ("hwChannelId".equals(entry.getKey())) {
                                            LogUtil.info("AbilityKitCardView",
                                                    "action startAbility formIntentInfo:" + abilityInfo.getFormIntentInfo());
                                            LogUtil.info("AbilityKitCardView",
                                                    "hwChannelId:" + entry.getValue().toString());
                                        }
                                    }
                                }
                            }

                            faJumpIntent.putExtra("ohos.extra.param.key.form_customize", bundle);
                            if (!TextUtils.isEmpty(abilityInfo.getModuleName())) {
                                faJumpIntent.putExtra("ohos.extra.param.key.moduleName", abilityInfo.getModuleName());
                            }
                            // Asks the system to install the module on demand if it is missing
                            // when the ability starts.
                            faJumpIntent.putExtra("ohos.extra.param.key.INSTALL_ON_DEMAND", true);
                            try {
                                AbilityStarter.startAbility(this.context, faJumpIntent);
                            } catch (IllegalArgumentException exception) {
                                LogUtil.error("AbilityKitCardView",
                                        "startAbility failed, IllegalArgumentException");
                            } catch (SecurityException exception) {
                                LogUtil.error("AbilityKitCardView",
                                        "startAbility failed, SecurityException");
                            }
                        } else if ("Form".equals(abilityInfo.getOperType())) {
                            // A missing module shows the loading view and starts InstallFormTask
                            // with priority 2 on the priority pool; an installed one shows loading
                            // and requests the content directly.
                            if (!CommonUtil.isModuleInstalled(abilityInfo.getBundleName(), abilityInfo.getModuleName())) {
                                toggleLoading(true);
                                PriorityThreadPoolUtil.executor(new InstallFormTask(this, 2));
                            } else {
                                LogUtil.info("AbilityKitCardView", "fa has Installed");
                                toggleLoading(true);
                                acquireCardContent(abilityInfo);
                            }
                        }
                    } else {
                        // Bound forms receive the touch through the superclass call below.
                        LogUtil.info("AbilityKitCardView", "handClick mFaDetails getFormId > 0");
                    }
                } else {
                    LogUtil.info("AbilityKitCardView", "action up is not clicked");
                }
                moved = false;
                break;
            // A cancelled gesture clears the move flag so the next DOWN starts clean.
            case MotionEvent.ACTION_CANCEL:
                LogUtil.info("AbilityKitCardView", "ACTION_CANCEL");
                moved = false;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                LogUtil.info("AbilityKitCardView", "out side ");
                break;
            default:
                break;
        }
        // The return value is the superclass's, so this view never consumes events on its own.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 以json格式输出卡片信息
     *
     * @return string
     */
    @Override
    public String toString() {
        // Serialises the card info to JSON with Gson; without info the default Object string is
        // used.
        if (abilityInfo != null) {
            return new Gson().toJson(abilityInfo);
        }
        return super.toString();
    }

    /**
     * Copies the caller's privacy switch into a report's caller info; on the "car" device type the
     * getter throws and the switch is left unset.
     */
    private void setPrivacyImproveSwitch(CallerInfo callerInfo) {
        try {
            callerInfo.setPrivacyImproveSwitch(getPrivacyImproveSwitch());
        } catch (MethodNotSupportedException e) {
            LogUtil.error("AbilityKitCardView", "it occur MethodNotSupportException");
        }
    }

    /**
     * Sets the info's app type from getServiceType. On the "car" device type the getter throws and
     * the stored type is kept.
     */
    private void setServiceType(AbilityBasicInfo abilityInfo) {
        try {
            abilityInfo.setAppType(getServiceType());
        } catch (MethodNotSupportedException e) {
            LogUtil.error("AbilityKitCardView", "it occur MethodNotSupportException");
        }
    }

    /**
     * Result handler for the "FA_CONTENT_CARD" request in acquireCardContent; it records the
     * result and applies it on the UI thread like the other handlers.
     */
    private void postSnapshotAcquire(AbilityBasicInfo abilityInfo, FormAcquireResult result, int formType) {
        formResult = result;
        pendingAcquire = true;
        AppContextHolder2.runOnUiThread(() -> handleCardAcquire(abilityInfo, result));
    }

    private void handleCardAcquire(AbilityBasicInfo abilityInfo, FormAcquireResult result) {
        applyFormResult(abilityInfo, result);
    }

    /**
     * Re-applies the stored result with the current info; formResult may be null, which shows the
     * snapshot or backup card.
     */
    private void reloadForm() {
        applyFormResult(abilityInfo, formResult);
    }
}
