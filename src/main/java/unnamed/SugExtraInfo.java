package unnamed;

/**
 * Extra info of a suggestion that names a city: its code, the text to show and whether the query
 * matched exactly (1).
 */
public class SugExtraInfo {
    private final String cityCode;
    private final String showText;
    private int exactMatch;

    public SugExtraInfo(String cityCode, String showText) {
        this.cityCode = cityCode;
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }

    public void setExactMatch(int exactMatch) {
        this.exactMatch = exactMatch;
    }
}
