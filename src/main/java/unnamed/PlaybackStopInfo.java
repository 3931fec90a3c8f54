/*
 * Holds a played media item's file path, duration and stop reason as a MediaInfo that is filled
 * through setters. getState returns the stop reason, and toString prints all three fields on one
 * line.
 */
package unnamed;

import androidx.annotation.NonNull;

public class PlaybackStopInfo implements MediaInfo {

    public String filePath;
    public long duration;
    public int stopReason;

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }


    public void setStopReason(int stopReason) {
        this.stopReason = stopReason;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int getState() {
        return stopReason;
    }

    @NonNull
    @Override
    public String toString() {
        return "FilePath: " + filePath + ", Duration: " + duration + ", StopReason: " + stopReason;
    }
}
