package unnamed;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    /** True in the process named after the package (or when the process name is unknown). */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
