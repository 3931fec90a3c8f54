package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The voice data of the Ali engine, one directory a voice under the work directory's "voices";
 * the default voice is "aijia".
 */
public class VoiceFileHelper {
    public static File getVoiceFile(Context context, String voiceName) {
        return new File(new File(TtsPathUtil.getWorkspace(context), "voices"), voiceName);
    }

    public static File getDefaultVoiceFile(Context context) {
        return getVoiceFile(context, "aijia");
    }
}
