/*
 * Inspects and maintains on-disk AJX bundle folders and the JSON that describes their updates.
 * Update-info JSON is an array of bundles, each with an ajxFiles list flagged by isBaseAJX;
 * saveUpdateInfo, parseBaseFileMap and isSdkVersionMatch parse it, while bundle folders are
 * checked by listing their .ajx names. Version checks compare file names with the sdkVersion
 * config value from ServiceSettings2.INSTANCE. readFile and writeFile share one static read-write
 * lock. Most failures are logged through ErrorLogger and become false, empty or partial results
 * instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.utils.encrypt.MD5Util;
import com.autonavi.utils.io.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AjxFileUtils {

    /**
     * One lock covers every path: readFile takes the read side and writeFile the write side, so
     * reads overlap each other but a write waits for current reads and holds off new ones.
     */
    private static final ReentrantReadWriteLock FILE_LOCK = new ReentrantReadWriteLock();

    /**
     * Both conditions are read afresh on each call: needsReset must hold and the record's status
     * must be exactly 1.
     */
    public static boolean isActive(UpdateRecord record) {
        return ServiceSettings2.INSTANCE.needsReset() && record.status == 1;
    }

    /**
     * Only the first non-.json entry in the listing decides. A regular file answers by its own
     * .ajx suffix, a subfolder by whether it holds any .ajx entry, and later entries are never
     * looked at, so with the undefined listFiles order a mixed folder can answer either way. A
     * missing or unreadable path, an empty folder or one with only .json files gives false.
     */
    public static boolean containsAjxFiles(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (file.getName().endsWith(".json")) {
                        continue;
                    } else {
                        return file.getName().endsWith(".ajx");
                    }
                } else {
                    String[] ajxNames = file.list((subdir, name) -> name.endsWith(".ajx"));
                    return ajxNames != null && ajxNames.length > 0;
                }
            }
        }
        return false;
    }

    /**
     * Takes, per bundle, the file whose isBaseAJX is 0 (a later one replaces an earlier one) and
     * keeps it only if path/bundleName/fileName is not yet a regular file. Example: path /d,
     * bundle b naming x.ajx adds {b, x.ajx} unless /d/b/x.ajx exists. The kept pairs are saved as
     * a JSON array under "ajxUpdate"; empty input returns early and a parse error is logged, and
     * in both cases nothing is saved.
     */
    public static void saveUpdateInfo(String path, String updateInfo) {
        try {
            if (TextUtils.isEmpty(updateInfo) || TextUtils.isEmpty(path)) {
                return;
            }
            JSONArray successArray = new JSONArray(updateInfo);
            HashMap<String, String> newFileMap = new HashMap<>();
            for (int i = 0; i < successArray.length(); i++) {
                JSONObject jObj = successArray.optJSONObject(i);
                String bundleName = jObj.optString("bundleName");
                JSONArray ajxArray = jObj.optJSONArray("ajxFiles");
                if (ajxArray != null) {
                    for (int j = 0; j < ajxArray.length(); j++) {
                        JSONObject tObj = ajxArray.getJSONObject(j);
                        if (tObj != null && tObj.optInt("isBaseAJX", -1) == 0) {
                            newFileMap.put(bundleName, tObj.optString("fileName"));
                        }
                    }
                }
            }
            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> item : newFileMap.entrySet()) {
                String bundleName = item.getKey();
                String fileName = item.getValue();
                if (!isExistingFile(new File(path + File.separator + bundleName + File.separator + fileName))) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("bundleName", bundleName);
                        object.put("fileName", fileName);
                        array.put(object);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
            AjxUpdateStore.save("ajxUpdate", array.toString());
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Every bundleName gets a key, mapped to the fileName of its last isBaseAJX == 0 entry or to
     * an empty string if it has none; a repeated bundleName overwrites. Empty input gives an empty
     * map, and a parse error returns the entries gathered so far.
     */
    public static Map<String, String> parseBaseFileMap(String updateInfo) {
        HashMap<String, String> fileMap = new HashMap<>();
        if (TextUtils.isEmpty(updateInfo)) {
            return fileMap;
        }
        try {
            JSONArray successArray = new JSONArray(updateInfo);
            for (int i = 0; i < successArray.length(); i++) {
                JSONObject jObj = successArray.optJSONObject(i);
                String bundleName = jObj.optString("bundleName");
                String baseFileName = "";
                if (jObj.has("ajxFiles")) {
                    JSONArray files = jObj.getJSONArray("ajxFiles");
                    for (int j = 0; j < files.length(); j++) {
                        JSONObject item = files.optJSONObject(j);
                        if (item.optInt("isBaseAJX", -1) == 0) {
                            baseFileName = item.optString("fileName");
                        }
                    }
                }
                fileMap.put(bundleName, baseFileName);
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
        return fileMap;
    }

    /**
     * All four must hold, checked left to right: needsReset, a folder named by yyEid under the
     * app's files directory, a config eid differing from yyEid, and a NETWORK_STATE value of
     * exactly 1.
     */
    public static boolean hasPendingUpdate() {
        ServiceSettings2 settings = ServiceSettings2.INSTANCE;
        Context context = settings.getAppContext().getContext();
        String yyEid = settings.getYyEid();
        File dir = new File(context.getFilesDir(), yyEid);
        int networkState = ConfigReader.getInt(ConfigReader.NETWORK_STATE, context);
        return settings.needsReset()
                && dir.exists()
                && !settings.getConfigEid().equals(yyEid)
                && networkState == 1;
    }

    /**
     * Each element is read as a string and parsed as an object; the first whose ajxFiles list has
     * a first entry with a fileName decides, by a substring test against the local sdkVersion.
     * Example: local 205 and base.1.205.ajx gives true. Empty inner values are skipped, but an
     * element with no ajxFiles key throws JSONException, which ends the scan with false, as does
     * an empty array.
     */
    public static boolean isSdkVersionMatch(String str) {
        ServiceSettings2 settings = ServiceSettings2.INSTANCE;
        String localSdkVersion = settings.getAppContext().getConfig().getString("sdkVersion");
        boolean versionMatch = false;
        try {
            JSONArray array = new JSONArray(str);
            int length = array.length();
            if (length <= 0) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                String item = array.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    JSONObject json = new JSONObject(item);
                    String ajxFiles = json.getString("ajxFiles");
                    if (!TextUtils.isEmpty(ajxFiles)) {
                        JSONArray files = new JSONArray(ajxFiles);
                        if (files.length() > 0) {
                            String first = files.getString(0);
                            if (!TextUtils.isEmpty(first)) {
                                JSONObject firstFile = new JSONObject(first);
                                if (firstFile.has("fileName")) {
                                    versionMatch = firstFile.getString("fileName").contains(localSdkVersion);
                                    break;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
        return versionMatch;
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Reads the third dot-separated part of the name as an integer and compares it with the local
     * version. Example: base.1.205.ajx yields 205, so local 205 gives false and 204 gives true. A
     * name of "0", an empty local version, fewer than three parts or any parse error gives false.
     */
    public static boolean isVersionMismatch(String fileName) {
        boolean mismatch = false;
        try {
            ServiceSettings2 settings = ServiceSettings2.INSTANCE;
            String localVersion = settings.getAppContext().getConfig().getString("sdkVersion");
            boolean hasLocalVersion = !"0".equals(fileName) && !TextUtils.isEmpty(localVersion);
            if (hasLocalVersion) {
                String[] parts = fileName.split("\\.");
                if (parts.length > 2) {
                    int remote = Integer.parseInt(parts[2]);
                    int local = Integer.parseInt(localVersion);
                    mismatch = remote != local;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return mismatch;
    }

    /**
     * Complete means the folder and bundle_info.json exist, the .ajx count on disk equals the
     * number of listed names, and each .ajx on disk is listed. Example: listed a.ajx and b.ajx
     * with only a.ajx present fails on the count. A null name list gives false.
     */
    public static boolean isBundleComplete(String bundlePath) {
        File targetDir = new File(bundlePath);
        File jsonFile = new File(bundlePath + "/bundle_info.json");
        if (!targetDir.exists() || !jsonFile.exists()) {
            return false;
        }
        String content = readFile(bundlePath + "/bundle_info.json");
        List<String> ajxFileNames = parseBundleFileNames(content);
        String[] ajxNames = targetDir.list((dir, name) -> name.endsWith(".ajx"));
        if (ajxNames != null && ajxFileNames != null && ajxNames.length == ajxFileNames.size()) {
            for (String str : ajxNames) {
                if (!ajxFileNames.contains(str)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * A missing bundles key, an empty bundles value or an empty array gives null, while empty
     * input gives an empty list. Non-empty fileName values are collected; a JSONException returns
     * the names gathered so far.
     */
    public static List<String> parseBundleFileNames(String json) {
        ArrayList<String> fileNames = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jobject = new JSONObject(json);
                if (!jobject.has("bundles")) {
                    return null;
                }
                String bundlesJson = jobject.getString("bundles");
                if (TextUtils.isEmpty(bundlesJson)) {
                    return null;
                }
                JSONArray bundlesArray = new JSONArray(bundlesJson);
                int arrayLength = bundlesArray.length();
                if (arrayLength <= 0) {
                    return null;
                }
                for (int i = 0; i < arrayLength; i++) {
                    String itemJson = bundlesArray.getString(i);
                    if (!TextUtils.isEmpty(itemJson)) {
                        JSONObject itemObject = new JSONObject(itemJson);
                        if (itemObject.has("fileName")) {
                            String fileName = itemObject.getString("fileName");
                            if (!TextUtils.isEmpty(fileName)) {
                                fileNames.add(fileName);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
        }
        return fileNames;
    }

    public static boolean isAjx3DebuggerEnabled() {
        return ServiceLocator2.getService(CacheFactory.class).get(CacheKey.SharedPreferences.toString())
                .getBoolean("ajx3_debugger", false);
    }

    /**
     * Gives the MD5 of the single .ajx file in dirPath/dirName, or a status text: "file no exist"
     * for a missing folder, "files size 3" for three files. Callers can tell a hash from a status
     * only by its text.
     */
    public static String getDirMd5(String dirPath, String dirName) {
        String targetMd5;
        File dirFile = new File(dirPath, dirName);
        if (dirFile.exists()) {
            String[] files = dirFile.list((file, name) -> name.endsWith(".ajx"));
            String targetFile = "";
            if (files != null && files.length > 0) {
                if (files.length == 1) {
                    targetFile = files[0];
                } else {
                    return "files size " + files.length;
                }
            }
            targetMd5 = MD5Util.getFileMD5(new File(dirFile, targetFile));
        } else {
            targetMd5 = "file no exist";
        }
        return targetMd5;
    }

    /**
     * The read lock keeps this from overlapping writeFile. The buffer is sized by available() and
     * filled by one read; a short read is logged but the whole buffer is still decoded as UTF-8. A
     * missing file or any exception gives an empty string.
     */
    public static String readFile(String targetPath) {
        FileInputStream inputStream = null;
        String content = "";
        ReentrantReadWriteLock.ReadLock readLock = FILE_LOCK.readLock();
        File sourceFile = new File(targetPath);
        try {
            readLock.lock();
            if (sourceFile.exists()) {
                inputStream = new FileInputStream(sourceFile);
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                int read = inputStream.read(buffer);
                if (read != length) {
                    ErrorLogger.logError("AjxFileUtils-readData", "file readCount error");
                }
                content = new String(buffer, StandardCharsets.UTF_8);
            }
            return content;
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            readLock.unlock();
            IOUtil.closeQuietly(inputStream);
        }
        return content;
    }

    /**
     * Needs needsReset and not unbound; then a folder without .ajx files needs an update,
     * otherwise the first listed name, in File.list order, is checked by isVersionMismatch.
     * Otherwise false.
     */
    public static boolean needsUpdate(String bundlePath) {
        ServiceSettings2 sp = ServiceSettings2.INSTANCE;
        if (sp.needsReset() && !sp.isUnbound()) {
            List<String> files = listAjxFiles(bundlePath);
            if (!files.isEmpty()) {
                return isVersionMismatch(files.get(0));
            }
            return true;
        }
        return false;
    }

    public static List<String> listAjxFiles(String bundlePath) {
        ArrayList<String> fileNames = new ArrayList<>();
        File bundleFile = new File(bundlePath);
        if (bundleFile.exists()) {
            String[] files = bundleFile.list((dir, name) -> name.endsWith(".ajx"));
            if (files != null && files.length > 0) {
                fileNames.addAll(Arrays.asList(files));
            }
        }
        return fileNames;
    }

    /**
     * Creates missing parent folders and the file, then replaces its contents with the UTF-8 text.
     * Null or empty content opens no stream, so an existing file keeps its old contents.
     */
    public static void writeFile(String content, String targetPath) {
        FileOutputStream outputStream = null;
        OutputStreamWriter writer = null;
        ReentrantReadWriteLock.WriteLock writeLock = FILE_LOCK.writeLock();
        try {
            writeLock.lock();
            File targetFile = new File(targetPath);
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            //如果文件不存在就创建一个
            boolean createSuccess = targetFile.createNewFile();
            // createNewFile also returns false when the file already exists, so this logs on every
            // overwrite; writing continues either way.
            if (!createSuccess) {
                ErrorLogger.logError("AjxFileUtils-writeData", "file createNewFile failed");
            }
            if (!TextUtils.isEmpty(content)) {
                outputStream = new FileOutputStream(targetFile);
                writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                writer.write(content);
                writer.flush();
            }
        } catch (IOException e) {
            ErrorLogger.logException(e);
        } finally {
            // The lock is released before the streams close; the text was already flushed while it
            // was held.
            writeLock.unlock();
            IOUtil.closeQuietly(outputStream);
            IOUtil.closeQuietly(writer);
        }
    }


}
