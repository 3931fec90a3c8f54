// Stand-in for the Alipay SDK (not served): only the version read, no payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "0.0.0-unavailable";
    }
}
