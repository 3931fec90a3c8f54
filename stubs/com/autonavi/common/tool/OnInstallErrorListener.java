// Stand-in for the vendor crash tool's install-error hook (the tool itself can't be had): the
// crash handler asks it whether a crash is an install error and then lets it act on one.
package com.autonavi.common.tool;

public interface OnInstallErrorListener {
    boolean needShowErrorReportDialog(Throwable ex);

    void showErrorReportDialog(Throwable ex);
}
