/*
 * Shows a transparent sheet that lets the user take a photo or pick one from the gallery. It then
 * returns a processed copy of the image as the page result "image_uri". The camera is launched
 * with request code 4096 after a permission check, and the gallery is launched with 4097.
 * onActivityResult turns the returned Uri into a file path and calls uploadImage. uploadImage
 * shows a loading dialog, then decodes, scales, rotates and saves the image on a ThreadExecutor
 * thread. It reports back through WeakPageHandler, which dismisses the dialog, sets the result and
 * finishes. A non-OK result, cancel, the back key or a failed decode closes the page with no
 * result.
 */
package com.valdevia.photograph;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.autonavi.gdtaojin.camera.CameraInterface;
import com.autonavi.minimap.common.R;
import com.autonavi.utils.graphics.CameraUtil;
import com.autonavi.utils.os.ThreadExecutor;
import com.autonavi.utils.ui.NoDBClickUtil;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.ErrorLogger;
import unnamed.LoadingDialog;
import unnamed.ToastService;
import unnamed.PageHolder;
import unnamed.ServiceLocator2;
import unnamed.PathUtils;
import unnamed.NaviRouteHelper;
import unnamed.RouteResultListener;
import unnamed.GalleryHelper;
import unnamed.PermissionGuide;
import unnamed.PermissionChecker;
import unnamed.PermissionResult;
import unnamed.CameraUtils;
import unnamed.LaunchCameraPresenter;
import unnamed.BitmapUtils;

public class H5LaunchCameraAndGalleryPage extends AbstractBasePage<LaunchCameraPresenter> implements PageTheme.Transparent {

    /**
     * The folder for the processed copies, computed once when the class loads.
     */
    public static final String imageDir = PathUtils.getAppDataPath() + File.separator + "h5_image" + File.separator;

    public View launchCameraContainer;
    public View cameraItem, galleryItem;
    public View cancelButton;
    public LoadingDialog progressDialog;
    /**
     * Built when the page is constructed, so it runs on that thread's looper. It holds the page
     * only weakly, so a pending message does not keep a closed page alive.
     */
    public final Handler handler = new WeakPageHandler(this);

    @Override
    public LaunchCameraPresenter createPresenter() {
        return new LaunchCameraPresenter(this);
    }

    @Override
    public void setup() {
        bindViews(getRootView());
    }

    @Override
    public void onPageCreate(Context context) {
        super.onPageCreate(context);
        setContentView(R.layout.h5_launch_camera_and_gallery_fragment);
    }

    public final void bindViews(View view) {
        launchCameraContainer = view.findViewById(R.id.launch_camera_container);
        cameraItem = view.findViewById(R.id.camera_item);
        galleryItem = view.findViewById(R.id.gallery_item);
        cancelButton = view.findViewById(R.id.cancel_button);

        // A tap on the background closes the page without a result, the same as cancel.
        NoDBClickUtil.setOnClickListener(launchCameraContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        NoDBClickUtil.setOnClickListener(cameraItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraWithPermission(H5LaunchCameraAndGalleryPage.this);
            }
        });

