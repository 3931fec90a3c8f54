package unnamed;

/**
 * Told when a microphone recording starts and stops; the argument is the recording's session id.
 */
public interface AudioStateListener {
    void onAudioStart(String session);

    void onAudioStop(String session);
}
