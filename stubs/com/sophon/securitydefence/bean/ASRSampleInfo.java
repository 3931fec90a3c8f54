// Stand-in for the security SDK's ASR sampling switch (the vendor security SDK can't be had).
package com.sophon.securitydefence.bean;

public class ASRSampleInfo {
    public boolean enable;
}