        NoDBClickUtil.setOnClickListener(galleryItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4097 must match the gallery case in onActivityResult.
                GalleryHelper.openGallery(H5LaunchCameraAndGalleryPage.this.getActivity(), 4097);
            }
        });

        NoDBClickUtil.setOnClickListener(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * There are three outcomes. If the permission is already granted, the camera opens. If a
     * rationale is due, PermissionGuide is shown and the camera does not open. Otherwise a request
     * is made, and onPermissionResult opens the camera only if it is granted. A denial leaves the
     * sheet open.
     */
    public void openCameraWithPermission(PageHolder fragment) {
        if (fragment == null) {
            return;
        }
        if (ServiceLocator2.getService(PermissionChecker.class).hasPermission(Manifest.permission.CAMERA)) {
            openCamera();
            return;
        }
        if (ServiceLocator2.getService(PermissionChecker.class).shouldShowRationale(Manifest.permission.CAMERA)) {
            PermissionGuide.show(fragment);
            return;
        }
        ServiceLocator2.getService(PermissionChecker.class).requestPermission(Manifest.permission.CAMERA, H5LaunchCameraAndGalleryPage.this::onPermissionResult);
    }

    private void onPermissionResult(PermissionResult result) {
        if (result.isGranted()) {
            openCamera();
        }
    }

    public final void openCamera() {
        try {
            // 4096 is the request code that onActivityResult matches. The callback passed here
            // is empty, so the photo arrives only through the activity result.
            CameraUtils.launchCamera(PathUtils.getExternalPath() + File.separator + "h5_image",
                    false, getActivity(), 4096, new com.valdevia.global.Callback<Object>() {

                        @Override
                        public void callback(Object response) {
                        }

                        // Camera errors reported through this callback are ignored.
                        @Override
                        public void error(Throwable throwable, boolean handled) {

                        }
                    }, false, false);
        } catch (ActivityNotFoundException e) {
            // 启动相机发生异常
            ServiceLocator2.getService(ToastService.class)
                    .showToast("您设备上的照相机功能异常，请确认。");
        }
    }

    // Request codes: 4096 = camera, 4097 = gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out of the camera, closes the page without
        // setting a result.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 4097: {
                    // 3000 is the preferred size that uploadImage passes to both decodeFile and
                    // scaleBitmap.
                    String imagePath = uriToFilePath(data.getData(), 4097);
                    uploadImage(imagePath, 3000);
                    break;
                }
                case 4096: {
                    // The camera branch checks for a null intent and passes a null Uri to
                    // uriToFilePath in that case.
                    String imagePath = uriToFilePath(data == null ? null : data.getData(), 4096);
                    uploadImage(imagePath, 3000);
                    break;
                }
            }
        } else {
            finish();
        }
    }

    /**
     * The resolver is chosen by request code, and any other code gives null. An exception is
     * logged at debug level and also gives null.
     */
    public final String uriToFilePath(Uri uri, int requestCode) {
        String filePath = null;
        try {
            if (requestCode == 4096) {
                filePath = CameraInterface.getPicturePathByURI(uri);
            }
            if (requestCode == 4097) {
                filePath = CameraUtil.getImagePath(getActivity(), uri);
            }
        } catch (Exception e) {
            ErrorLogger.debug("uri2FilePath", "uri2FilePath exception: " + e.getMessage());
        }
        return filePath;
    }

    public final void uploadImage(final String imagePath, final int preferredSize) {
        // The dialog is shown on the calling thread before the work is posted. Every path that
        // follows must dismiss it through the handler.
        showLoadingDialog("上传中...");
        ThreadExecutor.post(() -> {
            // This runs on a ThreadExecutor thread, so every UI step goes back to the page's
            // looper through the handler.
            Bitmap bmp = BitmapUtils.decodeFile(imagePath, preferredSize);
            // On a failed decode the loading dialog is dismissed and the page is closed.
            if (bmp == null) {
                handler.post(() -> {
                    dismissLoadingDialog();
                    finish();
                });
                return;
            }

            ErrorLogger.debug("Tavrin", "bmp.width = " + bmp.getWidth() + ", bmp.height = " + bmp.getHeight());

            Bitmap scaledBmp = BitmapUtils.scaleBitmap(bmp, preferredSize);
            // The original is recycled only when scaleBitmap returned a new object. If it returned
            // the same instance, recycling it would destroy the bitmap saved below.
            if (scaledBmp != bmp) {
                BitmapUtils.recycleBitmap(bmp);
            }

            ErrorLogger.debug("Tavrin", "scaledBmp.width = " + scaledBmp.getWidth() + ", scaledBmp.height = " + scaledBmp.getHeight());

            // The rotation is read from the source file and applied when saveToDir writes the copy
            // into imageDir.
            int rotation = BitmapUtils.readRotation(imagePath);

            String savedImagePath = BitmapUtils.saveToDir(imageDir, scaledBmp, rotation);

            ErrorLogger.debug("Tavrin", "imagePath = " + imagePath);
            ErrorLogger.debug("Tavrin", "savedImagePath = " + savedImagePath);

            //回调
            Message message = new Message();
            // what=1 is the only code handleMessage acts on. obj carries the saved path.
            message.what = 1;
            message.obj = savedImagePath;
            handler.sendMessage(message);
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * The dialog is created once, on the top activity, and neither back nor an outside touch can
     * cancel it. Later calls only update its message and show it if it is hidden.
     */
    public final void showLoadingDialog(String title) {
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(
                        AMapAppGlobal.getTopActivity(), title);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
            }
            progressDialog.setMessage(title);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void dismissLoadingDialog() {
        if (progressDialog != null) {
            // It is set to null so the next showLoadingDialog builds a new dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static class WeakPageHandler extends Handler {

        public WeakReference<H5LaunchCameraAndGalleryPage> pageRef;

        public WeakPageHandler(H5LaunchCameraAndGalleryPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            H5LaunchCameraAndGalleryPage page = pageRef.get();
            // If the page has already been collected, the message is dropped.
            if (page == null) {
                return;
            }

            if (msg.what == 1) {
                callDismissLoading(page);
                String imagePath = (String) msg.obj;

                RouteResultListener arguments = new RouteResultListener();
                // The result is set before finish() so the opening page receives the file Uri
                // under "image_uri".
                arguments.putObject("image_uri", Uri.fromFile(new File(imagePath)));
                page.setPageResult(NaviRouteHelper.RouteCallback.OK, arguments);

                page.finish();
            }
        }
    }

    /**
     * A static route used by WeakPageHandler to reach dismissLoadingDialog.
     */
    public static void callDismissLoading(H5LaunchCameraAndGalleryPage page) {
        page.dismissLoadingDialog();
    }

}
