/*
 * Keeps a mutable snapshot of search launch configuration: a per-channel config map, the startup
 * info of the current launch, and the channel config picked from the map for that launch. The
 * constructor starts loading the map on an IO executor. The first getChannelConfigMap call waits
 * for that load and then caches the map. applyStartupInfo is the main entry: it applies any change
 * marked dirty by onChanged, records the startup info, and selects channelConfig. The predicates
 * and dock-button lookups then read channelConfig, configEnabled and startupInfo, and fall back to
 * locally built default buttons when configuration is missing or disabled. Fields are public and
 * unsynchronized.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.load.ChannelConfig;
import com.huawei.search.model.server.load.ChannelInfo;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.model.server.load.DockerInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * 搜索加载配置快照，负责在启动时整理配置信息，并对外提供统一视图。
 *
 * */
public class LoadConfigProvider extends ListenerHost {

    /**
     * Set by applyStartupInfo. It stays null before that call, when the launch skips config, or
     * when no map entry matches the key; most checks treat null as "use defaults".
     */
    public ChannelConfig channelConfig;

    /**
     * Null means not loaded yet. getChannelConfigMap fills it lazily, refreshConfigMap replaces it
     * when dirty, and reset clears it.
     */
    public Map<String, ChannelConfig> channelConfigMap;

    /**
     * App id of the launch. It is the lookup key, except that "8" is looked up under "0".
     */
    public String channelKey;

    /**
     * Copy of the ConfigManager switch, read in applyStartupInfo and refreshFeatureFlag. While
     * false, docker display and version and home-page decisions fall back to defaults.
     */
    public boolean configEnabled;

    public StartupInfo startupInfo;

    /**
     * NORMAL from construction until applyStartupInfo derives it from the startup info.
     */
    public AppType mode;

    /**
     * Milliseconds since the epoch. It is 0 before markUpdated and after reset, which makes
     * isConfigStale return true.
     */
    public long lastUpdateTime;

    //配置缓存失效标志，置位后下次访问时从 ConfigRepository 重新读取。
    public boolean configDirty;

    //后台线程加载的配置映射
    public Future<Map<String, ChannelConfig>> configFuture;

    /**
     * 构造默认快照并触发一次后台数据加载。
     */
    public LoadConfigProvider() {
        // Submitting here lets the map load in the background before first use; loadConfigMap
        // later waits on this future.
        configFuture = loadConfigAsync();
        mode = AppType.NORMAL;
    }

    /**
     * Returns the snapshot to its unloaded state. mode and configEnabled keep their values. With
     * configFuture null, the next map access reads the repository synchronously on the calling
     * thread.
     */
    public void reset() {
        channelConfigMap = null;
        channelConfig = null;
        configDirty = false;
        channelKey = null;
        startupInfo = null;
        lastUpdateTime = 0L;
        configFuture = null;
    }


    public final Future<Map<String, ChannelConfig>> loadConfigAsync() {
        // The Callable cast picks the submit overload whose Future carries the loaded map.
        return ThreadPoolManager.getInstance().getIoExecutor()
                .submit((Callable<Map<String, ChannelConfig>>) ConfigRepository::loadChannelConfigMap);
    }

    /**
     * 记录一次刷新完成的时间戳。
     */
    public void markUpdated() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * 将启动信息写入快照并返回对应的渠道配置。
     *
     * @param startupInfo 启动信息
     * @return 匹配的渠道配置
     */
    public ChannelConfig applyStartupInfo(StartupInfo startupInfo) {
        // Runs first so a change flagged by onChanged is applied before the lookup below.
        refreshConfigMap();
        this.startupInfo = startupInfo;
        // startupInfo must be non-null; it is dereferenced here without a check.
        this.channelKey = startupInfo.getAppId();
        this.configEnabled = ConfigManager.getInstance().isConfigEnabled();
        this.mode = PageKeyGenerator.getAppType(startupInfo);

        // In this case startupInfo, channelKey, configEnabled and mode are already updated, but
        // the selected config is cleared.
        if (PageKeyGenerator.isConfigSkipped(startupInfo)) {
            channelConfig = null;
            return null;
        }
        // 渠道 "8" 使用渠道 "0" 的配置
        String configKey = "8".equals(channelKey) ? "0" : channelKey;
        // On first use this may block on the background load. It yields null when the map has no
        // entry for the key.
        channelConfig = getChannelConfigMap().get(configKey);
        return channelConfig;
    }

