/*
 * Reads and builds a FlatBuffers table with two string fields, event and trackUrl, in a
 * little-endian ByteBuffer. A reader gets a view from getRootAsEventTrackFb or from Vector.get;
 * the view holds only a position in the shared buffer, and each accessor finds its field through
 * the vtable on every call. A writer finishes both strings in the FlatBufferBuilder first. It then
 * calls startEventTrackFb, the add methods and endEventTrackFb, or makes the single
 * createEventTrackFb call.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class EventTrackFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static EventTrackFb getRootAsEventTrackFb(ByteBuffer bb) {
        return getRootAsEventTrackFb(bb, new EventTrackFb());
    }

    public static EventTrackFb getRootAsEventTrackFb(ByteBuffer bb, EventTrackFb obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The four bytes at the buffer's position hold the table's offset relative to that
        // position. With position 0 and a stored 12, the table starts at byte 12. Setting
        // little-endian order also changes the order of the caller's buffer.
        return (obj.__assign(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public void __init(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public EventTrackFb __assign(int i, ByteBuffer bb) {
        __init(i, bb);
        return this;
    }

    public String event() {
        // Vtable slot 4 is field index 0. __offset returns 0 when the field was never written, so
        // a missing event reads as null.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer eventAsByteBuffer() {
        // Gives the undecoded UTF-8 bytes (element size 1), or null when the field is absent.
        return __vector_as_bytebuffer(4, 1);
    }

    public ByteBuffer eventInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public String trackUrl() {
        // Slot 6 is field index 1, since (6 - 4) / 2 = 1, which matches the index used in
        // addTrackUrl.
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer trackUrlAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public ByteBuffer trackUrlInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 6, 1);
    }

    public static int createEventTrackFb(FlatBufferBuilder builder,
            int eventOffset,
            int trackUrlOffset) {
        // Both offsets must refer to strings already finished in this builder, because no other
        // object can be created while this table is open.
        builder.startTable(2);
        EventTrackFb.addTrackUrl(builder, trackUrlOffset);
        EventTrackFb.addEvent(builder, eventOffset);
        return EventTrackFb.endEventTrackFb(builder);
    }

    public static void startEventTrackFb(FlatBufferBuilder builder) {
        builder.startTable(2);
    }

    public static void addEvent(FlatBufferBuilder builder, int eventOffset) {
        // The default is 0, so an offset of 0 is not written and event() returns null.
        builder.addOffset(0, eventOffset, 0);
    }

    public static void addTrackUrl(FlatBufferBuilder builder, int trackUrlOffset) {
        builder.addOffset(1, trackUrlOffset, 0);
    }

    public static int endEventTrackFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public EventTrackFb get(int j) {
            return get(new EventTrackFb(), j);
        }

        public EventTrackFb get(EventTrackFb obj, int j) {
            // The element stores a relative offset, and __indirect turns it into the table's
            // absolute position. j is expected to be between 0 and length() - 1.
            return obj.__assign(Table.__indirect(__element(j), bb), bb);
        }
    }
}
