/*
 * Bridges a script layer to audio recording. It starts and stops recording through
 * AudioRecorderService, turns files in the record, temp and cacheAudio folders into numeric
 * handles held by BinaryHandleManager, and writes handles back out as cache files. Files ending in
 * NAME_SUFFIX are encrypted on save and decrypted on read. Almost every entry point sends a
 * diagnostics map to JsBridge under "AudioRecord", sometimes with a listing of the temp folder.
 * Handles are freed through freeData, which removes the matching temp file before dropping the
 * handle's record.
 */
package com.valdevia.business.audio;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.autonavi.utils.os.ThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AudioCipher;
import unnamed.AudioFileUtils;
import unnamed.AudioRecorderService;
import unnamed.BinaryHandleManager;
import unnamed.BinaryRecord;
import unnamed.ErrorLogger;
import unnamed.FileRemover;
import unnamed.FileUtils;
import unnamed.JsBridge;
import unnamed.OrderManager;
import unnamed.VarargCallback;
import unnamed.ServiceLocator2;

@AjxModule(value = "ajx.record")
public class ModuleAudioRecorder extends AbstractModule {

    private static final String TAG = "ModuleAudioRecorder#";
    /**
     * saveBinaryToFile ignores any handle below this value without saving or calling back.
     */
    private static final int HANDLE_START = 2000;
    private static final String KEY_FILE_PATH = "filePath";
    public static final String MODULE_NAME = "ajx.record";
    /**
     * Marks a file whose bytes went through AudioCipher: saveCacheToFile appends it only when
     * encryption returned data, and decryptBytes decrypts only names ending in it.
     */
    public static final String NAME_SUFFIX = ".temp";

    public ModuleAudioRecorder(IAjxContext ajxContext) {
        super(ajxContext);
    }

    /**
     * Adds the temp folder's contents to a diagnostics map: a count plus a JSON array of name and
     * length per file, or a placeholder when empty. Any exception is stored in the map under
     * "temp-catch" instead of propagating, so the caller's report still goes out.
     */
    private void appendAlcData(Map<String, String> data) {
        try {
            String tempPath = getTempFilePath();
            File dir = new File(tempPath);
            String basePath = dir.getAbsolutePath();
            List<File> fileList = AudioFileUtils.listFiles(basePath);
            if (fileList.isEmpty()) {
                data.put("temp-files", "null || isEmpty");
            } else {
                data.put("temp-files.length", "" + fileList.size());
                JSONArray jsonArray = new JSONArray();
                for (File file : fileList) {
                    JSONObject json = new JSONObject();
                    json.put("name", file.getName());
                    json.put("length", file.length());
                    jsonArray.put(json);
                }
                data.put("temp-files", "" + jsonArray.toString());
            }
        } catch (Exception e) {
            data.put("temp-catch", "" + e.toString());
        }
    }

    private static byte[] decryptBytes(String fileName, byte[] content) {
        if (fileName.endsWith(NAME_SUFFIX)) {
            return AudioCipher.decrypt(content);
        }
        return content;
    }

    private static String getCacheFilePath(String fileName) {
        return AudioFileUtils.getCacheRootDir() + "/cacheAudio/" + fileName;
    }