    /**
     * 按 dockButtonKey 查找底部按钮，不存在则返回空。
     *
     * @param dockButtonKey 底部按钮标识
     * @return 按钮配置
     */
    public DockButtons findDockButtonsByKey(String dockButtonKey) {
        // When the docker is shown, the first button in getDockButtons2 whose key equals
        // dockButtonKey is returned, or null if none matches. Otherwise the key is ignored and
        // resolveDockButtons decides, which may also persist a button key.
        return isDockerDisplayed() ? getDockButtons2().stream()
                .filter(buttons -> dockButtonKey.equals(buttons.getDockerButtonKey()))
                .findFirst().orElse(null) : resolveDockButtons();
    }

    /**
     * 根据恢复策略计算底部按钮对应的频道 key。
     *
     * @param buttons dock 按钮配置
     * @return 频道 key
     */
    public String resolveChannelKey(DockButtons buttons) {
        // External launches and child mode always land on the recommendation channel, whatever the
        // button config says.
        if (isLaunchFromExternal() || ChildModeUtil.isChildMode()) {
            return "searchChannelRecommendation";
        }
        // The stored last channel is consulted only when the button's record flag is exactly "1".
        // For example, flag "0", or an empty stored key, both yield getDefaultChannelKey().
        String resumeKey = "1".equals(buttons.getRecordChannelExitStatus())
                ? ConfigRepository.getLastChannelKey(buttons.getDockerButtonKey()) : null;
        return TextUtils.isEmpty(resumeKey) ? buttons.getDefaultChannelKey() : resumeKey;
    }

    /**
     * 生成默认的底部按钮列表。
     *
     * @param isConcurrentDevice 是否包含语音按钮
     * @return dock 按钮列表
     */
    public final List<DockButtons> buildDockButtonList(boolean isConcurrentDevice) {
        // Tab orders are search "0", voice "1" and my "2", and the list follows that order.
        // Without voice the result is [search, my]. Arrays.asList gives a fixed-size list.
        DockButtons myTab = new DockButtons();
        myTab.setDockerButtonKey("dockerButtonMy");
        myTab.setDockerContentType("2");
        myTab.setDockerTabOrder("2");

        DockButtons searchTab = createSearchButtons();

        if (isConcurrentDevice) {
            DockButtons voiceTab = createVoiceButtons();
            return Arrays.asList(searchTab, voiceTab, myTab);
        } else {
            return Arrays.asList(searchTab, myTab);
        }
    }

    @Override
    public void onChanged() {
        // Only marks the map stale. It is reread on the next applyStartupInfo through
        // refreshConfigMap, not by getChannelConfigMap.
        super.onChanged();
        this.configDirty = true;
    }

    /**
     * 若配置脏标为真，则重新读取缓存的配置映射表。
     */
    public final void refreshConfigMap() {
        // The reload runs synchronously on the caller's thread. The flag is cleared afterwards, so
        // one change triggers one reload.
        if (configDirty) {
            channelConfigMap = ConfigRepository.loadChannelConfigMap();
            configDirty = false;
        }
    }

    /**
     * 构造默认搜索按钮配置，作为兜底项。
     *
     * @return 搜索按钮
     */
    public final DockButtons createSearchButtons() {
        // Fallback for every failure path in resolveDockButtons. Its channel key is the one
        // resolveChannelKey returns for external launches and child mode.
        DockButtons recommendation = new DockButtons();
        recommendation.setDockerButtonKey("dockerButtonSearch");
        recommendation.setDockerContentType("5");
        ChannelInfo searchChannel = new ChannelInfo();
        searchChannel.setChannelContentType("1");
        searchChannel.setChannelKey("searchChannelRecommendation");
        searchChannel.setRefreshInterval(600);
        recommendation.setChannelInfos(Collections.singletonList(searchChannel));
        recommendation.setDockerTabOrder("0");
        return recommendation;
    }

