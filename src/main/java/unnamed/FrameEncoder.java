package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Writes sensor frames into a FlatBuffers upload: the bytes as a vector, each frame as a record
 * of its time, sensor type and bytes.
 */
public class FrameEncoder {
    public static int encodeBytes(FlatBufferBuilder fbb, byte[] bytes) {
        return fbb.createByteVector(bytes);
    }

    public static int encodeFrame(FlatBufferBuilder fbb, int sensorType, long timestamp, int bytesOffset) {
        return RecordBuilder.createRecord(fbb, timestamp, sensorType, bytesOffset, 0);
    }
}
