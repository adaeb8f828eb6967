/*
 * Turns a list of AbilityData groups into an FaSuggestion of at most four AbilityInfo items for a
 * query. convertSuggestion walks each group's AbilityDataContent entries in order and copies the
 * accepted ones into AbilityInfo objects. It drops any entry that lacks an id, module, package,
 * service or ability name. It also drops any entry whose forms give getFastSnapShot no snapshot
 * URL to pick. AbilityData and AbilityDataContent only hold values; displayForm and version are
 * stored but the conversion never reads them.
 */
package com.huawei.search.model.server;

import com.huawei.search.model.suggestion.FaSuggestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AbilityInfo;
import unnamed.CollectionUtil;
import unnamed.Logger;
import unnamed.StringUtil;

public class FaOnlineInfo {
    /**
     * Log tag passed to Logger.d whenever an entry is skipped.
     */
    public static final String TAG = "FaOnlineInfo";

    /**
     * Dimension string that getFastSnapShot compares with each form's getDimension value when
     * choosing the snapshot URL.
     */
    public static final String IMAGE_SIZE = "2*2";

    public List<AbilityData> abilityDatas;

    public List<AbilityData> getAbilityDatas() {
        return abilityDatas;
    }

    public void setAbilityDatas(List<AbilityData> abilityDatas) {
        this.abilityDatas = abilityDatas;
    }

    /**
     * Returns null when abilityDatas is empty or when no entry passes the checks, so callers must
     * handle null. Otherwise the suggestion carries the collected items in source order. The limit
     * of 4 stops both loops. For example, with two groups of three valid entries each, all three
     * from the first group are kept and only the first from the second.
     */
    public FaSuggestion convertSuggestion(String query) {
        if (CollectionUtil.isEmpty(abilityDatas)) {
            return null;
        }
        // The suggestion is built before any item is known, and it is discarded if tempRecords
        // stays empty.
        FaSuggestion faSuggestion = new FaSuggestion(query);
        List<AbilityInfo> tempRecords = new ArrayList<>();
        int count = 0;
        for (AbilityData abilityData : abilityDatas) {
            if (abilityData == null || CollectionUtil.isEmpty(abilityData.getAbilityDataContent())) {
                continue;
            }
            for (AbilityDataContent abilityDataContent : abilityData.getAbilityDataContent()) {
                if (abilityDataContent == null) {
                    continue;
                }
                // All four identifiers must be non-empty. An entry missing any of them is logged
                // and skipped, and it does not count toward the limit.
                if (StringUtil.isEmpty(abilityDataContent.getAbilityId())
                    || StringUtil.isEmpty(abilityDataContent.getModuleName())
                    || StringUtil.isEmpty(abilityDataContent.getPackageName())
                    || StringUtil.isEmpty(abilityDataContent.getServiceName())) {
                    Logger.d(TAG, "abilityId or moduleName or packageName or serviceName is null");
                    continue;
                }
                // The snapshot URL acts only as a filter here. An entry with no usable form of
                // IMAGE_SIZE is skipped, and the URL itself is never copied.
                if (StringUtil.isEmpty(abilityDataContent.getAbilityName())
                    || StringUtil.isEmpty(getFastSnapShot(abilityDataContent.getAbilityForms()))) {
                    Logger.d(TAG, "abilityName or icon is null");
                    continue;
                }

                AbilityInfo faSuggestionItem = new AbilityInfo();
                faSuggestionItem.setAbilityId(abilityDataContent.getAbilityId());
                faSuggestionItem.setModuleName(abilityDataContent.getModuleName());
                faSuggestionItem.setPackageName(abilityDataContent.getPackageName());
                faSuggestionItem.setServiceName(abilityDataContent.getServiceName());
                faSuggestionItem.setAbilityName(abilityDataContent.getAbilityName());
                // The whole forms list is passed on, not just the form that supplied the snapshot
                // URL.
                faSuggestionItem.setAbilityForms(abilityDataContent.getAbilityForms());
                tempRecords.add(faSuggestionItem);
                count += 1;
                // Breaks the inner loop once four items are collected; the identical check after
                // that loop then ends the outer loop too.
                if (count >= 4) {
                    break;
                }
            }
            if (count >= 4) {
                break;
            }
        }
        if (CollectionUtil.isEmpty(tempRecords)) {
            return null;
        }
        faSuggestion.setFaItemInfos(tempRecords);
        return faSuggestion;
    }

