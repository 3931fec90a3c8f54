// Stand-in for the in-house liveness engine (no source, not served). Face verification
// refuses: every detection reports a failure code and no images.
package com.valdevia.liveness.detect.api;

import android.app.Application;

import com.valdevia.face.yy.inter.IReportAbility;

import java.util.List;

public class YYFaceSDK {
    public static final int CODE_NO_SERVICE = 1001;

    public static void init(Application app, IReportAbility report, String sdkConfig) {
    }

    public static void startDetect(Application app, String config, DetectListener listener) {
        LivenessResult result = new LivenessResult();
        result.code = CODE_NO_SERVICE;
        result.msg = "no service";
        listener.onResult(result);
    }

    public interface DetectListener {
        void onResult(LivenessResult result);
    }

    public static class LivenessResult {
        public int code;
        public String msg;
        public List<String> imgPathList;
    }
}
