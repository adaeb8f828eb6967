/*
 * Reads and builds a FlatBuffers table whose only field, urlAddress, is a string in a
 * little-endian ByteBuffer. A reader positions a view on the buffer, and the string is decoded
 * again on each call. A writer finishes the string in the FlatBufferBuilder before startFileUrlFb,
 * addUrlAddress and endFileUrlFb, or makes the one createFileUrlFb call.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class FileUrlFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static FileUrlFb getRootAsFileUrlFb(ByteBuffer bb) {
        return getRootAsFileUrlFb(bb, new FileUrlFb());
    }

    public static FileUrlFb getRootAsFileUrlFb(ByteBuffer bb, FileUrlFb obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The stored root offset is relative to the current position, not to byte 0. Passing obj
        // repositions and returns that object instead of allocating a new one.
        return (obj.__assign(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public void __init(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public FileUrlFb __assign(int i, ByteBuffer bb) {
        __init(i, bb);
        return this;
    }

    public String urlAddress() {
        // Slot 4 is the table's single field. It reads as null when the field was not written.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer urlAddressAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public ByteBuffer urlAddressInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public static int createFileUrlFb(FlatBufferBuilder builder,
            int urlAddressOffset) {
        // One vtable slot, which matches field index 0 written by addUrlAddress.
        builder.startTable(1);
        FileUrlFb.addUrlAddress(builder, urlAddressOffset);
        return FileUrlFb.endFileUrlFb(builder);
    }

    public static void startFileUrlFb(FlatBufferBuilder builder) {
        builder.startTable(1);
    }

    public static void addUrlAddress(FlatBufferBuilder builder, int urlAddressOffset) {
        // An offset of 0 equals the default and is skipped, so the field stays absent.
        builder.addOffset(0, urlAddressOffset, 0);
    }

    public static int endFileUrlFb(FlatBufferBuilder builder) {
        // The returned offset is only meaningful inside this builder. A parent field or a finish
        // call takes it.
        return builder.endTable();
    }

    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public FileUrlFb get(int j) {
            // Allocates a new view on every call; the two-argument form reuses one.
            return get(new FileUrlFb(), j);
        }

        public FileUrlFb get(FileUrlFb obj, int j) {
            return obj.__assign(Table.__indirect(__element(j), bb), bb);
        }
    }
}
