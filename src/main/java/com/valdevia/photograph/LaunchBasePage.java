/*
 * Receives the result of picking or capturing media for a page and reports it to a caller-supplied
 * Callback as a JSONObject. initParams reads the options from the page bundle. onActivityResult
 * then routes camera, gallery and file results by request code to the photo or video handlers.
 * Photos are either sent as they are or decoded, scaled and saved on a background thread, while
 * videos get a thumbnail, MD5, size and duration on a background thread; both post Message codes
 * to PageHandler, which builds the reply on the handler's thread. Failures and cancels go through
 * notifyCallback, which replies only when error callbacks were requested.
 */
package com.valdevia.photograph;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;

import com.autonavi.utils.os.ThreadExecutor;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapUtils;
import unnamed.CameraUtils;
import unnamed.ErrorLogger;
import unnamed.FileUtils;
import unnamed.IntentUtils;
import unnamed.JsBridge;
import unnamed.LatLngPoint;
import unnamed.NaviAudioManager;
import unnamed.PageModel;
import unnamed.RouteResultListener;
import unnamed.ServiceLocator2;
import unnamed.StorageUtils;
import unnamed.ToastService;
import unnamed.UriResolver;
import unnamed.VideoUtils;

/**
 * Subclasses supply needsLocation, which decides whether sendFileResult adds latitude, longitude
 * and the shooting angle.
 */
public abstract class LaunchBasePage<T extends PageModel> extends AbstractBasePage<T> implements PageTheme.Transparent {
    /**
     * Created in the constructor, so it posts to the Looper of the thread that builds the page;
     * background tasks use it to return their results there.
     */
    public final Handler handler;
    /**
     * Set from the camera result and sent as "angle" only when location is added.
     */
    public int shootedOrientation;
    public static String returnType = "imgbase64"; // 默认返回base64字符串
    // 压缩的文件路径
    public String compressedImagePath;
    //最大长宽
    public int maxLength = 500;
    /**
     * Null after initParams means the page was finished before any option was read.
     */
    public RouteResultListener params;
    public String action;
    public Callback<JSONObject> callback;
    /**
     * 业务分类
     */
    public String businessName = "";
    //拍照的保存路径
    public String savePath = StorageUtils.getSavePath() + File.separator;
    /**
     * Reported as "source": 2 for camera and file results, 0 for gallery results, and 1 until
     * onActivityResult sets it.
     */
    public int source = 1;
    /**
     * Only the value 1 is checked: 1 sends the picked photo as it is, and any other value goes
     * through compressImage.
     */
    public int needCompress;
    /**
     * 图片选择
     */
    public int selectType = 0;
    /**
     * 是否需要错误码回调
     */
    public boolean needErrorCallBack = false;

    /**
     * frontCamera and needFocus are passed straight to CameraUtils.launchCamera by openCamera.
     */
    public boolean frontCamera = false;

    public boolean needFocus = true;

    public LaunchBasePage() {
        super();
        handler = new PageHandler(this);
    }

    /**
     * Holds the page weakly so that a queued message does not keep a finished page alive; once the
     * page is collected, messages are dropped. Codes: 1 means a compressed image is ready, 2 a
     * video bundle is ready, 3 a video failure and 4 a decode failure.
     */
    public static class PageHandler extends Handler {
        public WeakReference<LaunchBasePage> pageRef;

        public PageHandler(LaunchBasePage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            LaunchBasePage page = pageRef.get();
            if (page == null) return;
            switch (msg.what) {
                case 1:
                    // returnType is static, so this reads the value last set by any page's
                    // initParams; a case-insensitive "filepath" sends the saved path with the
                    // width and height from arg1 and arg2, and anything else, null included, sends
                    // base64.
                    if (!TextUtils.isEmpty(returnType) && returnType.toLowerCase().equals("filepath")) {
                        page.sendFileResult(page.compressedImagePath, msg.arg1, msg.arg2);
                    } else {
                        page.reportBase64Image(BitmapUtils.compressToBase64(page.compressedImagePath, 0L, 0L));
                    }
                    break;
                case 2:
                    page.sendVideoResult(msg.getData());
                    break;
                // Video failures report filetype 1 with status 0.
                case 3:
                    page.notifyCallback(1, 0);
                    break;
                // Image decode failure is reported as filetype 0 with status 0.
                case 4:
                    page.notifyCallback(0, 0);
                    break;
            }
        }
    }