    /**
     * Returns the first non-empty snapshot URL among non-null forms whose dimension equals
     * IMAGE_SIZE. It returns an empty string when the list is empty or no form matches. Calling
     * equals on the constant means a null dimension does not throw; such a form is simply passed
     * over.
     */
    public String getFastSnapShot(List<AbilityInfo.AbilityForm> abilityForms) {
        if (CollectionUtil.isEmpty(abilityForms)) {
            return "";
        }
        for (AbilityInfo.AbilityForm abilityForm : abilityForms) {
            if (abilityForm != null && IMAGE_SIZE.equals(abilityForm.getDimension())) {
                if (!StringUtil.isEmpty(abilityForm.getSnapshotUrl())) {
                    return abilityForm.getSnapshotUrl();
                }
            }
        }
        return "";
    }

    /**
     * A group of ability entries. displayForm is kept, but convertSuggestion reads only
     * abilityDataContent, and it skips a null group or an empty list.
     */
    public static class AbilityData implements Serializable {
        public String displayForm;
        public List<AbilityDataContent> abilityDataContent;

        public String getDisplayForm() {
            return displayForm;
        }

        public void setDisplayForm(String displayForm) {
            this.displayForm = displayForm;
        }

        public List<AbilityDataContent> getAbilityDataContent() {
            return abilityDataContent;
        }

        public void setAbilityDataContent(List<AbilityDataContent> abilityDataContent) {
            this.abilityDataContent = abilityDataContent;
        }
    }

    /**
     * Raw fields for one ability. convertSuggestion copies every one of them except version into
     * an AbilityInfo.
     */
    public static class AbilityDataContent implements Serializable {
        public String abilityName;
        public String version;
        public List<AbilityInfo.AbilityForm> abilityForms;
        public String abilityId;
        public String moduleName;
        public String packageName;
        public String serviceName;

        /**
         * Returns abilityName.
         *
         * @return Returns the abilityName.
         */
        public String getAbilityName() {
            return abilityName;
        }

        /**
         * Sets abilityName.
         *
         * @param abilityName The abilityName to set.
         */
        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        /**
         * Returns version.
         *
         * @return Returns the version.
         */
        public String getVersion() {
            return version;
        }

        /**
         * Sets version.
         *
         * @param version The version to set.
         */
        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Returns abilityForms.
         *
         * @return Returns the abilityForms.
         */
        public List<AbilityInfo.AbilityForm> getAbilityForms() {
            return abilityForms;
        }

        /**
         * Sets abilityForms.
         *
         * @param abilityForms The abilityForms to set.
         */
        public void setAbilityForms(List<AbilityInfo.AbilityForm> abilityForms) {
            this.abilityForms = abilityForms;
        }

        /**
         * Returns abilityId.
         *
         * @return Returns the abilityId.
         */
        public String getAbilityId() {
            return abilityId;
        }

        /**
         * Sets abilityId.
         *
         * @param abilityId The abilityId to set.
         */
        public void setAbilityId(String abilityId) {
            this.abilityId = abilityId;
        }

        /**
         * Returns moduleName.
         *
         * @return Returns the moduleName.
         */
        public String getModuleName() {
            return moduleName;
        }

        /**
         * Sets moduleName.
         *
         * @param moduleName The moduleName to set.
         */
        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        /**
         * Returns packageName.
         *
         * @return Returns the packageName.
         */
        public String getPackageName() {
            return packageName;
        }

        /**
         * Sets packageName.
         *
         * @param packageName The packageName to set.
         */
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Returns serviceName.
         *
         * @return Returns the serviceName.
         */
        public String getServiceName() {
            return serviceName;
        }

        /**
         * Sets serviceName.
         *
         * @param serviceName The serviceName to set.
         */
        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
