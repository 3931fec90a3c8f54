/*
 * Static helpers that write a four-field FlatBuffers table: two longs in slots 0 and 1 and two
 * offsets in slots 2 and 3, each with default 0. Values equal to the default are left out unless
 * the builder forces defaults.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordBuilder extends Table {
    public static void addFirstLong(FlatBufferBuilder builder, long firstLong) {
        builder.addLong(0, firstLong, 0L);
    }

    public static void addSecondLong(FlatBufferBuilder builder, long secondLong) {
        builder.addLong(1, secondLong, 0L);
    }

    public static void addFirstOffset(FlatBufferBuilder builder, int firstOffset) {
        builder.addOffset(2, firstOffset, 0);
    }

    public static void addSecondOffset(FlatBufferBuilder builder, int secondOffset) {
        builder.addOffset(3, secondOffset, 0);
    }

    public static int createRecord(FlatBufferBuilder builder, long firstLong, long secondLong, int firstOffset, int secondOffset) {
        builder.startObject(4);
        // Eight-byte longs go in before four-byte offsets to keep alignment padding low. Both
        // offsets must come from objects already finished in this builder, since nothing can be
        // nested between startObject and endObject.
        addSecondLong(builder, secondLong);
        addFirstLong(builder, firstLong);
        addSecondOffset(builder, secondOffset);
        addFirstOffset(builder, firstOffset);
        return endRecord(builder);
    }

    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
