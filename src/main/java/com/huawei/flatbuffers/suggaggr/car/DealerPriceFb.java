/*
 * Reads and writes a table of two doubles, min and max. It is built with createDealerPriceFb or
 * the start/add/end calls, and read through getRootAsDealerPriceFb or a parent accessor. Both
 * fields default to 0.0.
 */
package com.huawei.flatbuffers.suggaggr.car;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DealerPriceFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static DealerPriceFb getRootAsDealerPriceFb(ByteBuffer _bb) { return getRootAsDealerPriceFb(_bb, new DealerPriceFb()); }
  public static DealerPriceFb getRootAsDealerPriceFb(ByteBuffer _bb, DealerPriceFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public DealerPriceFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * An absent field and a stored 0.0 both return 0.0, because the builder skips values equal to
   * the default unless forceDefaults is set. min() reads slot 4 and max() reads slot 6, each as an
   * 8-byte little-endian double.
   */
  public double min() { int o = __offset(4); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double max() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  public static void startDealerPriceFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addMin(FlatBufferBuilder builder, double min) { builder.addDouble(0, min, 0.0); }
  public static void addMax(FlatBufferBuilder builder, double max) { builder.addDouble(1, max, 0.0); }
  public static int endDealerPriceFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createDealerPriceFb(FlatBufferBuilder builder, double min, double max) {
    builder.startTable(2);
    // max (id 1) is added before min (id 0), and this order only affects layout. A pair of 0.0 and
    // 250000.0 stores just max.
    DealerPriceFb.addMax(builder, max);
    DealerPriceFb.addMin(builder, min);
    return DealerPriceFb.endDealerPriceFb(builder);
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public DealerPriceFb get(int j) { return get(new DealerPriceFb(), j); }
    public DealerPriceFb get(DealerPriceFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
