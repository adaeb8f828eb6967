/*
 * Reads and writes a FlatBuffers table with five fields: three strings (url, appName, appPackage)
 * and two 32-bit ints (minVersion, minAndroidApiLevel). The strings must be built in the
 * FlatBufferBuilder before the table is started. createDeepLinkFb then writes all five fields in
 * one call, or callers use start, the addX methods and end themselves. Readers bind an instance
 * via getRootAsDeepLinkFb or Vector.get and read each field through the vtable, so unwritten
 * fields take no space and read back as null or 0.
 */
package com.huawei.flatbuffers.suggaggr.flight;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 深度链接相关数据
 *
 */
public final class DeepLinkFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static DeepLinkFb getRootAsDeepLinkFb(ByteBuffer _bb) {
        return getRootAsDeepLinkFb(_bb, new DeepLinkFb());
    }

    public static DeepLinkFb getRootAsDeepLinkFb(ByteBuffer _bb, DeepLinkFb obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startDeepLinkFb(FlatBufferBuilder builder) {
        builder.startTable(5);
    }

    public static void addUrl(FlatBufferBuilder builder, int urlOffset) {
        builder.addOffset(0, urlOffset, 0);
    }

    public static void addAppName(FlatBufferBuilder builder, int appNameOffset) {
        builder.addOffset(1, appNameOffset, 0);
    }

    public static void addAppPackage(FlatBufferBuilder builder, int appPackageOffset) {
        builder.addOffset(2, appPackageOffset, 0);
    }

    public static void addMinVersion(FlatBufferBuilder builder, int minVersion) {
        // addInt stores the int inline in the table and leaves it out when it equals the default
        // 0, so a value of 0 cannot be told apart from an unset field on read.
        builder.addInt(3, minVersion, 0);
    }

    public static void addMinAndroidApiLevel(FlatBufferBuilder builder, int minAndroidApiLevel) {
        builder.addInt(4, minAndroidApiLevel, 0);
    }

    public static int endDeepLinkFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createDeepLinkFb(FlatBufferBuilder builder,
        int urlOffset,
        int appNameOffset,
        int appPackageOffset,
        int minVersion,
        int minAndroidApiLevel) {
        // The two int fields are written before the string offsets. This only changes the byte
        // layout, since readers locate each field through the vtable.
        builder.startTable(5);
        addMinAndroidApiLevel(builder, minAndroidApiLevel);
        addMinVersion(builder, minVersion);
        addAppPackage(builder, appPackageOffset);
        addAppName(builder, appNameOffset);
        addUrl(builder, urlOffset);
        return endDeepLinkFb(builder);
    }

    public DeepLinkFb __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public String url() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer urlAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public ByteBuffer urlInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public String appName() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer appNameAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public ByteBuffer appNameInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 6, 1);
    }

    public String appPackage() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer appPackageAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public ByteBuffer appPackageInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 8, 1);
    }

    public int minVersion() {
        int o = __offset(10);
        // Vtable offset 10 is slot 3 (4 + 2·3). The int is read inline at the table's position
        // plus the field offset, and 0 is returned when the field is absent.
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int minAndroidApiLevel() {
        int o = __offset(12);
        // Slot 4, at vtable offset 12; a field that is absent and one written as 0 both read as 0.
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    /**
     * Views a vector of offsets to DeepLinkFb tables; get(j) follows entry j, and the overload
     * taking obj rebinds that instance instead of allocating.
     */
    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public DeepLinkFb get(int j) {
            return get(new DeepLinkFb(), j);
        }

        public DeepLinkFb get(DeepLinkFb obj, int j) {
            return obj.__assign(__indirect(__element(j), bb), bb);
        }
    }
}
