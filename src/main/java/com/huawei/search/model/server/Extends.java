package com.huawei.search.model.server;

/**
 * Extension fields of a server result; no field of it is read yet.
 */
public class Extends {
}
