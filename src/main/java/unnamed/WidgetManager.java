/*
 * Process-wide coordinator for three home-screen widget kinds. It maps each widget UI class to its
 * AppWidgetProvider and creates one BaseWidget per class by reflection on first use, caching it.
 * Provider callbacks such as update, enable, disable and intents are forwarded to that object.
 * Enabling a widget or handling an intent subscribes to MessageEvent on the event bus, and
 * disabling when no widget remains placed unsubscribes. Events with code 1 go to the Refresher,
 * whose callback redraws every widget, while other events are dispatched to all widget UIs.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.receiver.HiSearchWidget;
import com.huawei.search.ui.appwidget.hotboard.HotBoardWidgetProvider;
import com.huawei.search.ui.appwidget.hotsearch.TransparentWidgetProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.disposables.Disposable;

public class WidgetManager {
    // provider classes
    public final Map<Class<?>, Class<? extends AppWidgetProvider>> providerMap = new ParamMap<>(3);

    // widget ui classes
    public final Class<?>[] widgetClasses = new Class[] {
        HiSearchWidgetInfo.class, TransparentWidgetConfig.class, HotBoardWidgetDelegate.class
    };

    // widget object
    public final Map<Class<?>, BaseWidget> widgetUiCache = new ConcurrentHashMap<>(3);

    /**
     * Invoked by the Refresher; redraws all three widget kinds with the application instance as
     * context.
     */
    public final Refresher.RefreshCallback refreshCallback = () -> {
        refreshWidgets(HwSearchApp.getInstance(), widgetClasses);
    };

    public final Refresher refresher;

    /**
     * Null means not subscribed; volatile so a value set on one thread is seen by checks on
     * another.
     */
    public volatile Disposable refreshSubscription;

    /**
     * Starts false and is set to true by the first docked-stack callback whatever its argument, so
     * only the second and later callbacks refresh everything.
     */
    public final AtomicBoolean dockedStackExists = new AtomicBoolean(false);

    public final FeedCardDefaults dockedStackListener = new FeedCardDefaults() {
        @Override
        public void setSelected(boolean exists) {
            super.setSelected(exists);
            HiSearchLog.logInfo("WidgetManager", "WidgetManager onDockedStackExistsChanged"
                    + " exists: " + exists);
            if (dockedStackExists.getAndSet(true)) {
                refreshAll(HwSearchApp.getInstance());
            }
        }
    };

    /**
     * refreshCallback is already set by the field initializers when the Refresher is built;
     * providerMap is filled before the listener is registered, since refreshes read it through
     * getWidgetComponent.
     */
    public WidgetManager() {
        refresher = new Refresher(refreshCallback);
        registerProviders();
        DockedStackHelper.registerListener(dockedStackListener);
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    public static class WidgetManagerHolder {
        public static final WidgetManager instance = new WidgetManager();

        public static WidgetManager getInstance() {
            return instance;
        }
    }

    public static WidgetManager getInstance() {
        return WidgetManagerHolder.getInstance();
    }

    public Refresher getRefresher() {
        return refresher;
    }

    public void requestPinWidget(int addWidgetSource) {
        Context ctx = HwSearchApp.getInstance();
        AppWidgetManager ap = AppWidgetManager.getInstance(ctx);
        // Only logged; the pin request below is still attempted and reported.
        if (!ap.isRequestPinAppWidgetSupported()) {
            HiSearchLog.logErrorMessage("WidgetManager", "not support request pin appWidget");
        }

        Intent intent = new Intent();
        intent.setAction("com.huawei.search.action.widgetCallback");
        intent.putExtra("addWidgetSource", addWidgetSource);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its
        // addWidgetSource extra on each call.
        PendingIntent success = PendingIntent.getBroadcast(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            ap.requestPinAppWidget(getTransparentWidgetComponent(ctx), null, success);
        } catch (IllegalStateException e) {
            HiSearchLog.logErrorMessage("WidgetManager", "requestPinAppWidget exception");
        }

        // Reporting and the timestamp happen whatever the pin request's outcome.
        ReporterManager.getInstance().reportAddWidget(addWidgetSource);

        SharedPrefsUtil.putLong("com.huawei.search", "WidgetTipsShowTime", System.currentTimeMillis());
    }

    public void updateWidgets(Context context, Class<? extends BaseWidget> widgetClass, int[] appWidgetIds) {
        BaseWidget widgetUi = getWidgetUi(widgetClass);
        if (widgetUi != null) {
            widgetUi.updateWidgets(context, appWidgetIds);
        }
    }

    public void refreshWidgets(Context context, Class<?>[] types) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Ids are looked up with the given context, but drawing uses a context bound to the
        // default display.
        Context displayCtx = wrapDisplayContext(context);
        for (Class<?> clazz : types) {
            ComponentName component = getWidgetComponent(context, clazz);
            int[] appWidgetIds = manager.getAppWidgetIds(component);
            // ignore widget types that have no placed instances
            if (CollectionUtils2.isEmpty(appWidgetIds)) {
                continue;
            }
            BaseWidget widgetUi = getWidgetUi(clazz);
            if (widgetUi != null) {
                widgetUi.updateWidgets(displayCtx, appWidgetIds);
            }
        }
    }

    /**
     * Creates any widget UI not yet cached as a side effect.
     */
    public final void dispatchEvent(MessageEvent<?> event) {
        Arrays.stream(widgetClasses).forEach(clazz -> {
            BaseWidget widgetUi = getWidgetUi(clazz);
            if (widgetUi != null) {
                widgetUi.onEvent(event);
            }
        });
    }

    public final ComponentName getTransparentWidgetComponent(Context context) {
        return new ComponentName(context, TransparentWidgetProvider.class);
    }

    public final ComponentName getWidgetComponent(Context context, Class<?> clazz) {
        return new ComponentName(context, providerMap.get(clazz));
    }

    /**
     * Subscribes before delegating so later bus events reach the widgets; returns false when the
     * UI cannot be created or does not handle the action.
     */
    public boolean handleIntent(Context context, Class<? extends BaseWidget> clsType, Intent intent) {
        subscribeEvents();
        BaseWidget widgetUi = getWidgetUi(clsType);
        return widgetUi != null && widgetUi.handleAction(context, intent.getAction(), intent);
    }

    public int[] adjustWidgetIds(Class<?> clsType, int[] ids) {
        BaseWidget widgetUi = getWidgetUi(clsType);
        // Ids pass through unchanged when no widget UI is available.
        return widgetUi != null ? widgetUi.filterRecentIds(ids) : ids;
    }

    /**
     * Creates on first request; a failed creation is not cached, so the next call tries again.
     */
    public final BaseWidget getWidgetUi(Class<?> clsType) {
        BaseWidget widgetUi = widgetUiCache.get(clsType);
        if (widgetUi == null) {
            widgetUi = createWidgetUi(clsType);
            if (widgetUi != null) {
                widgetUiCache.put(clsType, widgetUi);
            }
        }
        return widgetUi;
    }

    public Collection<Class<? extends AppWidgetProvider>> getProviders() {
        return providerMap.values();
    }

    /**
     * Needs a public no-argument constructor; reflection failures are logged and give null, but a
     * class that is not a BaseWidget throws IllegalArgumentException to the caller, since that
     * exception is outside the catch.
     */
    public final BaseWidget createWidgetUi(Class<?> clush) {
        try {
            if (BaseWidget.class.isAssignableFrom(clush)) {
                return (BaseWidget) clush.getConstructor().newInstance();
            } else {
                throw new IllegalArgumentException("Please use widgetUi class");
            }
        } catch (IllegalAccessException | InstantiationException
                | InvocationTargetException | NoSuchMethodException e) {
            HiSearchLog.logErrorMessage("WidgetManager", "instance widget error");
            return null;
        }
    }

    /**
     * Drops the event subscription once no provider has a placed widget, then lets the widget UI
     * run onDisabled.
     */
    public void refreshWidget(Context context, Class<? extends BaseWidget> clsType) {
        // no widget
        if (!hasWidgetInstalled(context)) {
            unsubscribeEvents();
        }
        BaseWidget widgetUi = getWidgetUi(clsType);
        if (widgetUi != null) {
            widgetUi.onDisabled(context);
        }
    }

    public void initWidget(Context context, Class<? extends BaseWidget> clsType) {
        subscribeEvents();
        BaseWidget widgetUi = getWidgetUi(clsType);
        if (widgetUi != null) {
            widgetUi.onEnabled(context);
        }
    }

    public void notifyWidgetIds(Context context, Class<? extends BaseWidget> clsType, int[] appWidgetIds) {
        // Null or empty id arrays are logged and ignored.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            HiSearchLog.logErrorMessage("WidgetManager", "appWidgetIds isEmpty");
            return;
        }
        BaseWidget widgetUi = getWidgetUi(clsType);
        if (widgetUi != null) {
            widgetUi.initAndUpdateWidgets(context, appWidgetIds);
        }
    }

    public void onDataUpdated(MessageEvent<?> event) {
        // Code 1 never reaches the widgets; it triggers a refresh only while Utilities.isEnabled()
        // is false.
        if (1 == event.getCode()) {
            if (!Utilities.isEnabled()) {
                HiSearchLog.logVerbose("WidgetManager", "widget load data when grs update");
                refresher.refresh(false);
            }
        } else {
            dispatchEvent(event);
        }
    }

    /**
     * Binds the application context to the default display; returns null when the display service
     * is unavailable.
     */
    public final Context wrapDisplayContext(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            HiSearchLog.logErrorMessage("WidgetManager", "wrapDisplayContext dm is null");
            return null;
        }
        Display primary = dm.getDisplay(Display.DEFAULT_DISPLAY);
        return context.getApplicationContext().createDisplayContext(primary);
    }

    /**
     * Returns true when a pin request was made, false when at least one widget is already placed.
     */
    public boolean addWidgetIfNeeded(int source) {
        Context ctx = HwSearchApp.getInstance();
        if (hasWidgetInstalled(ctx)) {
            return false;
        } else {
            requestPinWidget(source);
            return true;
        }
    }

    /**
     * True if any registered provider has at least one widget id.
     */
    public boolean hasWidgetInstalled(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return getProviders().stream().anyMatch(provider -> !CollectionUtils2.isEmpty(
                manager.getAppWidgetIds(new ComponentName(context, provider))));
    }

    /**
     * Keys must match widgetClasses, since refreshWidgets looks up each class's provider here.
     */
    public final void registerProviders() {
        providerMap.put(HotBoardWidgetDelegate.class, HotBoardWidgetProvider.class);
        providerMap.put(HiSearchWidgetInfo.class, HiSearchWidget.class);
        providerMap.put(TransparentWidgetConfig.class, TransparentWidgetProvider.class);
    }

    public void refreshAll(Context ctx) {
        refreshWidgets(ctx, widgetClasses);
        refresher.refresh(false);
    }

    public final void subscribeEvents() {
        // Subscribes at most once while a subscription is held; the subscription is set up on the
        // main scheduler.
        if (refreshSubscription == null) {
            refreshSubscription = RxEventBus.getInstance()
                    .ofType(MessageEvent.class)
                    .subscribeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(this::onDataUpdated);
        }
    }

    public final void unsubscribeEvents() {
        if (refreshSubscription != null) {
            // Nulling after dispose lets the next subscribeEvents subscribe again.
            refreshSubscription.dispose();
            refreshSubscription = null;
        }
    }
}
