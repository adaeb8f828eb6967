package unnamed;

import java.util.LinkedHashMap;

/** Report events held back until the analytics collector exists. */
public class EventCache {
    /** One held event: its id and its fields. */
    public static class ReportEntry {
        private final String eventId;
        private final LinkedHashMap<String, String> params;

        public ReportEntry(String eventId, LinkedHashMap<String, String> params) {
            this.eventId = eventId;
            this.params = params;
        }

        public String getEventId() {
            return eventId;
        }

        public LinkedHashMap<String, String> getParams() {
            return params;
        }
    }
}
