/*
 * Wraps a HagInfo suggestion record and parses two JSON strings it carries when it is built. The
 * first dataSource entry of the ability content becomes a ValueHolder3 tagged with its abilityId,
 * and the link-app string becomes a LinkAppInfo. A parse failure is logged, not thrown, and leaves
 * the affected field null or partly filled. Most getters then read straight from hagInfo, while
 * the link-app getters fall back to an empty string or 0 when no LinkAppInfo was parsed.
 */
package unnamed;

import com.huawei.search.model.server.HagInfo;
import com.huawei.search.model.server.LinkAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍：搜索建议信息类
 */
public class CpSuggestionInfo {
    public ValueHolder3 dataSource;
    public HagInfo hagInfo;
    public LinkAppInfo linkAppInfo;
    public int position;
    public int rank;

    public CpSuggestionInfo(HagInfo cpInfo) {
        // A null record is logged and the object keeps null hagInfo, dataSource and linkAppInfo
        // and zero position and rank.
        if (cpInfo == null) {
            HiSearchLog.logErrorMessage("CpSuggestion", "cpInfo is null");
            return;
        }
        hagInfo = cpInfo;

        String abilityContentObj = hagInfo.getAbilityContent();
        // The SuggestionAbility result is used only as a gate: if it is null, the dataSource parse
        // below is skipped entirely.
        SuggestionAbility suggestionAbility = JsonUtil.fromJson(abilityContentObj,
                SuggestionAbility.class);
        if (suggestionAbility != null) {
            try {
                JSONObject abilityContentJson = new JSONObject(abilityContentObj);
                // getJSONArray and get(0) throw JSONException when the key is absent or the array
                // is empty, which lands in the catch below with dataSource still null.
                JSONArray dataSourceJson = abilityContentJson.getJSONArray("dataSource");
                String dataSourceInner = dataSourceJson.get(0).toString();
                dataSource = JsonUtil.fromJson(dataSourceInner,
                        ValueHolder3.class);
                if (dataSource != null) {
                    JSONObject objVal = new JSONObject(dataSourceInner);
                    // If abilityId is missing, getString throws after dataSource was already
                    // assigned, so dataSource stays set but lacks this value.
                    dataSource.setValue(objVal.getString("abilityId"));
                } else {
                    HiSearchLog.logErrorMessage("CpSuggestion", "m:CpSuggestion mDataSource is null");
                }
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage("CpSuggestion", "error JSONException ");
            }
        }

        String linkAppInfoObj = hagInfo.getLinkAppInfo();
        linkAppInfo = JsonUtil.fromJson(linkAppInfoObj,
                LinkAppInfo.class);
        if (linkAppInfo != null) {
            try {
                JSONObject linkAppInfoJson = new JSONObject(linkAppInfoObj);
                // Each setter overwrites what fromJson produced with the raw JSON string.
                // getString throws on the first missing key, so that field and every later one
                // keep their fromJson values.
                linkAppInfo
                        .setLinkAppName(linkAppInfoJson.getString("linkAppName"));
                linkAppInfo.setLinkAppId(linkAppInfoJson.getString("linkAppId"));
                linkAppInfo
                        .setLinkAppVersionCode(linkAppInfoJson.getString("linkAppVersionCode"));
                linkAppInfo
                        .setLinkAppIconUrl(linkAppInfoJson.getString("linkAppIconUrl"));
                linkAppInfo
                        .setLinkAppPkgName(linkAppInfoJson.getString("linkAppPkgName"));
                linkAppInfo
                        .setLinkAppCertificate(linkAppInfoJson.getString("linkAppCertificate"));
                linkAppInfo
                        .setLinkAppMinPlatformVer(
                                linkAppInfoJson.getString("linkAppMinPlatformVer"));
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage("CpSuggestion", "error JSONException ");
            }
        } else {
            HiSearchLog.logErrorMessage("CpSuggestion", "mLinkAppInfo is null");
        }
    }

    public String getAbilityContent() {
        return hagInfo.getAbilityContent();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAbilityDescription() {
        return hagInfo.getAbilityDescription();
    }

    public String getAbilityId() {
        return hagInfo.getAbilityId();
    }

    public String getAbilityName() {
        return hagInfo.getAbilityName();
    }

    public String getCardId() {
        return hagInfo.getCardId();
    }

    @Override
    public boolean equals(Object o) {
        // Equal hagInfo values, or both null, are required, but the result is then decided by
        // Object.equals, which compares references.
        if (!(o instanceof CpSuggestionInfo)) {
            return false;
        }
        CpSuggestionInfo info = (CpSuggestionInfo) o;
        if (hagInfo == null && info.hagInfo != null) {
            return false;
        }
        if (hagInfo != null && !hagInfo.equals(info.hagInfo)) {
            return false;
        }
        return super.equals(o);
    }

    public String getCardTemplateUrl() {
        return hagInfo.getCardTemplateUrl();
    }

    public ValueHolder3 getDataSource() {
        return dataSource;
    }

    public int getDataType() {
        return hagInfo.getDataType();
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = super.hashCode();
        result = prime * result + (hagInfo == null ? 0 : hagInfo.hashCode());
        result = prime * result + (linkAppInfo == null ? 0 : linkAppInfo.hashCode());
        // A rank or position of -1 adds the same as 0 at its step, so rank -1 and rank 0 give
        // equal hashes when all else matches.
        result = prime * result + (rank == -1 ? 0 : rank);
        result = prime * result + (position == -1 ? 0 : position);
        return result;
    }

    public String getLinkAppCertificate() {
        if (this.linkAppInfo != null) {
            return this.linkAppInfo.getLinkAppCertificate();
        }
        // Returns an empty string, not null, when no link app was parsed; the other link-app
        // string getters follow the same rule.
        return "";
    }

    public String getLinkAppIconUrl() {
        if (this.linkAppInfo != null) {
            return this.linkAppInfo.getLinkAppIconUrl();
        }
        return "";
    }

    public int getLinkAppMinPlatformVersion() {
        if (this.linkAppInfo != null) {
            // Returns 0 without a LinkAppInfo; otherwise the result comes from
            // StringUtils.parseIntOrZero applied to the version string.
            return StringUtils.parseIntOrZero(linkAppInfo.getLinkAppMinPlatformVer());
        }
        return 0;
    }

    public String getLinkAppName() {
        if (this.linkAppInfo != null) {
            return this.linkAppInfo.getLinkAppName();
        }
        return "";
    }

    public String getLinkAppPkgName() {
        if (this.linkAppInfo != null) {
            return this.linkAppInfo.getLinkAppPkgName();
        }
        return "";
    }

    public int getLinkAppVersion() {
        if (this.linkAppInfo != null) {
            return StringUtils.parseIntOrZero(linkAppInfo.getLinkAppVersionCode());
        }
        return 0;
    }

    public String getLinkAppVersionCode() {
        if (this.linkAppInfo != null) {
            return this.linkAppInfo.getLinkAppVersionCode();
        }
        return "";
    }

    public String getAppVersionCode() {
        return hagInfo.getAppVersionCode();
    }

    public String getParameter() {
        return hagInfo.getParameter();
    }

    public int getRank() {
        return rank;
    }
}
