package com.huawei.flatbuffers.suggaggr.smzdm;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** A nested table of the suggestion answer; its fields are read by no caller yet. */
public final class AddBuyFb extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AddBuyFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }
  }
}
