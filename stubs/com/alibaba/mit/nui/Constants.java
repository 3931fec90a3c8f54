// Stand-in for the Ali NUI speech SDK's constants (vendor SDK no registry serves).
package com.alibaba.mit.nui;

public class Constants {
    public enum ModeType {
        MODE_TTS
    }

    public enum LogLevel {
        LOG_LEVEL_ERROR
    }
}
