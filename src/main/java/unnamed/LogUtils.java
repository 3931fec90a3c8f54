package unnamed;

public class LogUtils {
    /**
     * Both methods discard their arguments. Note that logDebug takes the message first.
     */
    public static void logInfo(String tag,String content){
    }

    public static void logDebug(String mmsg, String tag) {
    }
}
