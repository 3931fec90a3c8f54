// Stand-in for the Ali NUI speech SDK's engine (vendor SDK no registry serves). No speech is
// synthesised: each text is taken on a worker thread and reported back through the callback given
// at initialisation as start, one chunk of 24 kHz 16-bit silence (100 ms a character) and end;
// cancelTts reports cancel for the texts not yet done; tts_release ends the engine.
package com.alibaba.mit.nui;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeNui {
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final Set<String> activeTasks = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private INativeTtsCallback callback;

    public NativeNui(Constants.ModeType mode) {
    }

    /** 0 when a ticket is given, else 240999 with the reason in "error_msg". */
    public int tts_initialize(INativeTtsCallback callback, String ticket, Constants.LogLevel level, boolean saveLog) {
        if (ticket == null || ticket.isEmpty()) {
            params.put("error_msg", "empty ticket");
            return 240999;
        }
        this.callback = callback;
        return 0;
    }

    public int setparamTts(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public String getparamTts(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public int startTts(String priority, String taskId, String text) {
        if (callback == null) {
            params.put("error_msg", "not initialized");
            return 240001;
        }
        INativeTtsCallback taskCallback = callback;
        activeTasks.add(taskId);
        worker.execute(() -> {
            if (!activeTasks.contains(taskId)) {
                return;
            }
            taskCallback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, taskId, 0);
            taskCallback.onTtsDataCallback(taskId, 0, new byte[text.length() * 4800]);
            if (activeTasks.remove(taskId)) {
                taskCallback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, taskId, 0);
            }
        });
        return 0;
    }

    public int cancelTts(String taskId) {
        for (String task : activeTasks) {
            if (activeTasks.remove(task) && callback != null) {
                callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL, task, 0);
            }
        }
        return 0;
    }

    /** Ends the engine: texts not yet done are dropped unreported and no later text is taken. */
    public int tts_release() {
        activeTasks.clear();
        callback = null;
        worker.shutdown();
        return 0;
    }
}
