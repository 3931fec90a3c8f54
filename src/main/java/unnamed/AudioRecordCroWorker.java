package unnamed;

/**
 * The security SDK side of the record sequence: hands it the sequence info and, on
 * "audioRecordCRODisable", the sequence whose ASR is off.
 */
public class AudioRecordCroWorker {
    public void onSequenceInfo(String params) {
        SecurityManager.getInstance().setAudioRecordInfo(params);
    }

    public void onCroDisable(String params) {
        SecurityManager.getInstance().setAudioRecordAsrDisable(params);
    }
}
