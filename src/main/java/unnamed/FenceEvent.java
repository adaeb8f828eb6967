package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A geofence report: its status (0 or missing means not triggered) and the sub events.
 */
public class FenceEvent {
    public Integer status;
    public ArrayList<JSONObject> events;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ArrayList<JSONObject> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<JSONObject> events) {
        this.events = events;
    }
}
