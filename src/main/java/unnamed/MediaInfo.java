/*
 * Declares read access to a media file's path, state and duration.
 */
package unnamed;

/**
 * 文件基本信息的接口
 */

public interface MediaInfo {
     String getFilePath();
     int getState();
     long getDuration();

}
