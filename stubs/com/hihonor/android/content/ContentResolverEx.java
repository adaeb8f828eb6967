package com.hihonor.android.content;

/** Stand-in for the Honor ROM's ContentResolverEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class ContentResolverEx extends com.huawei.android.content.ContentResolverEx {
}