    /**
     * Must run before any result arrives, because the result paths read the callback, action,
     * returnType and size limits set here.
     */
    public void initParams() {
        params = getPageBundle();
        if (params == null) {
            finish();
            return;
        }
        action = params.getString("_action");

        callback = (Callback<JSONObject>) params.getObject("callback");
        businessName = params.getString("businessName");
        // Example: businessName "trip" turns savePath into the storage path followed by "trip/".
        savePath += TextUtils.isEmpty(businessName) ? "" : businessName + File.separator;
        returnType = params.getString("returnType");
        //是否本地压缩
        needCompress = params.getInt("needCompress", 0);
        String maxLengthStr = params.getString("maxLength");
        if (!TextUtils.isEmpty(maxLengthStr)) {
            // Clamped to 10..5000: "4" becomes 10, "8000" becomes 5000 and "800" stays 800.
            maxLength = Integer.parseInt(maxLengthStr);
            if (maxLength <= 10) {
                maxLength = 10;
            } else if (maxLength >= 5000) {
                maxLength = 5000;
            }
        }
        String selectTypeStr = params.getString("selectType");

        // 0 picks images, 1 videos and 2 both; see createPickIntent.
        selectType = !TextUtils.isEmpty(selectTypeStr) ? Integer.parseInt(selectTypeStr) : 0;

        needErrorCallBack = params.getBoolean("needErrorCallBack");

        //是否预览图片
        params.getBoolean("isPreview");

        //是否启用.前置
        frontCamera = params.getBoolean("frontCamera");

        // Defaults to true when the bundle has no needFocus key.
        needFocus = params.getBoolean("needFocus", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order matters: a cancel reports status -1, a missing Intent reports status 0, and only
        // then is the result code checked, so any code other than OK or CANCELED that comes with
        // data returns without a reply.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
            notifyCallback(-1, -1);
            return;
        }
        if (data == null) {
            finish();
            notifyCallback(-1, 0);
            return;
        }

        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // 拍照
            case 4096: {
                finish();
                // Camera and file results are reported as source 2 and gallery results as 0;
                // source is set before the handler runs so that the reply carries it.
                source = 2;
                handleCameraResult(data);
                break;
            }
            // 相册
            case 4097: {
                source = 0;
                finish();
                handleGalleryResult(data);
                break;
            }
            // 文件
            case 4098: {
                finish();
                source = 2;
                handleFileResult(data);
                break;
            }
        }
    }

    /**
     * A plain suffix test on the lower-cased path: "clip.MOV" gives true and "photo.jpg" gives
     * false; only "mp4" is checked with its dot.
     */
    public final boolean isVideoFile(String path) {
        String videoPath = path.toLowerCase();
        return videoPath.endsWith(".mp4") || videoPath.endsWith("avi") || videoPath.endsWith("mov");
    }

    /**
     * 处理拍照返回的图片
     */
    public final void handleCameraResult(Intent data) {
        Map<String, Object> cameraData = CameraUtils.parseCameraResult(data);
        if (cameraData != null) {
            String picturePath = (String) cameraData.get("camera_pic_path");
            // The value is cast and unboxed directly, so the camera map must hold an Integer under
            // this key.
            shootedOrientation = (int) cameraData.get("shooted_orientation");
            // needCompress 1 sends the original photo; otherwise a scaled copy is built off the
            // calling thread.
            if (needCompress == 1) {
                processPhotoFile(picturePath);
            } else {
                runCompressTask(picturePath, maxLength);
            }
        } else {
            // A null camera map reports filetype 0 with status 0.
            notifyCallback(0, 0);
        }
    }

    /**
     * 在后台压缩图片
     */
    public final void runCompressTask(final String picturePath, final int maxLength) {
        // compressImage runs on a ThreadExecutor thread and answers only through handler.
        ThreadExecutor.post(()-> compressImage(picturePath, maxLength));
    }

    /**
     * 处理选取图片
     */
    public final void handleGalleryResult(Intent data) {
        try {
            Uri selectedImage = data.getData();
            //先得到真实路径
            UriResolver.resolveFile(AMapAppGlobal.getApplication(), selectedImage, new UriResolver.FileCallback() {
                @Override
                public void onFileResolved(File file) {
                        // Gallery videos skip compression; images follow the same needCompress
                        // rule as camera photos.
                        if (file != null) {
                            String picturePath = file.getAbsolutePath();
                            if (isVideoFile(picturePath)) {
                                processVideoFile(picturePath);
                            } else if (needCompress == 1) {
                                processPhotoFile(picturePath);
                            } else {
                                runCompressTask(picturePath, maxLength);
                            }
                        } else {
                            reportAddPhotoFail("file is null");
                        }
                }
            });
        } catch (Exception e) {
            // Any failure while resolving the Uri is tracked and answered in the same way as an
            // unresolved file.
            reportAddPhotoFail(e.getMessage());
        }

    }

    /**
     * 图片选择异常 埋点上报
     */
    public final void reportAddPhotoFail(String reason) {
        // Sends a tracking event under "addPhoto" with the reason, then an error reply with
        // filetype -1 and status 0, which reaches the caller only if needErrorCallBack is set.
        Map<String, String> maptrack = new ArrayMap<>();
        maptrack.put("action", "addPhotoFail");
        maptrack.put("reason", reason);
        ServiceLocator2.get(JsBridge.class).report("addPhoto", maptrack);
        notifyCallback(-1, 0);
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        try {
            // 4097 routes the reply to the gallery branch of onActivityResult; if no app handles
            // the intent, only a toast is shown and no callback is sent.
            launchForResult(createPickIntent(), 4097);
        } catch (ActivityNotFoundException activityNotFoundException) {
            ServiceLocator2.get(ToastService.class).showToast("您设备上的相册功能异常，请确认。");
        }
    }

    public final void handleFileResult(Intent data) {
        try {
            List<String> paths = IntentUtils.getPathsFromIntent(data);
            // Every path from this branch is handled as a video whatever its extension, and an
            // empty list sends no reply.
            if (paths != null && !paths.isEmpty()) {
                // 目前只支持单个文件, 取第一个
                String picturePath = paths.get(0);
                processVideoFile(picturePath);
            }
        } catch (Exception e) {
            // Errors here are reported as a video failure, filetype 1 with status 0.
            notifyCallback(1, 0);
        }
    }

    /**
     * 是否需要定位
     */
    public abstract boolean needsLocation();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled: it finishes the page, reports a cancel with
        // filetype -1 and status 0, and consumes the event; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            notifyCallback(-1, 0);
            return true;
        }
        return false;
    }

    /**
     * Runs on a background thread and writes compressedImagePath before posting message 1, so
     * PageHandler reads the freshly saved path.
     */
    private void compressImage(String picturePath, int maxLength) {
        //解析图片
        Bitmap bitmap = BitmapUtils.decodeFile(picturePath, maxLength);
        // A decode failure is reported through the handler as an error callback.
        if (bitmap == null) {
            handler.sendEmptyMessage(4);
            return;
        }
        //压缩图片大小
        Bitmap newBitmap = BitmapUtils.scaleBitmap(bitmap, maxLength);
        // The source bitmap is freed only when scaling produced a new one; if scaleBitmap returned
        // the same object, recycling it would destroy the bitmap about to be saved.
        if (newBitmap != bitmap) {//需要压缩
            BitmapUtils.recycleBitmap(bitmap);
        }
        //保存图片
        compressedImagePath = BitmapUtils.saveBitmap(savePath, newBitmap, BitmapUtils.getFileName(picturePath));

        Message message = new Message();
        message.what = 1;
        // The width and height of the scaled, saved bitmap travel in arg1 and arg2 and become "w"
        // and "h" in a filepath reply.
        message.arg1 = newBitmap.getWidth();
        message.arg2 = newBitmap.getHeight();
        handler.sendMessage(message);
    }

    /**
     * 上报base64编码的图片
     */
    public final void reportBase64Image(final String base64) {
        // Unlike notifyCallback, success replies do not depend on needErrorCallBack; without a
        // callback the image is dropped.
        if (callback == null)
            return;
        JSONObject result = new JSONObject();
        try {
            result.put("_action", action);
            result.put("imgbase64", base64);
            result.put("source", source);
            result.put("status", 1);
            // filetype 0 marks an image and status 1 marks success; videos use filetype 1.
            result.put("filetype", 0);
            //上报
            callback.callback(result);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * 上报filepath编码的图片
     */
    public final void sendFileResult(final String compressedImagePath, int w, int h) {
        if (callback == null)
            return;
        JSONObject result = new JSONObject();
        try {
            result.put("_action", action);
            result.put("filepath", "file://" + compressedImagePath);
            result.put("source", source);
            result.put("status", 1);
            result.put("filetype", 0);
            // Location is added before w and h; if it fails, the exception is logged inside
            // addExifLocation and the reply still goes out.
            if (needsLocation()) {
                addExifLocation(result, compressedImagePath);
            }
            result.put("w", w);
            result.put("h", h);
            //上报
            callback.callback(result);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * 添加拍照的时候的经纬度信息
     */
    public final void addExifLocation(JSONObject result, String compressedImagePath) {
        try {
            ExifInterface exif = new ExifInterface(compressedImagePath);
            // ExifInterface returns null for a missing tag; null or empty values fall back to the
            // current location from NaviAudioManager, so lat and lon may come either from the
            // photo or from the present position.
            String strLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String strLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            LatLngPoint point = NaviAudioManager.getInstance().getLocation(0);

            if (strLatitude == null || "".equals(strLatitude)) {
                strLatitude = point.getLatLng().getLatitude() + "";
            }
            if (strLongitude == null || "".equals(strLongitude)) {
                strLongitude = point.getLatLng().getLongitude() + "";
            }
            result.put("lat", strLatitude);
            result.put("lon", strLongitude);
            result.put("angle", shootedOrientation);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    /**
     * 上报callback
     */
    public void notifyCallback(int filetype, int status) {
        // Error and cancel replies are sent only when a callback exists and needErrorCallBack was
        // set; filetype -1 is used for cancels and unresolved picks, 0 for images and 1 for
        // videos.
        if (callback != null && needErrorCallBack) {
            JSONObject result = null;
            try {
                result = new JSONObject();
                result.put("_action", action);
                result.put("status", status);
                result.put("source", source);
                result.put("filetype", filetype);
                callback.callback(result);
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    public void openCamera(String savePath, boolean isPreview) {
        // Request code 4096 matches the camera branch of onActivityResult; the empty Callback
        // ignores the direct reply.
        CameraUtils.launchCamera(savePath, isPreview, getActivity(), 4096,
                new Callback<Object>() {
                    @Override
                    public void callback(Object result) {

                    }

                    @Override
                    public void error(Throwable throwable, boolean handled) {

                    }
                }, frontCamera, needFocus);
    }

    public final Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any other selectType leaves the type unset.
        switch (selectType) {
            case 0:
                intent.setType("image/*");
                break;
            case 1:
                intent.setType("video/*");
                break;
            case 2:
                intent.setType("image/*, video/*");
                // For one device brand, a combined pick uses ACTION_GET_CONTENT with both types
                // listed in EXTRA_MIME_TYPES instead of the comma-joined type string.
                if ("oppo".equalsIgnoreCase(Build.BRAND)) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    String[] mimeTypes = {"image/*", "video/*"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                }
                break;
        }
        return intent;
    }

    public final void sendVideoResult(Bundle bundle) {
        // A null bundle reports a video failure.
        if (bundle == null) {
            notifyCallback(1, 0);
        } else {
            try {
                String md5 = bundle.getString("md5");
                String videoPath = bundle.getString("videoPath");
                String imagePath = bundle.getString("imagePath");
                Long fileSize = bundle.getLong("fileSize");
                // 秒
                int duration = bundle.getInt("duration");
                // 返回结果
                JSONObject result = new JSONObject();

                result.put("_action", action);
                result.put("status", 1);
                result.put("source", source);
                result.put("filetype", 1);
                result.put("filemd5", md5);
                result.put("filepath", "file://" + videoPath);
                result.put("thumbpath", "file://" + imagePath);
                result.put("filesize", fileSize);
                result.put("duration", duration);

                // Any exception while building or sending the reply, including one from the
                // callback itself, becomes a video failure reply.
                callback.callback(result);
            } catch (Exception e) {
                notifyCallback(1, 0);
            }
        }
    }

    public final void processVideoFile(final String filepath) {
        File videoFile = new File(filepath);
        // A missing or zero-length file fails through message 3 without starting background work.
        if (videoFile.exists() && videoFile.length() > 0) {
            ThreadExecutor.post(()-> prepareVideoResult(filepath, videoFile));
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    public final void processPhotoFile(final String picturePath) {
        //区分filepath返回还是base64字符串返回
        if (!TextUtils.isEmpty(returnType) && returnType.toLowerCase().equals("filepath")) {
            // Only the image bounds are read, so w and h are the original pixel size, and the file
            // is sent without scaling.
            BitmapFactory.Options bitmapOptions = BitmapUtils.getBitmapOptions(picturePath);
            sendFileResult(picturePath, bitmapOptions.outWidth, bitmapOptions.outHeight);
        } else {
            reportBase64Image(BitmapUtils.compressToBase64(picturePath, 0L, 0L));
        }
    }

    /**
     * Runs on a ThreadExecutor thread: it extracts and saves a thumbnail, reads the duration,
     * hashes the file and posts everything as message 2.
     */
    private void prepareVideoResult(final String videoPath, File videoFile) {
        try {
            // 根据视频提取缩略图, 并保存
            final String imagePath = VideoUtils.extractThumbnail(videoPath, null, null);
            if (TextUtils.isEmpty(imagePath)) {
                handler.sendEmptyMessage(3);
                return;
            }
            //视频时长
            double durationMs = VideoUtils.getDuration(getActivity(), videoPath);
            //转成视频秒
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("md5", FileUtils.getMd5(videoFile));
            bundle.putString("videoPath", videoPath);
            bundle.putString("imagePath", imagePath);
            bundle.putLong("fileSize", videoFile.length());
            // Milliseconds are floored to whole seconds: 65400 ms gives 65.
            bundle.putInt("duration", (int) Math.floor(durationMs / 1000));
            msg.setData(bundle);
            msg.what = 2;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception, such as one raised while hashing or reading the duration, posts
            // message 3.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * The static helpers below forward to the page's own members, so code holding a page reference
     * can reach them.
     */
    public static String getReturnType() {
        return returnType;
    }

    public static void invokeProcessVideoFile(LaunchBasePage page, String path) {
        page.processVideoFile(path);
    }

    public static String getCompressedImagePath(LaunchBasePage page) {
        return page.compressedImagePath;
    }

    public static boolean isVideoPath(LaunchBasePage page, String picturePath) {
        return page.isVideoFile(picturePath);
    }

    public static int getNeedCompress(LaunchBasePage page) {
        return page.needCompress;
    }

    public static int getMaxLength(LaunchBasePage page) {
        return page.maxLength;
    }

    public static void handleVideoResult(LaunchBasePage page, Bundle data) {
        page.sendVideoResult(data);
    }

    public static void reportError(LaunchBasePage page, String message) {
        page.reportAddPhotoFail(message);
    }

    public static void reportImageBase64(LaunchBasePage page, String base64) {
        page.reportBase64Image(base64);
    }

    /**
     * Starts background compression with the given limit rather than the page's own maxLength.
     */
    public static void processImage(LaunchBasePage page, String picturePath, int maxLength) {
        page.runCompressTask(picturePath, maxLength);
    }

    public static void reportFilePath(LaunchBasePage page, String compressedImagePath, int w, int h) {
        page.sendFileResult(compressedImagePath, w, h);

    }

    /**
     * Follows the returnType choice without compressing.
     */
    public static void processPhotoPath(LaunchBasePage page, String picturePath) {
        page.processPhotoFile(picturePath);
    }
}
