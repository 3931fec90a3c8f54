/*
 * Receives show and dismiss events for dialogs, passed as weak references so the listener does not
 * keep a dialog in memory.
 */
package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public interface DialogListener {
   void onDialogShow(WeakReference<? extends Dialog> reference);
   void onDialogDismiss(WeakReference<? extends Dialog> reference);
}
