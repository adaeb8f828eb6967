/*
 * Reads and writes a FlatBuffers table of thirteen fields describing one flight: ten strings, two
 * references to UrlFb tables (detailUrl, listSearchUrl) and one boolean. A writer first finishes
 * the strings and UrlFb tables in the FlatBufferBuilder. It then opens this table, adds the fields
 * by slot and closes it, by hand or through createFlightDetailInfoFb, and passes the returned
 * offset to a parent table such as AnswerFb. A reader bound by getRootAsFlightDetailInfoFb or
 * Vector.get resolves each field through the vtable on every call, so absent strings and tables
 * read as null and an absent flag reads as false.
 */
package com.huawei.flatbuffers.suggaggr.flight;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 机票航班详情相关数据
 *
 */
public final class FlightDetailInfoFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static FlightDetailInfoFb getRootAsFlightDetailInfoFb(ByteBuffer _bb) {
        return getRootAsFlightDetailInfoFb(_bb, new FlightDetailInfoFb());
    }

    public static FlightDetailInfoFb getRootAsFlightDetailInfoFb(ByteBuffer _bb,
        FlightDetailInfoFb obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // Only for a buffer whose root is this table; when it is nested in AnswerFb it is reached
        // through AnswerFb.flightDetailInfo instead. Sets the caller's buffer to little-endian
        // order.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startFlightDetailInfoFb(FlatBufferBuilder builder) {
        // 13 slots, indexes 0 to 12. The vtable offset of slot n is 4 + 2n, so the last slot,
        // stop, is read at 28.
        builder.startTable(13);
    }

    public static void addDepTime(FlatBufferBuilder builder, int depTimeOffset) {
        builder.addOffset(0, depTimeOffset, 0);
    }

    public static void addDepZone(FlatBufferBuilder builder, int depZoneOffset) {
        builder.addOffset(1, depZoneOffset, 0);
    }

    public static void addArrTime(FlatBufferBuilder builder, int arrTimeOffset) {
        builder.addOffset(2, arrTimeOffset, 0);
    }

    public static void addArrZone(FlatBufferBuilder builder, int arrZoneOffset) {
        builder.addOffset(3, arrZoneOffset, 0);
    }

    public static void addDepTerm(FlatBufferBuilder builder, int depTermOffset) {
        builder.addOffset(4, depTermOffset, 0);
    }

    public static void addStopCityName(FlatBufferBuilder builder, int stopCityNameOffset) {
        builder.addOffset(5, stopCityNameOffset, 0);
    }

    public static void addArrTerm(FlatBufferBuilder builder, int arrTermOffset) {
        builder.addOffset(6, arrTermOffset, 0);
    }

    public static void addCheckInCounter(FlatBufferBuilder builder, int checkInCounterOffset) {
        builder.addOffset(7, checkInCounterOffset, 0);
    }

    public static void addGate(FlatBufferBuilder builder, int gateOffset) {
        builder.addOffset(8, gateOffset, 0);
    }

    public static void addLuggage(FlatBufferBuilder builder, int luggageOffset) {
        builder.addOffset(9, luggageOffset, 0);
    }

    public static void addDetailUrl(FlatBufferBuilder builder, int detailUrlOffset) {
        builder.addOffset(10, detailUrlOffset, 0);
    }

    public static void addListSearchUrl(FlatBufferBuilder builder, int listSearchUrlOffset) {
        builder.addOffset(11, listSearchUrlOffset, 0);
    }

    public static void addStop(FlatBufferBuilder builder, boolean stop) {
        // The flag takes one byte and is left out when false, so false and absent read the same.
        builder.addBoolean(12, stop, false);
    }

    public static int endFlightDetailInfoFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createFlightDetailInfoFb(FlatBufferBuilder builder,
        int depTimeOffset,
        int depZoneOffset,
        int arrTimeOffset,
        int arrZoneOffset,
        int depTermOffset,
        int stopCityNameOffset,
        int arrTermOffset,
        int checkInCounterOffset,
        int gateOffset,
        int luggageOffset,
        int detailUrlOffset,
        int listSearchUrlOffset,
        boolean stop) {
        // Every offset argument must already be finished in this builder, because the builder
        // rejects creating strings or tables while this one is open.
        builder.startTable(13);
        addListSearchUrl(builder, listSearchUrlOffset);
        addDetailUrl(builder, detailUrlOffset);
        addLuggage(builder, luggageOffset);
        addGate(builder, gateOffset);
        addCheckInCounter(builder, checkInCounterOffset);
        addArrTerm(builder, arrTermOffset);
        addStopCityName(builder, stopCityNameOffset);
        addDepTerm(builder, depTermOffset);
        addArrZone(builder, arrZoneOffset);
        addArrTime(builder, arrTimeOffset);
        addDepZone(builder, depZoneOffset);
        addDepTime(builder, depTimeOffset);
        // The one-byte flag goes in after the twelve 4-byte offsets, so the builder needs no
        // alignment padding between them. Adding it earlier would still read back correctly, but
        // could leave 3 bytes of padding before the next offset.
        addStop(builder, stop);
        return endFlightDetailInfoFb(builder);
    }

    public FlightDetailInfoFb __assign(int _i, ByteBuffer _bb) {
        // Rebinds this instance to table start _i in _bb and returns it, which lets accessors and
        // Vector.get reuse one object across reads.
        __init(_i, _bb);
        return this;
    }

    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public String depTime() {
        // depTime is slot 0 at vtable offset 4; each later string steps by 2, up to luggage at 22.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * Gives the raw UTF-8 bytes of depTime as a slice without building a String; null when the
     * field is absent.
     */
    public ByteBuffer depTimeAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    /**
     * Sets _bb's position and limit around depTime's bytes instead of making a new slice, so _bb
     * must share this table's data.
     */
    public ByteBuffer depTimeInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public String depZone() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer depZoneAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public ByteBuffer depZoneInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 6, 1);
    }

    public String arrTime() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer arrTimeAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public ByteBuffer arrTimeInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 8, 1);
    }

    public String arrZone() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer arrZoneAsByteBuffer() {
        return __vector_as_bytebuffer(10, 1);
    }

    public ByteBuffer arrZoneInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 10, 1);
    }

    public String depTerm() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer depTermAsByteBuffer() {
        return __vector_as_bytebuffer(12, 1);
    }

    public ByteBuffer depTermInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 12, 1);
    }

    public String stopCityName() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer stopCityNameAsByteBuffer() {
        return __vector_as_bytebuffer(14, 1);
    }

    public ByteBuffer stopCityNameInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 14, 1);
    }

    public String arrTerm() {
        int o = __offset(16);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer arrTermAsByteBuffer() {
        return __vector_as_bytebuffer(16, 1);
    }

    public ByteBuffer arrTermInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 16, 1);
    }

    public String checkInCounter() {
        int o = __offset(18);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer checkInCounterAsByteBuffer() {
        return __vector_as_bytebuffer(18, 1);
    }

    public ByteBuffer checkInCounterInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 18, 1);
    }

    public String gate() {
        int o = __offset(20);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer gateAsByteBuffer() {
        return __vector_as_bytebuffer(20, 1);
    }

    public ByteBuffer gateInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 20, 1);
    }

    public String luggage() {
        int o = __offset(22);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer luggageAsByteBuffer() {
        return __vector_as_bytebuffer(22, 1);
    }

    public ByteBuffer luggageInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 22, 1);
    }

    public UrlFb detailUrl() {
        return detailUrl(new UrlFb());
    }

    public UrlFb detailUrl(UrlFb obj) {
        int o = __offset(24);
        // The field holds a 4-byte offset relative to itself. __indirect adds it to the field's
        // position to get the UrlFb table's start, and obj is rebound there.
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public UrlFb listSearchUrl() {
        return listSearchUrl(new UrlFb());
    }

    /**
     * Same lookup at vtable offset 26 (slot 11); passing a reused UrlFb avoids allocating on
     * repeated reads.
     */
    public UrlFb listSearchUrl(UrlFb obj) {
        int o = __offset(26);
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public boolean stop() {
        int o = __offset(28);
        // Any nonzero byte counts as true; an absent field gives false.
        return o != 0 ? 0 != bb.get(o + bb_pos) : false;
    }

    /**
     * Indexes a vector whose entries are offsets to FlightDetailInfoFb tables; get(j) reads entry
     * j and follows it, and the obj overload rebinds that instance.
     */
    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public FlightDetailInfoFb get(int j) {
            return get(new FlightDetailInfoFb(), j);
        }

        public FlightDetailInfoFb get(FlightDetailInfoFb obj, int j) {
            return obj.__assign(__indirect(__element(j), bb), bb);
        }
    }
}
