/*
 * Checks which throwables lead to the error-report dialog and which numeric class each one gets,
 * without ever showing the dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;

/** Only the policy is tested: showErrorReportDialog exits the process on the main thread. */
public class ErrorReportHandlerTest {
    private final ErrorReportHandler handler = new ErrorReportHandler();

    @Test
    public void installErrorsAnywhereInTheCauseChainAreReported() {
        // The UnsatisfiedLinkError sits two causes deep, so the check follows the whole cause
        // chain; a chain of plain exceptions, or null, gives false.
        assertTrue(handler.needShowErrorReportDialog(
                new RuntimeException(new IllegalStateException(new UnsatisfiedLinkError("lib")))));
        assertTrue(handler.needShowErrorReportDialog(new NoClassDefFoundError("X")));
        assertFalse(handler.needShowErrorReportDialog(new RuntimeException(new IllegalStateException())));
        assertFalse(handler.needShowErrorReportDialog(null));
        // The classifier returns 1 and 2 for these two types and 5 for a plain RuntimeException.
        assertEquals(1, handler.classifyError(new Resources.NotFoundException()));
        assertEquals(2, handler.classifyError(new ClassNotFoundException()));
        assertEquals(5, handler.classifyError(new RuntimeException()));
    }
}
