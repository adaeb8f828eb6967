/*
 * Collects device context for a tips request at construction time. Product region, document
 * version and an EMUI value come from ProductRegionManager, two opt values come from system
 * properties, and the script comes from the default locale. Any field that is not resolved stays
 * null, and the setters can overwrite any of them afterwards.
 */
package com.huawei.search.model.server;

import android.text.TextUtils;

import java.util.Locale;

import unnamed.DeviceUtil;
import unnamed.ProductRegionManager;
import unnamed.SystemPropertiesUtil;
import unnamed.SystemPropertyKeys;

public class TipsRequest {

    public static final String TAG = "TipsRequest";

    public String productRegion;
    public String docVersion;
    public String emui;
    public String opta;
    public String optb;
    public String script;

    public TipsRequest() {
        ProductRegionManager.RegionInfo regionInfo = ProductRegionManager.getRegionInfo();
        // Without region info, productRegion, docVersion and emui all stay null; the property and
        // locale steps below still run.
        if (regionInfo != null) {
            productRegion = regionInfo.getProductRegion();
            docVersion = regionInfo.getDocVersion();
            // Picks the region's EMUI value or its fallback, depending on whether DeviceUtil
            // reports an EMUI device.
            if (DeviceUtil.isEmui()) {
                emui = regionInfo.getEmui();
            } else {
                emui = regionInfo.getEmuiFallback();
            }
        }
        // opta is read with a non-empty default while optb's default is empty. An empty result
        // leaves the field null rather than storing an empty string.
        String optaProperty = SystemPropertiesUtil.getProperty(SystemPropertyKeys.optaProperty, "r111111111");
        if (!TextUtils.isEmpty(optaProperty)) {
            opta = optaProperty;
        }
        String optbProperty = SystemPropertiesUtil.getProperty(SystemPropertyKeys.optbProperty, "");
        if (!TextUtils.isEmpty(optbProperty)) {
            optb = optbProperty;
        }
        // Locale.getScript returns an empty string when the locale names no script, as with plain
        // en_US, and in that case script stays null.
        String script = Locale.getDefault().getScript();
        if (!TextUtils.isEmpty(script)) {
            this.script = script;
        }
    }

    public String getDocVersion() {
        return docVersion;
    }

    public String getEmui() {
        return emui;
    }

    public String getOpta() {
        return opta;
    }

    public String getOptb() {
        return optb;
    }

    public String getProductRegion() {
        return productRegion;
    }

    public String getScript() {
        return script;
    }


    public void setDocVersion(String docVersion) {
        this.docVersion = docVersion;
    }

    public void setEmui(String emui) {
        this.emui = emui;
    }

    public void setOpta(String opta) {
        this.opta = opta;
    }

    public void setOptb(String optb) {
        this.optb = optb;
    }

    public void setProductRegion(String productRegion) {
        this.productRegion = productRegion;
    }

    public void setScript(String script) {
        this.script = script;
    }

}
