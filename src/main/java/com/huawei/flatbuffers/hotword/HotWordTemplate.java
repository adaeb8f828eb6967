package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of a hot word template. No field of it is read from the buffer yet.
 */
public final class HotWordTemplate extends Table {
  public HotWordTemplate __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }
    public HotWordTemplate get(int j) { return new HotWordTemplate().__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
