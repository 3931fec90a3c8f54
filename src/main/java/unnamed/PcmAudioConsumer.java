/*
 * While recording is on, collects fixed-size PCM chunks into one segment-length buffer. Each full
 * buffer is converted to little-endian bytes and submitted to CoreContext as an
 * AudioSequenceSample, with order, area code, segment index and timestamps. onAudioStart must run
 * before any data is accepted, and onAudioStop releases the buffers. Buffers and counters change
 * only under the instance lock, apart from asrSegmentIndex in uploadSegment, which onPcmData calls
 * while holding that lock.
 */
package unnamed;

import com.alibaba.security.wukong.model.AudioSequenceSample;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PcmAudioConsumer implements AudioStateListener, AudioDataCallback {
    /**
     * Runs from 1 to segmentsPerMinute and wraps back to 1; neither onAudioStart nor onAudioStop
     * resets it.
     */
    public int segmentIndex = 1;
    /**
     * -1 means no index has been taken yet; the first upload copies it from SequenceInfo, and it
     * is cleared again after the last segment of a minute.
     */
    public volatile int asrSegmentIndex;
    public volatile int pcmWriteOffset;
    public volatile short[] pcmBuffer;

    public volatile long segmentStartTime;

    public volatile boolean recording;

    public final int segmentsPerMinute;

    public final int samplesPerSegment;

    public short[] segmentBuffer;
    public byte[] pcmBytes;

    public PcmAudioConsumer() {
        int segmentInterval = CoreContext.getInstance().getAudioConfig().segmentSeconds;
        // E.g. 0 becomes 15, giving 4 segments per minute; 7 becomes 10, giving 6; 25 stays 25,
        // but 60 / 25 is 2 by integer division, so each segment then holds 30 seconds of samples.
        if (segmentInterval == 0) {
            segmentInterval = 15;
        } else if (segmentInterval < 10) {
            segmentInterval = 10;
        } else if (segmentInterval > 60) {
            segmentInterval = 60;
        }
        // 一分钟的分段数
        segmentsPerMinute = 60 / segmentInterval;
        // 一段的采样数
        samplesPerSegment = AudioRecorderServiceImpl.SAMPLE_RATE * 60 / segmentsPerMinute;
        asrSegmentIndex = -1;
        recording = false;
    }


    public final void logTrace(String trace) {
        CoreContext.getInstance().trace(trace);
    }

    @Override
    public void onAudioStart(String session) {
        logTrace("CroAudioPcmConsumer#onAudioStart");
        synchronized (this) {
            if (pcmBuffer == null) {
                // Allocated at most once per start/stop cycle with samplesPerSegment samples,
                // since onAudioStop sets it back to null.
                pcmBuffer = new short[this.samplesPerSegment];
            }
            pcmWriteOffset = 0;
            asrSegmentIndex = -1;
            recording = true;
            // With preallocateBuffers on, the segment copy and its byte form reuse these arrays
            // rather than allocating them anew for every segment.
            if (CoreContext.getInstance().getAudioConfig().preallocateBuffers) {
                segmentBuffer = new short[this.samplesPerSegment];
                pcmBytes = new byte[this.samplesPerSegment * 2];
            }
        }
    }

    public final byte[] shortsToBytes(short[] buffer, int length) {
        // The cached pcmBytes is used only for a full-segment length, at two bytes per sample;
        // when it is null, as with preallocation off, a new array is made.
        byte[] bytes = (this.samplesPerSegment == length) ? pcmBytes : null;
        if (bytes == null) {
            bytes = new byte[length * 2];
        }
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer);
        return bytes;
    }

    @Override
    public void onPcmData(short[] pcmChunk, int chunkSize) {
        synchronized (this) {
            if (!recording) {
                return;
            }
            // 当前暂定消费固定大小的数据
            if (chunkSize != AudioTaskBase.CHUNK_SAMPLES) {
                return;
            }

            if (pcmBuffer == null) {
                return;
            }
            // The first accepted chunk after a stop sets the start time; later segments start at
            // the previous segment's end time.
            if (segmentStartTime <= 0) {
                segmentStartTime = System.currentTimeMillis();
            }

            // This depends on samplesPerSegment being a multiple of CHUNK_SAMPLES, so that the
            // offset lands exactly on the buffer length.
            System.arraycopy(pcmChunk, 0, pcmBuffer, pcmWriteOffset, chunkSize);
            pcmWriteOffset += chunkSize;
            if (pcmWriteOffset < pcmBuffer.length) {
                return;
            }
            // The segment is copied out so pcmBuffer can be refilled at once while the copy goes
            // to uploadSegment.
            short[] buffer = segmentBuffer;
            if (buffer == null) {
                buffer = new short[pcmBuffer.length];
            }
            System.arraycopy(pcmBuffer, 0, buffer, 0, pcmBuffer.length);
            final long endTimestamp = System.currentTimeMillis();
            final int index = this.segmentIndex;
            uploadSegment(index, buffer, segmentStartTime, endTimestamp);

            segmentStartTime = endTimestamp;
            // 重置获取到的数据量
            pcmWriteOffset = 0;
            // Segment下标递增
            if (index >= this.segmentsPerMinute) {
                // 重置Segment下标
                logTrace("CroAudioPcmConsumer#onPcmFeed 一分钟录音完成，重置Segment下标");
                this.segmentIndex = 1;
            } else {
                this.segmentIndex = index + 1;
            }

        }
    }

    @Override
    public void onAudioStop(String session) {
        logTrace("CroAudioPcmConsumer#onAudioStop");
        synchronized (this) {
            pcmBuffer = null;
            pcmWriteOffset = 0;
            asrSegmentIndex = -1;
            segmentStartTime = 0;
            recording = false;
            segmentBuffer = null;
            pcmBytes = null;
        }
    }

    public final void uploadSegment(int segIdx, short[] buffer, long startTs, long endTs) {
        logTrace("CroAudioPcmConsumer#onPcmBufferSegmentForAsrChanged bufferSegmentIndexForAsr=" + segIdx + ", buffer.length=" + buffer.length);
        final byte[] sampleData = shortsToBytes(buffer, buffer.length);
        final String orderId = CoreContext.getInstance().getOrderInfo().getOrderId();
        SequenceInfo sequenceInfo = CoreContext.getInstance().getSequenceInfo();
        // Taken only while it is -1, so all segments within one minute carry the same index; if
        // SequenceInfo is null, -1 goes into extras.
        if (asrSegmentIndex == -1 && sequenceInfo != null) {
            asrSegmentIndex = sequenceInfo.segmentIndex;
        }
        final Map<String, Object> extras = new HashMap<>();
        extras.put("adcode", CoreContext.getInstance().getOrderInfo().getAdCode());
        // A null order id is replaced by a random UUID only in extras; sampleId and submitSample
        // use orderId as it is.
        extras.put("orderId", orderId != null ? orderId : UUID.randomUUID().toString());
        extras.put("segmentIndex", asrSegmentIndex);
        extras.put("startTs", startTs);
        extras.put("endTs", endTs);
        extras.put("ts", endTs);

        logTrace("CroAudioPcmConsumer#SecondSegment.length="+sampleData.length+"，extras="+extras);

        String sampleId = orderId + "_" + UUID.randomUUID().toString();
        AudioSequenceSample audioSample = (AudioSequenceSample) AudioSampleFactory.create(sampleId, sampleId, sampleData, extras);
        CoreContext.getInstance().submitSample(orderId, audioSample);
        // After the minute's last segment the index is cleared, so the next segment reads a fresh
        // one from SequenceInfo.
        if (segIdx == this.segmentsPerMinute) {
            asrSegmentIndex = -1;
        }
    }
}
