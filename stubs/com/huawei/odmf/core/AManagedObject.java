package com.huawei.odmf.core;

/** Stand-in for the data service's managed-object base type. */
public abstract class AManagedObject {
}
