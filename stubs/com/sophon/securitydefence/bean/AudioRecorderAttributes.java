// Stand-in for the security SDK's audio format bean (the vendor security SDK can't be had).
package com.sophon.securitydefence.bean;

public class AudioRecorderAttributes {
    public AudioRecorderAttributes(int sampleRate, int channels, int bitsPerSample) {
    }
}
