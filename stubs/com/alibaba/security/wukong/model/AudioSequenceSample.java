// Stand-in for the content-risk (CCRC "wukong") SDK's audio sample model (vendor SDK no registry
// serves): one PCM segment with its ids and tags.
package com.alibaba.security.wukong.model;

import java.util.Map;

public class AudioSequenceSample {
    public final String sampleId;
    public final String dataId;
    public final byte[] data;
    public final Map<String, Object> extras;

    public AudioSequenceSample(String sampleId, String dataId, byte[] data, Map<String, Object> extras) {
        this.sampleId = sampleId;
        this.dataId = dataId;
        this.data = data;
        this.extras = extras;
    }
}
