/*
 * Enumerates place categories, each with a lowercase name and an integer index that starts out
 * equal to its ordinal. Both fields are public and mutable. setName finds the constant with that
 * name and copies its ordinal into index. toString returns the name of the constant whose ordinal
 * equals index, or null when none matches, for example after setIndex(42).
 */
package unnamed;

public enum PlaceCategory {
    // 未知：0
    UNKNOWN("unknown", 0),
    // 地铁：1
    SUBWAY("subway", 1),
    // 火车站：2
    RAILWAY_STATION("railway_station", 2),
    // 商业：3
    BUSINESS("business", 3),
    // 机场：4
    AIRPORT("airport", 4),
    // 医院：5
    HOSPITAL("hospital", 5),
    // 教学机构：6
    EDUCATIONAL_INSTITUTION("educational_institution", 6),
    // 公园：7
    PARK("park", 7),
    // 公司：8
    COMPANY("company", 8),
    // 住宿：9
    ACCOMMODATION("accommodation", 9),
    // 政府：10
    GOVERNMENT("government", 10);

    public String name;
    public int index;

    PlaceCategory(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * An unknown name leaves index unchanged. Constants are shared singletons, so any change is
     * seen by every user of that constant.
     */
    public void setName(String name) {
        this.name = name;
        for (PlaceCategory placeCategory : PlaceCategory.values()) {
            if (placeCategory.getName().equals(name)) {
                this.index = placeCategory.ordinal();
            }
        }
    }

    @Override
    public String toString() {
        for (PlaceCategory c : PlaceCategory.values()) {
            if (c.ordinal() == this.index) {
                return c.name();
            }
        }
        return null;
    }
}
