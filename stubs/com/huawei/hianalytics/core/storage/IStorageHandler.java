package com.huawei.hianalytics.core.storage;

import java.util.List;

/** Stand-in for the analytics SDK's event store. */
public interface IStorageHandler {
    void deleteAll();

    void deleteByTag(String tag);

    void deleteCommonHeaderExAll();

    void deleteEvents(List<Event> events);

    long readEventSize(String tag);

    long readEventsAllSize();
}
