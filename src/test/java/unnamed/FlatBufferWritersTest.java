/*
 * Extends the FlatBuffers Table so that its protected readers can walk tables the builders wrote.
 * read() finishes the buffer and points the table at the root, and slot() turns a field index into
 * that field's offset within the table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import org.junit.Test;

/** Writes tables with the builders and reads the slots back as a FlatBuffers table. */
public class FlatBufferWritersTest extends Table {
    private void read(FlatBufferBuilder builder, int root) {
        builder.finish(root);
        bb = builder.dataBuffer();
        // The root uoffset stored at the buffer's position is relative to that position; the
        // vtable sits a signed offset before the table start.
        bb_pos = bb.getInt(bb.position()) + bb.position();
        vtable_start = bb_pos - bb.getInt(bb_pos);
        vtable_size = bb.getShort(vtable_start);
    }

    private int slot(int index) {
        // A vtable begins with two 16-bit sizes, so field n's entry is at 4 + 2n; __offset gives 0
        // when the field is absent.
        return __offset(4 + 2 * index);
    }

    @Test
    public void locationTableKeepsEachValueInItsSlot() {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        // The eleven values land in slots 0 to 10 in argument order; the checks read doubles,
        // longs and ints back from their slots.
        int root = LocationTableBuilder.createLocationTable(builder, 30.5, 114.25, 12.5, 90.0, 1000L, 3, 4,
                2000L, 7.5, 3000L, 8.25);
        read(builder, root);
        assertEquals(30.5, bb.getDouble(bb_pos + slot(0)), 0);
        assertEquals(114.25, bb.getDouble(bb_pos + slot(1)), 0);
        assertEquals(1000L, bb.getLong(bb_pos + slot(4)));
        assertEquals(3, bb.getInt(bb_pos + slot(5)));
        assertEquals(4, bb.getInt(bb_pos + slot(6)));
        assertEquals(3000L, bb.getLong(bb_pos + slot(9)));
        assertEquals(8.25, bb.getDouble(bb_pos + slot(10)), 0);
    }

    @Test
    public void orderTableOffsetVectorKeepsTheOrder() {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        int first = builder.createString("first");
        int second = builder.createString("second");
        int vector = OrderTableBuilder.createOffsetVector1(builder, new int[] {first, second});
        OrderTableBuilder.startTable(builder);
        // The fields are added out of order; slot numbers, not the order of adding, decide where
        // each one is read.
        OrderTableBuilder.addField2(builder, vector);
        OrderTableBuilder.addField0(builder, 42L);
        read(builder, OrderTableBuilder.endTable(builder));

        assertEquals(42L, bb.getLong(bb_pos + slot(0)));
        int vectorOffset = slot(2);
        assertEquals(2, __vector_len(vectorOffset));
        assertEquals("first", __string(__vector(vectorOffset)));
        // The vector holds 4-byte offsets to the strings, so the second element starts 4 bytes
        // after the first.
        assertEquals("second", __string(__vector(vectorOffset) + 4));
    }
}
