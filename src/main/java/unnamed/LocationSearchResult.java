/*
 * Mutable data holder for one location search result: address parts, point-of-interest name,
 * category, phone, search keyword, location, extra key/value data, a candidate list and a filter
 * model. Only candidates and filter start non-null, as an empty list and a new SuggestionModel;
 * every other field starts null. city, location, extras and requestId have getters but no setters,
 * so they can only be assigned through their public fields.
 */
package unnamed;

import com.huawei.search.model.server.LocationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationSearchResult {
    /**
     * 额外信息
     */
    public Map<String,String> extras;

    public String address;

    public String category;

    public String city;

    public String poiName;

    public String keyword;

    public LocationInfo location;

    /**
     * 行政区
     */
    public String district;

    /**
     * 候选列表
     */
    public List<RcmItem> candidates = new ArrayList<>();

    public String zipCode;

    /**
     * 省
     */
    public String province;

    public String phone;

    public String street;

    public SuggestionModel filter = new SuggestionModel();

    /** Id of the recommendation request that produced this data, sent with the ads ranked from it. */
    public String requestId;

    public String getRequestId() {
        return requestId;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A null argument replaces the initial model, after which getFilter returns null.
     */
    public void setFilter(SuggestionModel filter) {
        this.filter = filter;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The given list is stored as is, not copied; passing null makes getCandidates return null
     * rather than an empty list.
     */
    public void setCandidates(List<RcmItem> candidates) {
        this.candidates = candidates;
    }

    public SuggestionModel getFilter() {
        return filter;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public String getDistrict() {
        return district;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getProvince() {
        return province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getCategory() {
        return category;
    }

    public List<RcmItem> getCandidates() {
        return candidates;
    }

    public String getPoiName() {
        return poiName;
    }
}
