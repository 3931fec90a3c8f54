package unnamed;

/**
 * Base of the audio tasks: the kind of audio and the buffer its samples are read into.
 */
public class AudioTaskBase {
    /** 20 ms of 8000 Hz mono audio. */
    public static final int CHUNK_SAMPLES = 160;
    public short[] buffer;
    public short audioType;

    public short[] createBuffer() {
        return new short[CHUNK_SAMPLES];
    }
}
