/*
 * A serializable ability item with public fields and plain accessors, plus three derived views.
 * getFastSnapShot picks a snapshot URL from the forms. getFeedbackAbilityInfo builds a reduced
 * copy holding only the four ids that a click report needs. getAddLauncherJson wraps that reduced
 * copy, together with the caller's package, in a fastjson request for adding the card to the
 * launcher.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * One ability item of a FaSuggestion: where to open it (package, module, service), its name and forms.
 */
public class AbilityInfo implements Serializable {
    public String abilityId;
    public String abilityName;
    public String moduleName;
    public String packageName;
    public String serviceName;
    public String brief;
    public String logoUrl;
    public List<AbilityForm> abilityForms;

    public String getAbilityName() { return abilityName; }
    public void setAbilityName(String abilityName) { this.abilityName = abilityName; }
    public void setAbilityId(String abilityId) { this.abilityId = abilityId; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getBrief() { return brief; }
    public String getLogoUrl() { return logoUrl; }
    public void setAbilityForms(List<AbilityForm> abilityForms) { this.abilityForms = abilityForms; }

    /** Snapshot URL of the first "2*2" form that has one, else "". */
    public String getFastSnapShot() {
        if (abilityForms != null) {
            for (AbilityForm form : abilityForms) {
                // Null forms and forms with an empty snapshot are skipped, so a later 2*2 form can
                // still be returned. When several forms match, list order decides.
                if (form != null && "2*2".equals(form.getDimension()) && !StringUtil.isEmpty(form.getSnapshotUrl())) {
                    return form.getSnapshotUrl();
                }
            }
        }
        return "";
    }

    /** The part of this item that a click feedback reports. */
    public FeedbackAbilityInfo getFeedbackAbilityInfo() {
        // A new object on each call. Name, brief, logo and forms are left out of the report.
        FeedbackAbilityInfo info = new FeedbackAbilityInfo();
        info.abilityId = abilityId;
        info.packageName = packageName;
        info.moduleName = moduleName;
        info.serviceName = serviceName;
        return info;
    }

    /** Request of adding this ability's card to the launcher, made by the caller's package. */
    public String getAddLauncherJson(String callerPackage) {
        JSONObject request = new JSONObject();
        request.put("callerPackageName", callerPackage);
        // The nested object is stored as an object and is written out with its fields when
        // toJSONString runs.
        request.put("abilityInfo", getFeedbackAbilityInfo());
        return request.toJSONString();
    }

    /**
     * One form size of the ability. The dimension is compared as text, such as "2*2".
     */
    public static class AbilityForm implements Serializable {
        public String dimension;
        public String snapshotUrl;

        public String getDimension() { return dimension; }
        public String getSnapshotUrl() { return snapshotUrl; }
    }

    public static class FeedbackAbilityInfo implements Serializable {
        public String abilityId;
        public String packageName;
        public String moduleName;
        public String serviceName;
    }
}
