/*
 * Reads a lang and text pair from a FlatBuffers table and writes one from two string offsets
 * created beforehand.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of one localized text: slot 0 lang, slot 1 text.
 */
public final class I18NText extends Table {
  public I18NText __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
  public String lang() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Slot 1 uses vtable entry 6, and an absent field gives null.
   */
  public String text() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createI18NText(FlatBufferBuilder builder, int langOffset, int textOffset) {
    builder.startTable(2);
    // Text goes in before lang, highest slot first; a zero offset equals the default and is
    // skipped, so its accessor then returns null.
    builder.addOffset(1, textOffset, 0);
    builder.addOffset(0, langOffset, 0);
    return builder.endTable();
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }
    public I18NText get(int j) { return new I18NText().__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