    /**
     * Path guard for deleteFile and fileToHandle: an empty path is rejected, otherwise the path
     * must lie inside the record, temp or cacheAudio folder.
     */
    private static boolean isInAudioDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return FileUtils.isInside(path, getRecordFilePath(), getTempFilePath(),
                AudioFileUtils.getCacheRootDir() + "/cacheAudio");
    }

    /**
     * Returns null when the read gives no bytes; otherwise the bytes are decrypted only if the
     * file name ends in NAME_SUFFIX.
     */
    public static byte[] getDataFromFile(File file) {
        byte[] bytes = AudioFileUtils.readFileBytes(file);
        if (bytes == null) {
            return null;
        } else {
            return decryptBytes(file.getName(), bytes);
        }
    }

    /**
     * Hands the temp and record locations to copyFile, then truncates the temp location, lists the
     * record folder and returns a JSON array of the kept absolute paths. It returns "[]" when temp
     * does not exist, when the record folder is empty, or when an exception is thrown before paths
     * is set; the exception is logged and the report still sent.
     */
    private String getFilePaths() {
        String paths = "[]";
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "ajx.os.getRecordTmpFile-getFilePaths");
        try {
            File tempFile = new File(getTempFilePath());
            File recordFile = new File(getRecordFilePath());
            if (!tempFile.exists()) {
                data.put("msg", "temp non-exists");
                ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
                return "[]";
            }
            AudioFileUtils.copyFile(tempFile, recordFile);
            AudioFileUtils.truncateFile(tempFile);
            List<File> fileList = AudioFileUtils.listFiles(recordFile.getAbsolutePath());
            if (!fileList.isEmpty()) {
                JSONArray pathArray = new JSONArray();
                for (File file : fileList) {
                    // files under 5 KB are dropped
                    if (file.length() >= 5 * 1024) {
                        pathArray.put(file.getAbsolutePath());
                    } else {
                        data.put("file", file.getAbsolutePath() + " ; " + file.length());
                        deleteFileByPath(file.getAbsolutePath());
                    }
                }
                paths = pathArray.toString();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        data.put("paths", paths);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        return paths;
    }

    public static String getRecordFilePath() {
        return AudioFileUtils.getBaseDir() + File.separator + "record";
    }

    public static String getTempFilePath() {
        return AudioFileUtils.getBaseDir() + File.separator + "temp";
    }

    /**
     * Runs on the task posted by getRecordTmpFile; the callback always fires, with "[]" on
     * failure.
     */
    private void respondWithFilePaths(JsFunctionCallback callback) {
        String paths = getFilePaths();
        callback.callback(paths);
    }

    /**
     * The name is "<startTime>_<duration>" under cacheAudio, so fileToHandle can parse it back.
     * For example, start 1000 and duration 5000 give ".../cacheAudio/1000_5000.temp" when
     * encryption returns data. If encrypt returns null, the raw bytes are written with no suffix
     * and read back without decryption.
     */
    public static String saveCacheToFile(BinaryRecord record) {
        byte[] encrypted = AudioCipher.encrypt(record.getData());
        String fileName = getCacheFilePath(record.getStartTime() + "_" + record.getDuration());
        if (encrypted != null) {
            fileName += NAME_SUFFIX;
            AudioFileUtils.writeBytes(fileName, encrypted);
        } else {
            AudioFileUtils.writeBytes(fileName, record.getData());
        }
        return fileName;
    }

    public void deleteBinaryByHandle(int handle) {
        BinaryHandleManager.getInstance().removeBinary(handle);
    }

    /**
     * The report is sent before the path check, so a request for a path outside the audio folders
     * is still logged but nothing is deleted.
     */
    @AjxMethod(value = "deleteFile")
    public void deleteFile(String path) {
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "ajx.record.deleteFile");
        data.put("filePath", path);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        if (!isInAudioDir(path)) {
            return;
        }
        deleteFileByPath(path);
    }

    /**
     * Looks only for "<startTime>_0.temp" in the temp folder, using the start time from the
     * handle's record. An unknown handle does nothing. A missing file is reported together with
     * the temp folder listing.
     */
    public void deleteFileByHandle(int handle) {
        BinaryRecord record = BinaryHandleManager.getInstance().getBinary(handle);
        if (record == null) {
            return;
        }
        File tempDir = new File(getTempFilePath());
        String fileNameWithoutExt = record.getStartTime() + "_" + 0;
        File file = new File(tempDir.getAbsolutePath(), fileNameWithoutExt + NAME_SUFFIX);
        if (file.exists()) {
            FileRemover.remove(file);
        } else {
            Map<String, String> data = new ArrayMap<>();
            data.put("action", "ajx.record.deleteFileByHandle");
            data.put("msg", "deleteFileByHandle failed!!! file not exists");
            data.put("binaryHandle", "" + handle);
            appendAlcData(data);
            ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        }
    }

    /**
     * Empty paths are skipped, and removal failures are logged rather than thrown. Unlike
     * deleteFile, this applies no folder guard.
     */
    public void deleteFileByPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                FileRemover.remove(file);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    /**
     * The file must be removed before the binary, because deleteFileByHandle reads the start time
     * from the record and returns early once the record is gone.
     */
    @AjxMethod(value = "freeData")
    public void deleteHandle(int handle) {
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "ajx.record.deleteHandle");
        data.put("handle", "" + handle);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        deleteFileByHandle(handle);
        deleteBinaryByHandle(handle);
    }

    @AjxMethod(value = "fileToHandle", invokeMode = "sync")
    public int fileToHandle(String filePath) {
        int handle = -1;
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "ajx.os.fileToHandle");
        if (TextUtils.isEmpty(filePath)) {
            data.put(KEY_FILE_PATH, "isEmpty");
            ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
            return -1;
        }
        File file = new File(filePath);
        data.put(KEY_FILE_PATH, filePath);
        if (!isInAudioDir(filePath)) {
            ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
            return -1;
        }
        if (file.exists()) {
            byte[] audioData = getDataFromFile(file);
            data.put("file.length", "" + file.length());
            data.put("data.length", audioData == null ? "null" : "" + audioData.length);
            ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
            if (audioData != null) {
                handle = BinaryHandleManager.getInstance().generateHandle();
                String name = file.getName();
                int dot = name.lastIndexOf(".");
                if (dot >= 0) {
                    name = name.substring(0, dot);
                }
                // file names are "<startTime>_<duration>"
                String[] split = name.split("_");
                BinaryRecord record = new BinaryRecord();
                record.setData(audioData);
                // Names that do not split into exactly two parts leave start time and duration
                // unset. If only the duration fails to parse, the start time is already set and
                // the duration stays unset.
                if (split.length == 2) {
                    try {
                        long startTime = Long.parseLong(split[0]);
                        record.setStartTime(startTime);
                        long duration = Long.parseLong(split[1]);
                        if (duration == 0) {
                            // A zero duration is derived with integer division by 1600. For
                            // example, 32000 bytes give 20 * 1000 = 20000, and fewer than 1600
                            // bytes give 0.
                            duration = (audioData.length / 1600) * 1000L;
                        }
                        record.setDuration(duration);
                    } catch (NumberFormatException e) {
                        ErrorLogger.logError(e);
                    }
                }
                // The handle is stored even when the name could not be parsed, so the caller
                // always gets a usable handle once the data was read.
                BinaryHandleManager.getInstance().putBinary(handle, record);
            }
            return handle;
        }
        data.put("file.exists", "false");
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        return -1;
    }

    @AjxMethod(value = "getRecordTmpFile")
    public void getRecordTmpFile(JsFunctionCallback callback) {
        // Posted to ThreadExecutor rather than run inline, so the copy, truncation and listing in
        // getFilePaths happen inside the posted task.
        ThreadExecutor.post(() -> respondWithFilePaths(callback));
    }

    @AjxMethod(value = "isRecording", invokeMode = "sync")
    public boolean isRecording() {
        AudioRecorderService audioRecorderService = ServiceLocator2.get(AudioRecorderService.class);
        boolean recording = audioRecorderService.isRecording();
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "Audio_checkRecording");
        data.put("value", "" + recording);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        return recording;
    }

    /**
     * Does nothing and never calls back for a handle below HANDLE_START, an unknown handle or a
     * record without data. Otherwise it returns the written path through the callback, which may
     * be null.
     */
    public void saveBinaryToFile(int handle, JsFunctionCallback callback) {
        if (handle < HANDLE_START) {
            return;
        }
        BinaryRecord record = BinaryHandleManager.getInstance().getBinary(handle);
        if (record == null) {
            return;
        }
        if (record.getData() == null) {
            return;
        }
        String fileName = saveCacheToFile(record);
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "saveRecordData");
        data.put("binaryHandle", "" + handle);
        data.put("fileName", fileName);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        if (callback != null) {
            callback.callback(fileName);
        }
    }

    @AjxMethod(value = "saveRecord")
    public void saveRecord(int handle, JsFunctionCallback callback) {
        saveBinaryToFile(handle, callback);
    }

    @AjxMethod(value = "startRecord")
    public void startRecord(String durationString, JsFunctionCallback callback) {
        String orderId = OrderManager.getInstance().getOrderId();
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "ajx.startRecord");
        data.put("orderId", orderId);
        // The report, including the temp folder listing, goes out even when no duration is given
        // and recording does not start.
        appendAlcData(data);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        if (TextUtils.isEmpty(durationString)) {
            return;
        }
        // The duration is parsed as a float and truncated toward zero, so "12.7" becomes 12.
        float duration = Float.parseFloat(durationString);
        AudioRecorderService audioRecorderService = ServiceLocator2.get(AudioRecorderService.class);
        audioRecorderService.startRecording((int) duration, BinaryHandleManager.getInstance(), orderId, new VarargCallback() {
            @Override
            public void callback(Object... args) {
                // Forwards every argument from the recorder service to the script callback
                // unchanged, so the callback may fire as often as the service invokes it.
                callback.callback(args);
            }
        });
    }

    @AjxMethod(value = "stopRecord")
    public void stopRecord() {
        // The current order id is reported before the recorder service is told to stop.
        String orderId = OrderManager.getInstance().getOrderId();
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "ajx.stopRecord");
        data.put("orderId", orderId);
        ServiceLocator2.get(JsBridge.class).report("AudioRecord", data);
        AudioRecorderService audioRecorderService = ServiceLocator2.get(AudioRecorderService.class);
        audioRecorderService.stop();
    }
}