    /**
     * 构造语音按钮的默认配置。
     *
     * @return 语音按钮
     */
    public final DockButtons createVoiceButtons() {
        DockButtons voiceButtons = new DockButtons();
        voiceButtons.setDockerButtonKey("dockerButtonVoice");
        voiceButtons.setDockerContentType("3");
        voiceButtons.setDockerTabOrder("1");
        return voiceButtons;
    }

    /**
     * 获取渠道配置映射表，首次访问时加载。
     *
     * @return 渠道配置映射
     */
    public final Map<String, ChannelConfig> getChannelConfigMap() {
        // A null result from loadConfigMap is not cached, so the load is retried on the next call.
        if (channelConfigMap == null) {
            channelConfigMap = loadConfigMap();
        }
        return channelConfigMap;
    }

    /**
     * 获取当前可用的底部按钮列表。
     *
     * @return dock 按钮列表
     */
    public List<DockButtons> getDockButtons2() {
        // Configured buttons are used only when channelConfig, its docker info and a non-empty
        // button list all exist.
        List<DockButtons> buttons = null;
        if (channelConfig != null && channelConfig.getDockerInfo() != null
                && !CollectionUtils2.isEmpty(channelConfig.getDockerInfo().getDockButtons())) {
            buttons = channelConfig.getDockerInfo().getDockButtons();
        }
        boolean isConcurrent = DeviceFlagUtils.isVoiceSupported();
        // Without voice support the voice button is filtered into a new list. For example, a
        // config holding only the voice button becomes empty and falls through to the defaults
        // [search, my].
        if (!CollectionUtils2.isEmpty(buttons) && !isConcurrent) {
            buttons = buttons.stream()
                    .filter(dockButtons -> !"dockerButtonVoice".equals(dockButtons.getDockerButtonKey()))
                    .collect(Collectors.toList());
        }
        if (CollectionUtils2.isEmpty(buttons)) {
            return buildDockButtonList(isConcurrent);
        }
        return buttons;
    }

    /**
     * 计算默认的底部按钮 key。
     *
     * @return 按钮 key
     */
    public String resolveDefaultButtonKey() {
        // Missing config or docker info returns null before the external and child-mode cases are
        // checked.
        if (channelConfig == null) {
            return null;
        }
        DockerInfo dockerInfo = channelConfig.getDockerInfo();
        if (dockerInfo == null) {
            return null;
        }
        if (isLaunchFromExternal() || ChildModeUtil.isChildMode()) {
            return "dockerButtonSearch";
        }
        // Resumes the stored last dock button only when the docker's record flag is "1". An empty
        // stored key falls back to the configured default.
        String resumeKey = "1".equals(dockerInfo.getRecordLastExitStatus())
                ? ConfigRepository.getLastDockButtonKey() : null;
        return TextUtils.isEmpty(resumeKey) ? dockerInfo.getDefaultDockButtonKey() : resumeKey;
    }

    /**
     * 返回当前渠道的 key。
     *
     * @return 渠道 key
     */
    public String getChannelKey() {
        return channelKey;
    }

    /**
     * 返回最近展示的底部按钮的内容类型（"5" 为搜索页）。
     *
     * @return 内容类型
     */
    public String getCurrentTab() {
        // Looks up the last saved dock button key. When the docker is hidden, findDockButtonsByKey
        // ignores that key and returns resolveDockButtons, so the content type may come from the
        // fallback search button ("5").
        DockButtons buttons = findDockButtonsByKey(ConfigRepository.getLastDockButtonKey());
        return buttons == null ? null : buttons.getDockerContentType();
    }

    /**
     * The docker's record-last-exit switch: "1" keeps the last state, "0" starts afresh; null
     * without a docker config.
     */
    public String getSwitch() {
        DockerInfo dockerInfo = channelConfig == null ? null : channelConfig.getDockerInfo();
        return dockerInfo == null ? null : dockerInfo.getRecordLastExitStatus();
    }

