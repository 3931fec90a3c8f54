package unnamed;

import com.alibaba.security.wukong.model.AudioSequenceSample;

import java.util.Map;

/**
 * Makes the risk SDK's audio sample for one PCM segment.
 */
public class AudioSampleFactory {
    public static Object create(String sampleId, String dataId, byte[] data, Map<String, Object> extras) {
        return new AudioSequenceSample(sampleId, dataId, data, extras);
    }
}
