/*
 * Callback receiving blocks of 16-bit PCM samples with their channel count, timing and flags.
 */
package unnamed;

public interface PcmListener {

    void onSamples(short[] samples, int channelCount, long presentationTimeUs, long framePositionFrames, int flags);

}
