/*
 * Keeps the "isSupportWebInAll" switch from a CommonConfigRsp in the "SwitchConfig"
 * SharedPreferences file. saveSwitchConfig stores the config version and that parameter's value
 * under "isShowWebInAll". When the response has no SysParamRes, no parameters, or lacks that
 * parameter, it instead calls removeSwitchConfig, which deletes both keys. clearSwitchConfig wipes
 * the whole file.
 */
package unnamed;

import android.content.SharedPreferences;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.SysParam;
import com.huawei.search.model.server.SysParamRes;

import java.util.List;

/**
 * 开关配置 工具类
 */
public class SwitchConfigUtil {
    /**
     * 清空功能开关
     */
    public static void clearSwitchConfig() {
        if (HwSearchApp.getContext() == null) {
            return;
        }
        SharedPreferences settingsSharePref = SharedPrefsUtil
            .getSharedPreferences("SwitchConfig");
        if (settingsSharePref == null) {
            HiSearchLog.logErrorMessage("SwitchConfigUtil", "setSwitchConfigToSp sharedPreferences is null");
            return;
        }
        // 获取配置值的缓存
        SharedPreferences.Editor suggestedRulesResEdit = settingsSharePref.edit();
        if (suggestedRulesResEdit == null) {
            HiSearchLog.logErrorMessage("SwitchConfigUtil", "setSwitchConfigToSp suggestedRulesResEdit is null");
            return;
        }
        // apply writes asynchronously, so the file may still hold old values for a moment on disk,
        // though in-memory reads see the clear.
        suggestedRulesResEdit.clear();
        suggestedRulesResEdit.apply();
    }

    /**
     * 描述:移除功能条件。
     *
     * @param settingsEdit {SharedPreferences.Editor}
     */
    public static void removeSwitchConfig(SharedPreferences.Editor settingsEdit) {
        if (settingsEdit == null) {
            HiSearchLog.logErrorMessage("SwitchConfigUtil", "setSwitchConfigToSp suggestedRulesResEdit is null");
            return;
        }
        // 删除key
        settingsEdit.remove("isShowWebInAll");
        settingsEdit.remove("ShowWebInAllConfigsVersion");
        settingsEdit.apply();
    }

    /**
     * 功能生效
     *
     * @param commonConfigRsp 配置信息
     */
    public static void saveSwitchConfig(CommonConfigRsp commonConfigRsp) {
        if (HwSearchApp.getContext() == null || commonConfigRsp == null
            || commonConfigRsp.getRtnCode() != 0) {
            HiSearchLog.logErrorMessage("SwitchConfigUtil", "setSwitchConfigToSp context or dataBody is null");
            return;
        }
        SharedPreferences settingsSharePref = SharedPrefsUtil
            .getSharedPreferences("SwitchConfig");
        if (settingsSharePref == null) {
            HiSearchLog.logErrorMessage("SwitchConfigUtil", "setSwitchConfigToSp sharedPreferences is null");
            return;
        }

        // 获取配置值的缓存
        SharedPreferences.Editor suggestedRulesResEdit = settingsSharePref.edit();
        if (suggestedRulesResEdit == null) {
            HiSearchLog.logErrorMessage("SwitchConfigUtil", "setSwitchConfigToSp suggestedRulesResEdit is null");
            return;
        }
        SysParamRes sysParamRes = commonConfigRsp.getSysParamRes();
        if (sysParamRes == null) {
            // A response without SysParamRes removes any earlier switch and version.
            removeSwitchConfig(suggestedRulesResEdit);
            return;
        }
        //保存版本号
        suggestedRulesResEdit.putString("ShowWebInAllConfigsVersion",
                sysParamRes.getVersion());
        //拿到接口中的值
        List<SysParam> sysParamList = sysParamRes.getSysParam();
        if (sysParamList == null || sysParamList.isEmpty()) {
            removeSwitchConfig(suggestedRulesResEdit);
            return;
        }
        boolean isSuccess = false;
        for (int i = 0; i < sysParamList.size(); i++) {
            SysParam sysParamBean = sysParamList.get(i);
            if (sysParamBean == null) {
                continue;
            }
            String name = sysParamBean.getName();
            String value = sysParamBean.getValue();
            // Only the first matching parameter is used, and its value may be null. Applying here
            // also commits the staged version.
            if (name.equals("isSupportWebInAll")) {
                suggestedRulesResEdit.putString("isShowWebInAll", value);
                suggestedRulesResEdit.apply();
                isSuccess = true;
                break;
            }
        }
        // 查询不到功能开关，清除数据
        if (!isSuccess) {
            removeSwitchConfig(suggestedRulesResEdit);
        }
    }
}
