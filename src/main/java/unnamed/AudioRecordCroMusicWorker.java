package unnamed;

import org.json.JSONObject;

/**
 * The content-risk (wukong) side of the record sequence: takes the sequence's segment index and
 * cuts the microphone PCM into timed samples while it is on; "audioRecordCRODisable" turns it off.
 */
public class AudioRecordCroMusicWorker {
    private final PcmAudioConsumer consumer = new PcmAudioConsumer();

    public void onSequenceInfo(String params) {
        SequenceInfo sequenceInfo = new SequenceInfo();
        try {
            sequenceInfo.segmentIndex = new JSONObject(params).optInt("index");
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        CoreContext.getInstance().setSequenceInfo(sequenceInfo);
        AudioRecorderService recorder = ServiceLocator2.get(AudioRecorderService.class);
        recorder.addPcmConsumer(consumer);
        recorder.addStateListener(consumer);
    }

    public void onCroDisable(String params) {
        AudioRecorderService recorder = ServiceLocator2.get(AudioRecorderService.class);
        recorder.removePcmConsumer(consumer);
        recorder.removeStateListener(consumer);
        consumer.onAudioStop(params);
    }
}
