// Part of the QuickCard engine stand-in: reads a HashMap by key.
package com.huawei.quickcard.base.wrapper.impl;

public class HashMapDataWrapper extends MapDataWrapper {
}
