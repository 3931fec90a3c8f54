// Stand-in for the one-key login SDK's masked-number info (not served).
package com.umeng.umverify.model;

public class UMLoginPhoneInfo {
    public String getPhoneNumber() { return null; }
    public String getVendor() { return null; }
    public String getProtocolName() { return null; }
    public String getProtocolUrl() { return null; }
}
