package unnamed;

public class ServiceRegistry {

    /**
     * The JVM creates the instance on first use of InstanceHolder, which makes it lazy and
     * thread-safe without locking.
     */
    public static class InstanceHolder {
        public static final ServiceRegistry pHolderInstance = new ServiceRegistry();

        public static ServiceRegistry getInstance() {
            return pHolderInstance;
        }
    }

    /**
     * Field names do not match their types; for example, logModule holds a LoadConfigProvider. The
     * static getters use the field names.
     */
    public final LoadConfigProvider logModule;

    public final SuggestAppProvider configModule;

    public final HotWordProvider sessionModule;

    public final EventModule eventModule;

    public final CardStore deviceModule;

    public final ReportModule reportModule;

    public final MediaQuickCardProvider cacheModule;

    public final ResultTabConfigProvider networkModule;

    public final DocWordProvider timerModule;

    public final TouchConfig touchConfig = new TouchConfig();

    public final SearchSession searchSession = new SearchSession();

    /**
     * The constructor is public, so new ServiceRegistry() creates separate modules that the static
     * getters never return.
     */
    public ServiceRegistry() {
        configModule = new SuggestAppProvider();
        sessionModule = new HotWordProvider();
        eventModule = new EventModule();
        logModule = new LoadConfigProvider();
        deviceModule = new CardStore();
        reportModule = new ReportModule();
        cacheModule = new MediaQuickCardProvider();
        networkModule = new ResultTabConfigProvider();
        timerModule = new DocWordProvider();
    }

    public static ServiceRegistry getInstance() {

        return InstanceHolder.getInstance();
    }


    public static LoadConfigProvider getLogModule() {

        return getInstance().logModule;
    }

    public static SuggestAppProvider getConfigModule() {
        return getInstance().configModule;
    }

    public static HotWordProvider getSessionModule() {
        return getInstance().sessionModule;
    }


    public static ReportModule getReportModule() {
        return getInstance().reportModule;
    }

    public static CardStore getDeviceModule() {
        return getInstance().deviceModule;
    }

    public static ResultTabConfigProvider getNetworkModule() {

        return getInstance().networkModule;
    }

    public static MediaQuickCardProvider getCacheModule() {

        return getInstance().cacheModule;
    }

    public static DocWordProvider getTimerModule() {
        return getInstance().timerModule;
    }

    public static EventModule getEventModule() {
        return getInstance().eventModule;
    }

    /** How the app was started (normal, from a widget...). */
    public AppType getCurrentApp() {
        return logModule.getMode();
    }

    public static SearchSession getSearchSession() {
        return getInstance().searchSession;
    }

    public static TouchConfig getTouchConfig() {
        return getInstance().touchConfig;
    }

    public static ServiceRegistry obtain() {
        return getInstance();
    }

    public static HotWordProvider getHotWordProvider() {
        return getInstance().sessionModule;
    }

    public static HotWordProvider getHotWordsCache() {
        return getInstance().sessionModule;
    }

    public static LoadConfigProvider getLauncherState() {
        return getInstance().logModule;
    }

    /** The result tab configs (selected, to select, hidden and media tabs). */
    public static ResultTabConfigProvider getTabCache() {
        return getInstance().networkModule;
    }

    /** The search history records every searched query. */
    public static EventModule getSearchRecorder() {
        return getInstance().eventModule;
    }

    public static EventModule getQueryRecorder() {
        return getInstance().eventModule;
    }

    public static EventModule getSearchHistoryModule() {
        return getInstance().eventModule;
    }

    /**
     * Resets the modules in place; the singleton keeps the same module objects because the fields
     * are final. cacheModule is the only module not called here.
     */
    public void releaseAll() {

        sessionModule.clearHotTabs();
        configModule.release();
        eventModule.reset();
        deviceModule.reset();
        reportModule.reset();
        logModule.reset();
        networkModule.reset();
        timerModule.clearCache();
    }
}
