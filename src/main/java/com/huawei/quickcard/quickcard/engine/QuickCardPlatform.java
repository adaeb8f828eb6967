/*
 * Static entry point that sets up and tears down the card engine and lets a host register and list
 * its extensions. initialize fills in a default image factory and loader, then applies any
 * supplied config over them. It then enables standard extensions and initialises the extension
 * manager, the JsLite engine and the expression factory before starting QuickCardEngine.
 * isInitialized needs both JsLite and QuickCardEngine to be ready. The registration and
 * log-adapter methods pass straight through to their registries, except that ability names are
 * first filtered by prefix.
 */
package com.huawei.quickcard.quickcard.engine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.QuickCardEngine;
import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.base.log.IIdeLogAdapter;
import com.huawei.quickcard.base.log.ILogAdapter;
import com.huawei.quickcard.base.utils.QuickCardPlatformUtils;
import com.huawei.quickcard.extension.ExtensionManager;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IJsFunction;
import com.huawei.quickcard.framework.ui.Component;
import com.huawei.quickcard.framework.ui.ComponentRegistry;
import com.huawei.quickcard.image.loader.GlideImageLoader;
import com.huawei.quickcard.jslite.QuickcardExpressionFactory;
import com.huawei.quickcard.jslite.expression.JsLiteEngine;
import com.huawei.quickcard.manager.ManagerDependence;
import com.huawei.quickcard.quickcard.QuickUtils;
import com.huawei.quickcard.views.image.ImageConfig;
import com.huawei.quickcard.views.image.extension.IImageLoader;
import com.huawei.quickcard.views.image.extension.IImageViewFactory;
import com.huawei.quickcard.views.image.view.FlexImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * QuickCardPlatform
 */
public class QuickCardPlatform {
    public static final String TAG = "QuickCardPlatform";

    /**
     * addEngineLogAdapter
     *
     * @param logAdapter log adapter
     */
    public static void addEngineLogAdapter(ILogAdapter logAdapter) {
        // Each engine adapter registration also calls ManagerDependence.setPrintLog, which the
        // card adapter methods do not.
        ManagerDependence.setPrintLog();
        CardLogUtils.addEngineLogAdapter(logAdapter);
    }

    /**
     * removeEngineLogAdapter
     *
     * @param logAdapter log adapter
     */
    public static void removeEngineLogAdapter(ILogAdapter logAdapter) {
        CardLogUtils.removeEngineLogAdapter(logAdapter);
    }

    /**
     * addCardLogAdapter
     *
     * @param logAdapter log adapter
     */
    public static void addCardLogAdapter(IIdeLogAdapter logAdapter) {
        CardLogUtils.addCardLogAdapter(logAdapter);
    }

    /**
     * removeCardLogAdapter
     *
     * @param logAdapter log adapter
     */
    public static void removeCardLogAdapter(IIdeLogAdapter logAdapter) {
        CardLogUtils.removeCardLogAdapter(logAdapter);
    }

    /**
     * 查询外挂能力的注册情况
     *
     * @param type 需要查询的能力类型
     * @return 返回
     */
    public static List<String> query(ExtensionType type) {
        // Actions and abilities come from maps, so their names are the map keys in iteration
        // order, and an unknown type yields an empty list. A null type throws from the switch.
        switch (type) {
            case COMPONENT:
                return ComponentRegistry.querySupportedComponent();
            case ACTION:
                return QuickUtils.genMapList(QuickCardEngine.getActionsMap());
            case ABILITY:
                return QuickUtils.genMapList(ExtensionManager.INSTANCE.getAbilityMap());
            default:
                return new ArrayList<>();
        }
    }

    /**
     * 获取版本
     *
     * @return 版本号
     */
    public static int getQuickCardPlatformVersion() {
        return QuickCardPlatformUtils.getEngineVer();
    }

    /**
     * 注册外部自定义的action类
     *
     * @param name   action名称
     * @param action Action类
     */
    public static void registerActions(String name,
                                       Class<? extends AbsQuickCardAction> action) {
        QuickCardEngine.registerActions(name, action);
    }

    /**
     * 注册外部自定义的native能力类
     *
     * @param name    ability名称
     * @param ability Ability相关类
     */
    public static void registerAbility(String name, Class<? extends NativeAbility> ability) {
        // A name that is empty or lacks an @system., @service. or @custom. prefix returns without
        // registering or reporting anything; for example "@custom.foo" is stored and "custom.foo"
        // is not.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!QuickUtils.checkAbilityFormat(name)) {
            return;
        }
        ExtensionManager.INSTANCE.putAbility(name, ability);
    }

    /**
     * 注册外部自定义的组件类
     *
     * @param <T>            泛型
     * @param customComponent 自定义组件
     */
    public static <T extends View> void registerComponent(Component<T> customComponent) {
        ComponentRegistry.register(customComponent);
    }

    /**
     * 销毁
     *
     * @param context 上下文
     */
    public static void destroy(Context context) {
        // QuickCardEngine is destroyed first, and then the shared JsLite engine is released.
        QuickCardEngine.destroy(context);
        JsLiteEngine.release();
    }

    /**
     * initialize
     *
     * @param context context
     * @return boolean
     */
    public static boolean initialize(Context context) {
        // Same as passing a null config, so only the default image factory and loader apply.
        return QuickCardPlatform.initialize(context, null);
    }

    /**
     * initialize
     *
     * @param context context
     * @param config  config
     * @return boolean
     */
    public static boolean initialize(Context context, QuickCardConfig config) {
        // Requires a non-null context, because its package name is read for this log line before
        // any setup runs.
        CardLogUtils.i(TAG, "quick card sdk version:13.0.1.300"
                + ", host:" + context.getPackageName());
        // Defaults go in first so that config(...) below can replace them; a config member left
        // null keeps the default or whatever value was set earlier.
        applyCustomQuickCardConfig();
        if (config != null) {
            config(config);
        }
        // Extension, JsLite and expression-factory setup all happen before
        // QuickCardEngine.initialize, and only that last call's result is returned.
        QuickCardEngine.setStandardExtension(true);
        ExtensionManager.INSTANCE.init(IJsFunction.class);
        JsLiteEngine.init();
        QuickCardEngine.registerExpressionFactory(new QuickcardExpressionFactory());
        boolean result = QuickCardEngine.initialize(context);
        CardLogUtils.i(TAG, "quick card initialize " + result);
        return result;
    }

    /**
     * isInit
     *
     * @return boolean
     */
    public static boolean isInitialized() {
        // True only when both JsLite and QuickCardEngine report that they are initialised.
        return JsLiteEngine.isInitialized() && QuickCardEngine.isInitialized();
    }

    /**
     * Sets the image factory and loader only where ImageConfig has none yet, so a value set
     * earlier, including one from a config, survives repeated initialize calls.
     */
    public static void applyCustomQuickCardConfig() {
        // init default config
        if (ImageConfig.getImageFactory() == null) {
            ImageConfig.setImageFactory(FlexImageView.FACTORY);
        }
        if (ImageConfig.getImageLoader() == null) {
            ImageConfig.setImageLoader(new GlideImageLoader());
        }
    }

    /**
     * Copies only the non-null members of config into ImageConfig; a null config throws, which
     * initialize avoids by checking first.
     */
    public static void config(QuickCardConfig config) {
        IImageViewFactory imageViewFactory = config.getImageViewFactory();
        if (imageViewFactory != null) {
            ImageConfig.setImageFactory(imageViewFactory);
        }

        IImageLoader imageLoader = config.getImageLoader();
        if (imageLoader != null) {
            ImageConfig.setImageLoader(imageLoader);
        }
    }
}
