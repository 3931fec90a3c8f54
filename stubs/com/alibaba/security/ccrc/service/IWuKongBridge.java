// Stand-in for the CRO (content-risk) SDK's bridge contract (the SDK can't be had): the SDK sends
// its config, log, rule, risk and heartbeat requests to the app through this interface.
package com.alibaba.security.ccrc.service;

public interface IWuKongBridge {
    enum Type { CONFIG, LOG, RULE, RISK, HEART }

    interface OnWuKongBridgeListener {
        void onResponse(boolean success, String response);
    }

    void request(Type type, String rawParam, OnWuKongBridgeListener listener);
}
