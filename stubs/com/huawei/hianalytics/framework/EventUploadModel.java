package com.huawei.hianalytics.framework;

import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.framework.config.DeviceAttributeCollector;
import com.huawei.hianalytics.framework.config.EvtHeaderAttributeCollector;
import com.huawei.hianalytics.framework.config.RomAttributeCollector;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stand-in for the analytics SDK's upload body builder: nothing is uploaded here, so there is no body. */
public class EventUploadModel {
    public EventUploadModel(DeviceAttributeCollector device, EvtHeaderAttributeCollector header,
        RomAttributeCollector rom, String workKey, String tag, String type) {
    }

    public JSONObject buildBody(ArrayList<Event> events, boolean cacheMode) throws JSONException {
        return null;
    }
}
