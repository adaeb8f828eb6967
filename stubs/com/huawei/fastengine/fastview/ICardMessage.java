package com.huawei.fastengine.fastview;

/** Stand-in for the fast-app card message receiver type. */
public interface ICardMessage {
}
