/*
 * Builds one FlatBuffers table with twenty slots: startTable opens it, each addFieldN writes slot
 * N, and endTable closes it and returns its offset. Slots 0 and 1 hold longs and slot 3 an int;
 * every other add helper takes the offset of an object already written, such as a vector from a
 * createOffsetVectorN helper. FlatBuffers does not allow nested objects to be built while a table
 * is open, so all strings, vectors and sub-tables must be finished before startTable, with only
 * their offsets added between startTable and endTable.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class OrderTableBuilder extends Table {
  public static void startTable(FlatBufferBuilder builder) {
    // The count 20 covers slots 0 to 19; every addFieldN must use a slot below it.
    builder.startObject(20);
  }

  public static void addField15(FlatBufferBuilder builder, int pos) {
    // An offset of 0 equals the default and is skipped, so passing 0 leaves the field absent.
    builder.addOffset(15, pos, 0);
  }

  public static int endTable(FlatBufferBuilder builder) {
    return builder.endObject();
  }

  public static void addField0(FlatBufferBuilder builder, long value) {
    // An eight-byte slot; a value of 0 matches the default and is not written.
    builder.addLong(0, value, 0L);
  }

  public static void addField3(FlatBufferBuilder builder, int value) {
    // The only four-byte int slot in this table; 0 is skipped as the default.
    builder.addInt(3, value, 0);
  }

  public static void addField5(FlatBufferBuilder builder, int pos) {
    builder.addOffset(5, pos, 0);
  }

  public static void addField2(FlatBufferBuilder builder, int pos) {
    builder.addOffset(2, pos, 0);
  }

  public static void addField4(FlatBufferBuilder builder, int pos) {
    builder.addOffset(4, pos, 0);
  }

  public static void addField1(FlatBufferBuilder fbb, long id) {
    fbb.addLong(1, id, 0L);
  }

  public static void addField8(FlatBufferBuilder builder, int pos) {
    builder.addOffset(8, pos, 0);
  }

  public static void addField19(FlatBufferBuilder builder, int pos) {
    builder.addOffset(19, pos, 0);
  }

  public static void addField17(FlatBufferBuilder builder, int pos) {
    builder.addOffset(17, pos, 0);
  }

  public static void addField12(FlatBufferBuilder builder, int pos) {
    builder.addOffset(12, pos, 0);
  }

  public static void addField16(FlatBufferBuilder builder, int pos) {
    builder.addOffset(16, pos, 0);
  }

  public static void addField14(FlatBufferBuilder builder, int pos) {
    builder.addOffset(14, pos, 0);
  }

  public static void addField18(FlatBufferBuilder builder, int pos) {
    builder.addOffset(18, pos, 0);
  }

  public static void addField11(FlatBufferBuilder builder, int pos) {
    builder.addOffset(11, pos, 0);
  }

  public static void addField13(FlatBufferBuilder builder, int pos) {
    builder.addOffset(13, pos, 0);
  }

  public static int createOffsetVector8(FlatBufferBuilder builder, int[] values) {
    // Each element is a four-byte offset aligned to four bytes, and room is reserved for
    // values.length of them; an empty array yields a valid zero-length vector.
    builder.startVector(4, values.length, 4);
    // FlatBuffers writes back to front, so walking from the last index makes values[0] the first
    // element a reader sees, e.g. {a, b, c} is added as c, b, a and read back as a, b, c.
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    // The returned offset is what the offset-taking addFieldN slots expect; all
    // createOffsetVectorN helpers share this body, so any of them builds the same vector from the
    // same input.
    return builder.endVector();
  }

  public static int createOffsetVector3(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector6(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector2(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector4(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector9(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector10(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector7(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector11(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector5(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector1(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector12(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector13(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static int createOffsetVector14(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) {
      builder.addOffset(values[i]);
    }
    return builder.endVector();
  }

  public static void addField10(FlatBufferBuilder builder, int pos) {
    builder.addOffset(10, pos, 0);
  }

  public static void addField6(FlatBufferBuilder builder, int pos) {
    builder.addOffset(6, pos, 0);
  }

  public static void addField9(FlatBufferBuilder builder, int pos) {
    builder.addOffset(9, pos, 0);
  }

  public static void addField7(FlatBufferBuilder builder, int pos) {
    builder.addOffset(7, pos, 0);
  }

}
