/*
 * Install-error listener that walks an exception and its causes looking for a missing class, a
 * missing resource or a failed native library link. When asked to show the report dialog, it exits
 * the process only on the main thread and does nothing on any other thread.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Looper;

import com.autonavi.common.tool.OnInstallErrorListener;

public class ErrorReportHandler implements OnInstallErrorListener {
    @Override
    public boolean needShowErrorReportDialog(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if ((ex instanceof ClassNotFoundException) || (ex instanceof NoClassDefFoundError) || (ex instanceof Resources.NotFoundException) || (ex instanceof UnsatisfiedLinkError)) {
            classifyError(ex);
            return true;
        }
        // Recurses through getCause until a type matches, or returns false once the chain reaches
        // a null cause.
        return needShowErrorReportDialog(ex.getCause());
    }

    @Override
    public void showErrorReportDialog(Throwable ex) {
        boolean isMainUI = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (isMainUI) {
            System.exit(0);
        }
    }

    /**
     * Maps the four matched error types to codes 1 to 4, and anything else to 5.
     */
    public final int classifyError(Throwable ex) {
        if (ex instanceof Resources.NotFoundException) {
            return 1;
        }
        if (ex instanceof ClassNotFoundException) {
            return 2;
        }
        if (ex instanceof NoClassDefFoundError) {
            return 3;
        }
        if (ex instanceof UnsatisfiedLinkError) {
            return 4;
        }
        return 5;
    }
}
