package unnamed;

public class LogUtils {
    /**
     * Both methods discard their arguments.
     */
    public static void logInfo(String tag,String content){
    }

    public static void logDebug(String tag, String message) {
    }
}
