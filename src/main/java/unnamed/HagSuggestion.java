/*
 * Wraps a HagInfo as an app suggestion that exposes the HagInfo's ability id, name, title, icon
 * URL and links, and carries a mutable rank. Equality and hashing combine the parent's rules with
 * hagInfo, while rank takes part in neither.
 */
package unnamed;

import com.huawei.search.model.server.AppLink;
import com.huawei.search.model.server.HagInfo;

import java.util.List;

public class HagSuggestion extends AppSuggestion {
    public HagInfo hagInfo;
    public int rank;

    public HagSuggestion(HagInfo hagInfo) {
        this.hagInfo = hagInfo;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HagSuggestion)) {
            return false;
        }
        HagSuggestion other = (HagSuggestion) obj;
        // Two null hagInfo values count as equal here. A non-null hagInfo defers to
        // HagInfo.equals, and the parent's equals must still pass.
        if (this.hagInfo == null && other.hagInfo != null) {
            return false;
        }
        if (this.hagInfo != null && !this.hagInfo.equals(other.hagInfo)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public String getSubtext() {
        // Returns the ability id, which is an empty string when hagInfo is null.
        return getAbilityId();
    }

    @Override
    public int hashCode() {
        // This hash matches equals: the parent hash times 31, plus hagInfo's hash, or 0 for a null
        // hagInfo. Example: a parent hash of 7 and a hagInfo hash of 5 give 7*31+5 = 222.
        int hashCode = super.hashCode();
        hashCode *= 31;
        return hashCode + (hagInfo == null ? 0 : hagInfo.hashCode());
    }

    public String getIconUrl() {
        // Unlike getAbilityId, this getter and the other hagInfo getters below dereference hagInfo
        // directly, so they require a non-null hagInfo.
        return hagInfo.getAbilityIconUrl();
    }

    public String getAbilityId() {
        return hagInfo == null ? "" : hagInfo.getAbilityId();
    }

    public String getAbilityName() {
        return hagInfo.getAbilityName();
    }

    public String getAppAbilityTitle() {
        return hagInfo.getAppAbilityTitle();
    }

    public List<AppLink> getAppLinks() {
        return hagInfo.getAppLinks();
    }

    public HagInfo getHagInfo() {
        return hagInfo;
    }

    public int getRank() {
        return rank;
    }

}