    /**
     * 返回页面模式。
     *
     * @return 应用模式
     */
    public AppType getMode() {
        return mode;
    }

    /**
     * 根据当前渠道解析应该展示的底部按钮。
     *
     * @return dock 按钮
     */
    public DockButtons resolveDockButtons() {
        // Each guard below returns the default search button: not ready, restricted, config
        // disabled, no channel config, no buttons, or no default key.
        final boolean ready = isHomeReady();
        if (!ready || isRestricted() || !configEnabled || channelConfig == null) {
            return createSearchButtons();
        }
        DockerInfo dockerInfo = channelConfig.getDockerInfo();
        if (dockerInfo == null || CollectionUtils2.isEmpty(dockerInfo.getDockButtons())) {
            return createSearchButtons();
        }
        String defaultButtonKey = resolveDefaultButtonKey();
        if (TextUtils.isEmpty(defaultButtonKey)) {
            return createSearchButtons();
        }
        // Null entries are skipped. An unmatched key yields a fresh search button, whose key
        // "dockerButtonSearch" is then saved.
        DockButtons defaultButton = dockerInfo.getDockButtons().stream()
                .filter(Objects::nonNull)
                .filter(buttons -> defaultButtonKey.equals(buttons.getDockerButtonKey()))
                .findFirst()
                .orElseGet(this::createSearchButtons);
        // Persists the chosen key, so the next resolveDefaultButtonKey with the record flag "1"
        // resumes it.
        ConfigRepository.saveLastDockButtonKey(defaultButton.getDockerButtonKey());
        return defaultButton;
    }

    /**
     * 返回启动信息
     *
     * @return 启动信息
     */
    public StartupInfo getStartupInfo() {
        return startupInfo;
    }

    /**
     * 语音服务是否可用。
     *
     * @return 是否可用
     */
    public final boolean isHomeReady() {
        // Readiness is the voice-support flag, the same check getDockButtons2 uses to keep or drop
        // the voice button.
        return DeviceFlagUtils.isVoiceSupported();
    }


    /**
     * 判断当前是否启用了受限账户限制。
     *
     * @return 账户状态
     */
    public final boolean isRestricted() {
        return HmsAccountLogic.isUnderLegalAgeModel();
    }

    /**
     * 外部拉起标志
     */
    public boolean isLaunchFromExternal() {
        // Each launch flag below is false when there is no startup info.
        return startupInfo != null && startupInfo.isLocked();
    }

    /**
     * 热启动标识。
     */
    public boolean isWarmStart() {
        return startupInfo != null && startupInfo.isTop();
    }

    /**
     * 特殊启动标识。
     */
    public boolean isSpecialLaunch() {
        return startupInfo != null && startupInfo.isNew();
    }

    /**
     * 搜索是否被禁用（儿童模式）。
     */
    public final boolean isSearchBlocked() {
        return ChildModeUtil.isChildMode();
    }

    /**
     * 距上次刷新是否已超过5分钟。
     *
     * @return 是否需要刷新
     */
    public boolean isConfigStale() {
        // 300_000 ms is five minutes. For example, with lastUpdateTime 0 this is always true.
        return System.currentTimeMillis() - lastUpdateTime > 300_000;
    }

    /**
     * 是否使用基础版本。
     */
    public boolean isBasicVersion() {
        final boolean ready = isHomeReady();
        // Not ready, restricted, lite device or lite mode all force the basic version regardless
        // of mode.
        if (!ready || isRestricted() || DeviceUtil3.isLiteDevice() || Utilities.isLiteMode()) {
            return true;
        }
        // Past the first gate, any non-NORMAL mode is never basic.
        if (mode != AppType.NORMAL) {
            return false;
        }

        String versionType;
        //是否有图标
        if (startupInfo != null && !TextUtils.isEmpty(startupInfo.getIconUrl())) {
            versionType = startupInfo.getIconUrl();
        } else if (PageKeyGenerator.useExtraVersionType(startupInfo) && !TextUtils.isEmpty(startupInfo.getExtra())) {
            versionType = startupInfo.getExtra();
        } else {
            // Without the config switch or a channel config, the basic version is assumed.
            if (!configEnabled) {
                return true;
            }
            if (channelConfig == null) {
                return true;
            }
            versionType = channelConfig.getVersionType();
        }
        return "0".equals(versionType);
    }

