/*
 * Exposes read-only state for a dialog-like view, such as its flags, title and button, plus a
 * setter for its dismiss listener.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;

public interface ViewStateHolder extends BaseViewState {

    interface ButtonClickListener {

        String getLabel();

        @CheckResult
        boolean onClick(View view);
    }

    boolean isCancelable();

    @CheckResult
    boolean isAutoDismiss();

    @CheckResult
    boolean isCanceledOnTouchOutside();

    void setOnDismissListener(DismissListener dismissListener);

    boolean isFullScreen();

    String getTitle();

    ButtonClickListener getButtonClickListener();

    boolean isLoading();

    @CheckResult
    boolean isCheckable();

    @CheckResult
    boolean isCollapsed();

    boolean isShowing();

    boolean isVisible();

    boolean isDismissed();
}
