/*
 * Decides whether visual search is offered, and in which mode, from a JSON config stored in shared
 * preferences under SysParamConfig/visualSearch. It also maps that decision to dimension and
 * resource ids. The config's service provider decides whether the scanner package must be
 * installed and enabled, and its icon style picks SCAN or CAMERA. Parse errors are logged and fall
 * back to disabled or SCAN.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.huawei.search.ui.home.bean.VisualSearchBean;

import org.json.JSONException;

/**
 * 视觉搜索View工厂类
 */
public class VisualSearchViewFactory implements DimensionSource {
    /**
     * An empty config or provider 0 requires the scanner package to be both installed and enabled,
     * while any other provider enables the feature outright. A JSONException leaves the result
     * false.
     */
    public static boolean isScanEnabled(String configJson) {
        boolean label = false;
        try {
            if (!TextUtils.isEmpty(configJson)) {
                VisualSearchBean parseObj = JsonUtil.parseObject(configJson, VisualSearchBean.class, new Class[0]);
                if (parseObj.getServiceProvider() == 0) {
                    label = PackageUtil.isInstalled("com.huawei.scanner");
                    label = label && PackageUtil.isEnabled("com.huawei.scanner");
                } else {
                    label = true;
                }
            } else {
                label = PackageUtil.isInstalled("com.huawei.scanner");
                label = label && PackageUtil.isEnabled("com.huawei.scanner");
            }
        } catch (JSONException e) {
            HiSearchLog.error("OverseaViewFactory", "getSearchScanShowStatus：" + e.getMessage());
        }

        return label;
    }

    @Override
    public int getDimensionValue(Resources res, int index) {
        // Indexes 0, 1 and 3 and any unlisted index share one dimension; only index 2 uses the
        // other.
        if (index == 0 || index == 1
                || index == 3) {
            return res.getDimensionPixelOffset(2131166272);
        } else if (index == 2) {
            return res.getDimensionPixelOffset(2131166398);
        }
        return res.getDimensionPixelOffset(2131166272);

    }

    @Override
    public int getValueFromArray(TypedArray array) {
        // Passing null makes getScanType read the stored visualSearch config.
        if (getScanType(null) == CaptureMode.CAMERA) {
            return 2131231934;
        }
        return 2131231816;
    }

    public boolean isFeatureSupported() {
        return false;
    }

    @Override
    public int getSearchButtonMode(boolean shouldHideGone) {
        return shouldHideGone ? 0 : 1;
    }

    @Override
    public CaptureMode getScanType(Object payload) {
        try {
            if (payload == null) {
                payload = SharedPrefsUtil.getString("SysParamConfig",
                        "visualSearch", "");
            }
            // A non-String payload skips parsing and falls through to SCAN, as does a disabled
            // scanner. The JSON is parsed once inside isScanEnabled and again here to read the
            // icon style.
            if (payload instanceof String) {
                String configJson = (String) payload;
                if (isScanEnabled(configJson)) {
                    VisualSearchBean parseObj = JsonUtil.parseObject(configJson, VisualSearchBean.class, new Class[0]);
                    // Icon style 0 maps to SCAN and every other value to CAMERA.
                    return parseObj.getIconStyle() == 0 ? CaptureMode.SCAN : CaptureMode.CAMERA;
                }
            }
        } catch (JSONException e) {
            HiSearchLog.error("OverseaViewFactory", "updateScanView：" + e.getMessage());
        }
        return CaptureMode.SCAN;
    }

    /**
     * isEnabled
     * 是否有视觉搜索
     *
     * @return 有：true 无：false
     */
    @Override
    public boolean isEnabled() {
        return isScanEnabled(SharedPrefsUtil.getString(
                "SysParamConfig", "visualSearch", ""));
    }
}
