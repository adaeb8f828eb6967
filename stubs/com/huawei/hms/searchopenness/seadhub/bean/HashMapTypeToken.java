package com.huawei.hms.searchopenness.seadhub.bean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Stand-in for the search-ads hub SDK's Gson type token of a string map. */
public class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
}
