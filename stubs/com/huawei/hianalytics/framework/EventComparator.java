package com.huawei.hianalytics.framework;

import com.huawei.hianalytics.core.storage.Event;

import java.util.Comparator;

/** Stand-in for the analytics SDK's event order: oldest first. */
public class EventComparator implements Comparator<Event> {
    public EventComparator(SendTask task) {
    }

    @Override
    public int compare(Event first, Event second) {
        return Long.compare(time(first), time(second));
    }

    private static long time(Event event) {
        try {
            return Long.parseLong(event.getEvttime());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
