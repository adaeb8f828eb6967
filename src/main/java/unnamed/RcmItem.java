/*
 * Mutable recommendation entry with package, ability, display and request fields, plus two
 * six-slot arrays, counts and offsets. equals and hashCode use only packageName and abilityId, so
 * two items with the same pair are equal whatever their other fields hold. serialize packs counts,
 * a prefix, sampled values and offsets into one pipe-separated string that replaces requestId.
 * setPackageAndAbility splits a "package:ability" string into those two identity fields.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class RcmItem {

  public String packageName;
  public String abilityId;
  public String showName;
  public String iconUrl;
  public String intentParam;
  public String requestId;
  public long timestamp;
  public String sceneId;
  public float score;
  public String extraData;
  /**
   * Six counters that serialize writes out only when non-zero. getCounts returns this live array,
   * so callers can change it in place.
   */
  public int[] counts = new int[6];
  /**
   * Six offsets that serialize pairs with the sampled values. getOffsets returns the live array.
   */
  public float[] offsets = new float[] { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // Requires the exact same class, so an instance of a subclass never equals an RcmItem.
    if (obj == null || RcmItem.class != obj.getClass()) {
      return false;
    }

    RcmItem that = (RcmItem) obj;
    return Objects.equals(packageName, that.packageName)
        && Objects.equals(abilityId, that.abilityId);
  }

  /**
   * Copies the ten scalar fields only; the copy's counts and offsets start as fresh zero-filled
   * arrays.
   */
  public RcmItem copy() {
    RcmItem rcmItem = new RcmItem();
    rcmItem.setPackageName(this.packageName);
    rcmItem.setAbilityId(this.abilityId);
    rcmItem.setShowName(this.showName);
    rcmItem.setIntentParam(this.intentParam);
    rcmItem.setIconUrl(this.iconUrl);
    rcmItem.setScore(this.score);
    rcmItem.setRequestId(this.requestId);
    rcmItem.setSceneId(this.sceneId);
    rcmItem.setExtraData(this.extraData);
    rcmItem.setTimestamp(this.timestamp);
    return rcmItem;
  }

  @Override
  public int hashCode() {
    return Objects.hash(packageName, abilityId);
  }

  @Override
  public String toString() {
    // Leaves out timestamp and extraData.
    return "RcmItem{"
        + "packageName='"
        + packageName
        + '\''
        + ", abilityId='"
        + abilityId
        + '\''
        + ", showName='"
        + showName
        + '\''
        + ", intentParam='"
        + intentParam
        + '\''
        + ", iconUrl='"
        + iconUrl
        + '\''
        + ", score="
        + score
        + '\''
        + ", requestId="
        + requestId
        + '\''
        + ", sceneId="
        + sceneId
        + '\''
        + '}';
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getAbilityId() {
    return abilityId;
  }

  public void setAbilityId(String abilityId) {
    this.abilityId = abilityId;
  }

  public String getShowName() {
    return showName;
  }

  public void setShowName(String showName) {
    this.showName = showName;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getIntentParam() {
    return intentParam;
  }

  public void setIntentParam(String intentParam) {
    this.intentParam = intentParam;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getSceneId() {
    return sceneId;
  }

  public void setSceneId(String sceneId) {
    this.sceneId = sceneId;
  }

  public float getScore() {
    return score;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getExtraData() {
    return extraData;
  }

  public void setExtraData(String extraData) {
    this.extraData = extraData;
  }

  /**
   * sampledPs needs at least six entries, or an ArrayIndexOutOfBoundsException is thrown.
   */
  public void serialize(float sampledPs[], String prefix) {
    StringBuffer stringBuffer = new StringBuffer();

    // Zero counts are skipped and slot positions are not kept, so counts {3,0,5,0,0,0} give "3,5".
    if (counts[0] != 0) {
      stringBuffer.append(counts[0]).append(",");
    }
    if (counts[1] != 0) {
      stringBuffer.append(counts[1]).append(",");
    }
    if (counts[2] != 0) {
      stringBuffer.append(counts[2]).append(",");
    }
    if (counts[3] != 0) {
      stringBuffer.append(counts[3]).append(",");
    }
    if (counts[4] != 0) {
      stringBuffer.append(counts[4]).append(",");
    }
    if (counts[5] != 0) {
      stringBuffer.append(counts[5]).append(",");
    }
    // Drops the trailing comma; when every count is zero the first field stays empty.
    if (stringBuffer.length() > 0) {
      stringBuffer.deleteCharAt(stringBuffer.length() - 1);
    }
    stringBuffer.append("|");
    // The prefix is written only when counts[1] is non-zero, so counts {3,0,5,0,0,0} produce
    // "3,5||" before the pairs.
    if (counts[1] != 0) {
      stringBuffer.append(prefix);
    }
    // Six comma-joined sample,offset pairs follow, in the order s0,o0,s1,o1 through s5,o5.
    stringBuffer.append("|")
            .append(sampledPs[0]).append(",").append(offsets[0]).append(",")
            .append(sampledPs[1]).append(",").append(offsets[1]).append(",")
            .append(sampledPs[2]).append(",").append(offsets[2]).append(",")
            .append(sampledPs[3]).append(",").append(offsets[3]).append(",")
            .append(sampledPs[4]).append(",").append(offsets[4]).append(",")
            .append(sampledPs[5]).append(",").append(offsets[5]);
    // The packed string replaces requestId, so the previous request id is lost.
    setRequestId(stringBuffer.toString());
  }

  public int[] getCounts() {
    return counts;
  }

  public float[] getOffsets() {
    return offsets;
  }

  /**
   * Null, empty or colon-free input is stored as packageName unchanged, and abilityId is left
   * untouched. "a:b" sets both fields, ":b" gives an empty packageName, "a:" leaves abilityId
   * unchanged, and "a:b:c" drops c.
   */
  public void setPackageAndAbility(String packageAndAbility) {
    if (TextUtils.isEmpty(packageAndAbility) || !packageAndAbility.contains(":")) {
      packageName = packageAndAbility;
      return;
    }
    String[] fragments = packageAndAbility.split(":");
    // A lone ":" splits into an empty array, which is why there is an empty-string fallback here.
    packageName = fragments.length > 0 ? fragments[0] : "";
    if (fragments.length > 1) {
      abilityId = fragments[1];
    }

    return;
  }
}
