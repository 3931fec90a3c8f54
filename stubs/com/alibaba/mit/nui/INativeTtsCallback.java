// Stand-in for the Ali NUI speech SDK's synthesis callback (vendor SDK no registry serves).
package com.alibaba.mit.nui;

public interface INativeTtsCallback {
    enum TtsEvent {
        TTS_EVENT_START, TTS_EVENT_RESUME, TTS_EVENT_END, TTS_EVENT_CANCEL, TTS_EVENT_ERROR
    }

    void onTtsEventCallback(TtsEvent event, String taskId, int ret);

    void onTtsDataCallback(String info, int infoLength, byte[] data);

    void onTtsVolCallback(int volume);
}
