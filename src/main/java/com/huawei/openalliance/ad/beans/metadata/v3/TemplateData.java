/*
 * Serializable content of one template: the template text, a string of motion names and the list
 * of MotionData files it refers to. The no-argument constructor leaves all three fields null.
 */
package com.huawei.openalliance.ad.beans.metadata.v3;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;
import java.util.List;

@DataKeep
public class TemplateData implements Serializable {
    public static final long serialVersionUID = 881899438177174869L;
    /**
     * 模板内容
     */
    public String templateContext;

    /**
     * 模板动效名称
     */
    public String motions;

    /**
     * 模板动效数据
     */
    public List<MotionData> motionData;

    public TemplateData() {

    }

    /**
     * Keeps the given list reference rather than a copy, so changes the caller makes to that list
     * show through getMotionData.
     */
    public TemplateData(String templateContext, String motions, List<MotionData> motionData) {
        this.templateContext = templateContext;
        this.motions = motions;
        this.motionData = motionData;
    }

    public String getTemplateContext() {
        return templateContext;
    }

    public String getMotions() {
        return motions;
    }

    /**
     * Returns the stored list itself, which may be null after the no-argument constructor.
     */
    public List<MotionData> getMotionData() {
        return motionData;
    }
}
