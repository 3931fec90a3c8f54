// Stand-in for the security SDK's start config (the vendor security SDK can't be had).
package com.sophon.securitydefence.service;

import com.sophon.securitydefence.bean.ASRSampleInfo;
import com.sophon.securitydefence.bean.AudioRecorderAttributes;

public class SecurityDefenceConfig {
    public final SecurityDefenceDelegate delegate;

    public SecurityDefenceConfig(AudioRecorderAttributes attributes, SecurityDefenceDelegate delegate,
                                 ASRSampleInfo asrSampleInfo, String rootDir) {
        this.delegate = delegate;
    }
}
