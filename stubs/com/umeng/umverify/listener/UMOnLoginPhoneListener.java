// Stand-in for the one-key login SDK's masked-number listener (not served).
package com.umeng.umverify.listener;

import com.umeng.umverify.model.UMLoginPhoneInfo;

public interface UMOnLoginPhoneListener {
    void onGetLoginPhone(UMLoginPhoneInfo info);

    void onGetFailed(String ret);
}
