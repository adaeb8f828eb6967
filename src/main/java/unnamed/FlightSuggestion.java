package unnamed;

import com.huawei.search.model.server.FlightInfo;

/**
 * A flight card: the flight's times, status and detail links.
 */
public class FlightSuggestion extends AppSuggestion {
    public FlightInfo data;

    /** How the detail page was last opened: "0" deep link, "1" web page, "2" quick app. */
    public String openType;

    public FlightInfo getData() {
        return data;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}
