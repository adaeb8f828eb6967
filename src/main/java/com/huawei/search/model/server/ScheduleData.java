package com.huawei.search.model.server;

/**
 * Schedule entry of a schedule suggestion; no field of it is read yet.
 */
public class ScheduleData {
}
