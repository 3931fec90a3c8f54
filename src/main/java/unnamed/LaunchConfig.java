package unnamed;

import com.valdevia.business.jni.SGImp;

/**
 * This launch's settings: its id, whether start-up has begun and is ready, and the security
 * guard's native implementation once privacy is agreed.
 */
public class LaunchConfig {
    public static boolean initFlag;
    public static String launchId;
    public static boolean readyFlag;
    public static SGImp sgImp;

    public static void setInitFlag(boolean value) {
        initFlag = value;
    }

    public static void setLaunchId(String id) {
        launchId = id;
    }

    public static void setReadyFlag(boolean value) {
        readyFlag = value;
    }

    public static void setSgImp(SGImp imp) {
        sgImp = imp;
    }
}
