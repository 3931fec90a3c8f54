package unnamed;

/**
 * PCM 音频数据回调接口
 */
public interface AudioDataCallback {

    /**
     * PCM 音频数据回调
     * 
     * @param pcmData PCM 音频数据
     * @param length  有效数据长度
     */
    void onPcmData(short[] pcmData, int length);
}
