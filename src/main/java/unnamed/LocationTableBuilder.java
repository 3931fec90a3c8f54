/*
 * Writes one FlatBuffers table of eleven scalar fields in slots 0 to 10; createLocationTable opens
 * the object, adds every field and closes it, returning the table's offset. Each addFieldN helper
 * writes slot N with a zero default, so under FlatBuffers rules a zero value is left out of the
 * buffer and reads back as zero.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class LocationTableBuilder extends Table {
  public static void addField0(FlatBufferBuilder builder, double value) {
    builder.addDouble(0, value, 0.0);
  }

  public static void addField2(FlatBufferBuilder builder, double value) {
    builder.addDouble(2, value, 0.0);
  }

  public static void addField3(FlatBufferBuilder builder, double value) {
    builder.addDouble(3, value, 0.0);
  }

  public static void addField8(FlatBufferBuilder builder, double value) {
    builder.addDouble(8, value, 0.0);
  }

  public static void addField1(FlatBufferBuilder builder, double value) {
    builder.addDouble(1, value, 0.0);
  }

  public static void addField10(FlatBufferBuilder fbb, double value) {
    fbb.addDouble(10, value, 0.0);
  }

  public static int createLocationTable(FlatBufferBuilder builder, double field0, double field1, double field2, double field3, long field4, int field5, int field6, long field7, double field8, long field9, double field10) {
    // The field count 11 must be one more than the highest slot, 10; adding slot 11 would need it
    // raised.
    builder.startObject(11);
    // Eight-byte fields (doubles and longs) are added before the four-byte ints so FlatBuffers
    // packs them with less alignment padding; the slot numbers, not this order, fix what readers
    // see.
    addField10(builder, field10);
    addField9(builder, field9);
    addField8(builder, field8);
    addField7(builder, field7);
    addField4(builder, field4);
    addField3(builder, field3);
    addField2(builder, field2);
    addField1(builder, field1);
    addField0(builder, field0);
    addField6(builder, field6);
    addField5(builder, field5);
    return endTable(builder);
  }

  public static void addField5(FlatBufferBuilder builder, int value) {
    builder.addInt(5, value, 0);
  }

  public static void addField6(FlatBufferBuilder builder, int value) {
    builder.addInt(6, value, 0);
  }

  public static void addField7(FlatBufferBuilder fbb, long value) {
    fbb.addLong(7, value, 0L);
  }

  public static void addField9(FlatBufferBuilder builder, long value) {
    builder.addLong(9, value, 0L);
  }

  public static void addField4(FlatBufferBuilder builder, long value) {
    builder.addLong(4, value, 0L);
  }

  public static int endTable(FlatBufferBuilder fbb) {
    return fbb.endObject();
  }

}
