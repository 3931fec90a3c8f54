/*
 * Bridges two JS calls, registered under ajx.croSequence, to a recording worker and a music
 * worker, both looked up from ServiceLocator2 on every call. A disable notice goes to both workers
 * unchanged. Sequence info first has its orderId stored in the slot controller and passed to log
 * reporting, then goes to both workers. Each method hands on the raw params string, so the workers
 * do their own parsing.
 */
package com.valdevia.business.cro;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioRecordCroWorker;
import unnamed.CroAudioSlotController;
import unnamed.LogReporter;
import unnamed.ServiceLocator2;
import unnamed.AudioRecordCroMusicWorker;

@AjxModule(value = ModuleCro.MODULE_NAME)
public class ModuleCro extends AbstractModule {
    public static final String MODULE_NAME = "ajx.croSequence";
    private static final String TAG = "ModuleCro#";

    public ModuleCro(IAjxContext ajxContext) {
        super(ajxContext);
    }

    /**
     * 通知录音和音乐的cro处理是否关闭
     */
    @AjxMethod("audioRecordCRODisable")
    public void audioRecordCRODisable(String params) {
        // Both workers receive the same string, and the recording worker is called before the
        // music worker.
        AudioRecordCroWorker audioRecordCROWorker = ServiceLocator2
            .getService(AudioRecordCroWorker.class);
        audioRecordCROWorker.onCroDisable(params);
        AudioRecordCroMusicWorker audioRecordCROMusicWorker = ServiceLocator2.getService(AudioRecordCroMusicWorker.class);
        audioRecordCROMusicWorker.onCroDisable(params);
    }

    /**
     * 接收录音序列信息，保存orderId后分发给录音和音乐的cro处理
     */
    @AjxMethod("onAudioRecordSequenceInfo")
    public void onAudioRecordSequenceInfo(String params) {

        // If params is not valid JSON, orderId is neither saved nor reported, but both workers
        // below still receive the params. A missing orderId key saves an empty string.
        try {
            String orderId = new JSONObject(params).optString("orderId");
            // 保存orderId到CroAudioSlotController
            CroAudioSlotController.getInstance().saveOrderId(orderId);
            // 同步orderId给日志上报
            ServiceLocator2.getService(LogReporter.class)
                    .setOrderId(orderId);

        } catch (JSONException e) {
        }

        AudioRecordCroWorker audioRecordCROWorker = ServiceLocator2
            .getService(AudioRecordCroWorker.class);
        audioRecordCROWorker.onSequenceInfo(params);
        AudioRecordCroMusicWorker audioRecordCROMusicWorker = ServiceLocator2.getService(AudioRecordCroMusicWorker.class);
        audioRecordCROMusicWorker.onSequenceInfo(params);
    }
}
