package com.huawei.flatbuffers.suggaggr.smzdm;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** A nested table of the suggestion answer; its fields are read by no caller yet. */
public final class UserFb extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public UserFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
}
