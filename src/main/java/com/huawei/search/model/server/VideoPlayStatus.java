package com.huawei.search.model.server;

/**
 * Play status of a video; no field of it is read yet.
 */
public class VideoPlayStatus {
}