    /**
     * 检查渠道配置的 key 状态是否无效。
     *
     * @return 判断结果
     */
    public boolean isKeyStatusInvalid() {
        // External launches never count as invalid. Otherwise the key status must be exactly "0"
        // to be valid, and a null config is invalid.
        if (isLaunchFromExternal()) {
            return false;
        }
        return channelConfig == null || !"0".equals(channelConfig.getKeyStatus());
    }

    /**
     * 根据渠道配置判断是否显示底部停靠栏。
     */
    public boolean isDockerDisplayed() {
        // Shown only for an unrestricted user with config enabled and a display flag of exactly
        // "1".
        if (isRestricted() || !configEnabled || channelConfig == null) {
            return false;
        }
        return "1".equals(channelConfig.getIsDisplayDocker());
    }

    /**
     * 判断是否进入主页。
     */
    public boolean isEnterPageHome() {
        final boolean ready = isHomeReady();
        // Checks run in order and the first match decides; home is the default whenever nothing
        // specific applies.
        if (!ready || isRestricted() || isSearchBlocked() || !configEnabled) {
            return true;
        }
        if (isLaunchFromExternal() || PageKeyGenerator.isForceHomePage(startupInfo)) {
            return true;
        }
        // In lite mode a page launch goes home for "/homepage", "/hotword" or an empty name, and
        // not home for any other name.
        if (Utilities.isLiteMode() && PageKeyGenerator.isPageLaunch(startupInfo)) {
            return "/homepage".equals(startupInfo.getName()) || "/hotword".equals(startupInfo.getName()) || TextUtils.isEmpty(startupInfo.getName());
        }
        // For app id "4", "/homepage" goes home and "/startpage" does not. Other names fall
        // through to the channel config.
        if (PageKeyGenerator.isPageLaunch(startupInfo) && "4".equals(startupInfo.getAppId())) {
            if ("/homepage".equals(startupInfo.getName())) {
                return true;
            }
            if ("/startpage".equals(startupInfo.getName())) {
                return false;
            }
        }
        // An enter-page value of "0" means home; any other value, including null, means not home.
        if (channelConfig != null) {
            return "0".equals(channelConfig.getEnterPage());
        }
        return true;
    }


    /**
     * 判断底部停靠栏是否悬浮在键盘上方。
     *
     * @return 开关状态
     */
    public boolean isDockerFloatOnKeyboard() {
        // Unlike isDockerDisplayed, this does not consult configEnabled; it requires readiness and
        // a flag of exactly "1".
        if (isRestricted() || !isHomeReady() || channelConfig == null) {
            return false;
        }
        return "1".equals(channelConfig.getIsDockerFloatOnKeyBoard());
    }

    /**
     * 等待异步结果加载配置映射，若失败则降级返回仓库缓存。
     *
     * @return 渠道配置映射
     */
    public final Map<String, ChannelConfig> loadConfigMap() {
        // Waits on the background load without a timeout.
        try {
            if (configFuture != null) {
                return configFuture.get();
            }
        } catch (ExecutionException | InterruptedException e) {
            // After a logged failure, or when no future exists, the map is read synchronously from
            // the repository.
            Logger2.error(LoadConfigProvider.class.getSimpleName(), "getConfigMap from io thread, error");
        }
        return ConfigRepository.loadChannelConfigMap();
    }


    public void refreshFeatureFlag() {
        // Updates only the switch; startup info and the selected channel config are left as they
        // are.
        configEnabled = ConfigManager.getInstance().isConfigEnabled();
    }

    /** Source of the current launch, read from the startup info; null when there is none. */
    public String getLaunchSource() {
        return startupInfo == null ? null : startupInfo.getSource();
    }

    /** The module flag for overseas layouts: the loaded config feature switch. */
    public boolean isOverseaEnabled() {
        return configEnabled;
    }
}
