/*
 * Carries the body of an OBP configuration query. Each new instance reads locale and service
 * region from device helpers when it is built, and sets fixed defaults for from, channel and
 * types. sid and the macro-replace values stay null until set, and fastjson writes macroReplace
 * under the key "macro_replace".
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

import unnamed.DeviceUtil5;
import unnamed.Utilities;

/**
 * OBP 配置查询请求的消息
 */
public class ObpBaseReqBean {
    /**
     * 语言
     */
    public String locale = Utilities.getLanguageCode();

    /**
     * 设备的国家码
     */
    public String sregion = DeviceUtil5.getServiceRegion();

    /**
     * 取值“hisearch_oversea”
     */
    public String from = "hisearch_oversea";

    /**
     * 默认为”all”
     */
    public String channel = "all";

    /**
     * 宏替换字段
     */
    @JSONField(name = "macro_replace")
    public MacroReplaceBean macroReplace;

    /**
     * Has no default, so it stays null unless setSid is called.
     */
    public String sid;

    /**
     * 类型，默认为”popup”
     */
    public List<String> types = Arrays.asList("popup");

    public String getChannel() {
        return channel;
    }

    public String getFrom() {
        return from;
    }

    public String getLocale() {
        return locale;
    }

    public MacroReplaceBean getMacroReplace() {
        return macroReplace;
    }

    public String getSid() {
        return sid;
    }

    public String getSregion() {
        return sregion;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMacroReplace(MacroReplaceBean macroReplace) {
        this.macroReplace = macroReplace;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSregion(String sregion) {
        this.sregion = sregion;
    }

    /**
     * Replaces the default list. That default comes from Arrays.asList, which is fixed-size, so
     * adding to or removing from the list returned by getTypes throws
     * UnsupportedOperationException until a new list is set here.
     */
    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * Holds the gaid and oaid values sent under macro_replace. Both start null, and their
     * annotations pin the JSON keys to those exact lowercase names.
     */
    public static class MacroReplaceBean {
        @JSONField(name = "gaid")
        public String gaid;

        @JSONField(name = "oaid")
        public String oaid;

        public String getGaid() {
            return gaid;
        }

        public String getOaid() {
            return oaid;
        }

        public void setGaid(String gaid) {
            this.gaid = gaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }
    }


}
