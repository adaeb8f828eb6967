package com.huawei.search.model.server.home.rank;

/**
 * Personal ranking configuration of the home page; no field of it is read yet.
 */
public class PersonalConfig {
}
