/*
 * Adapts a generic View-based Lottie interface onto LottieAnimationView: every view method first
 * checks the view's type and quietly does nothing for any other view, including null. onCreateView
 * makes the views from the application context found through ServiceLocator2. setAssetsPath
 * resolves animation and image paths under a fixed asset root. The composition loaders apply
 * results through callbacks, and startDownloadLottie hands a JSON-encoded request to NetworkBridge
 * and forwards only its success or failure.
 */
package com.valdevia.lottie.core;

import android.animation.Animator;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.autonavi.utils.os.UiExecutor;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadListener;
import unnamed.ErrorLogger;
import unnamed.DownloadResponse;
import unnamed.ImageAssetCallback;
import unnamed.JsonLoadCallback;
import unnamed.LottieDownloadCallback;
import unnamed.LottieService;
import unnamed.NetworkBridge;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;
import unnamed.ViewCallback;

@Keep
public class LottieServiceImpl implements LottieService {

    /**
     * Appended to the animation file's own directory when setAssetsPath gets no imagesName.
     */
    private static final String LOTTIE_IMAGE_PATH_NAME = File.separator + "images";
    /**
     * Relative root that setAssetsPath puts in front of both the animation path and the image
     * folder.
     */
    private static final String LOTTIE_ASSETS_PARENT_FOLDER = "lottie/ajx";

    @Override
    public void cancelAnimation(final View lottie, final float endProgress) {
        // instanceof is false for null, so a null view is ignored here and in every method below
        // that uses this check.
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        LottieAnimationView lottieView = (LottieAnimationView) lottie;
        // Cancel comes first so the running animator cannot move the frame past the progress set
        // on the next line.
        lottieView.cancelAnimation();
        lottieView.setProgress(endProgress);
    }

    @Override
    public void cancelAnimation(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).cancelAnimation();
    }

    @Override
    public boolean isAnimating(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return false;
        }
        LottieAnimationView lottieView = (LottieAnimationView) lottie;
        return lottieView.isAnimating();
    }

    /**
     * Depth-first search that returns the first file whose name ends in ".json" (any case) and
     * does not start with a dot, in whatever order listFiles gives. It returns null when the path
     * is not a directory or nothing matches. Example: dir/sub/anim.json is found through the
     * recursive call when dir holds only the folder sub.
     */
    @Override
    public File getLottieJson(String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (!file.isDirectory()) {
                    if (file.getAbsolutePath().toLowerCase().endsWith(".json") && !file.getName().toLowerCase().startsWith(".")) {
                        return file;
                    }
                } else {
                    // A null result from a subfolder lets the loop go on to the next entry instead
                    // of ending the search.
                    File found = getLottieJson(file.getAbsolutePath());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setAssetsPath(final View lottie, final String assetsPath, final String imagesName, final float progress) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        // Returns before the try block, so an empty path leaves the view unchanged.
        if (TextUtils.isEmpty(assetsPath)) {
            return;
        }
        try {
            final LottieAnimationView lottieView = (LottieAnimationView) lottie;
            // With or without a leading separator, both "/foo/a.json" and "foo/a.json" become
            // "lottie/ajx/foo/a.json".
            String path = LOTTIE_ASSETS_PARENT_FOLDER + assetsPath;
            if (!assetsPath.startsWith(File.separator)) {
                path = LOTTIE_ASSETS_PARENT_FOLDER + File.separator + assetsPath;
            }
            if (!TextUtils.isEmpty(imagesName)) {
                String assetsFolder = LOTTIE_ASSETS_PARENT_FOLDER + imagesName;
                if (!imagesName.startsWith(File.separator)) {
                    assetsFolder = LOTTIE_ASSETS_PARENT_FOLDER + File.separator + imagesName;
                }
                // The folder is forced to end in a separator: "img" becomes "lottie/ajx/img/".
                if (!assetsFolder.endsWith(File.separator)) {
                    assetsFolder += File.separator;
                }
                lottieView.setImageAssetsFolder(assetsFolder);
            } else {
                // The path always contains the "/" of the root, so lastIndexOf is never -1.
                // Example: "lottie/ajx/foo/a.json" gives "lottie/ajx/foo/images".
                String folder = path.substring(0, path.lastIndexOf("/"));
                lottieView.setImageAssetsFolder(folder + LOTTIE_IMAGE_PATH_NAME);
            }
            // A missing or bad asset fails later on the main thread; it is logged, not thrown.
            lottieView.setFailureListener(ErrorLogger::log);
            lottieView.setAnimation(path);
            // Lets a later load of the same asset path reuse the parsed composition.
            lottieView.setCacheComposition(true);
            // Shows this frame (0 to 1) without starting playback.
            lottieView.setProgress(progress);
        } catch (Exception e) {

        }
    }

    @Override
    public void resumeAnimation(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        LottieAnimationView lottieView = (LottieAnimationView) lottie;
        lottieView.resumeAnimation();
    }

    @Override
    public void setScaleType(final View lottie, final ImageView.ScaleType scaleType) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setScaleType(scaleType);
    }

    @Override
    public void addAnimatorListener(final View lottie, final Animator.AnimatorListener listener) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).addAnimatorListener(listener);
    }

    @Override
    public void pauseAnimation(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).pauseAnimation();
    }

    @Override
    public void removeAnimationListener(final View lottie, final Animator.AnimatorListener listener) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).removeAnimatorListener(listener);
    }

    @Override
    public void setAnimation(final View lottie, final String animationName) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setFailureListener(ErrorLogger::log);
        ((LottieAnimationView) lottie).setAnimation(animationName);
    }

    @Override
    public void playAnimation(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).playAnimation();
    }

    @Override
    public void clearAnimation(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        // Called through View without the Lottie cast, unlike the other methods.
        lottie.clearAnimation();
    }

    @Override
    public void setImageAssetsFolder(final View lottie, final String imageAssetsFolder) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setImageAssetsFolder(imageAssetsFolder);
    }

    @Override
    public void setProgress(final View lottie, final float progress) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setProgress(progress);
    }

    /**
     * Both bounds are fractions of the animation from 0 to 1.
     */
    @Override
    public void setMinAndMaxProgress(final View lottie, @FloatRange(from = 0f, to = 1f) float minProgress, @FloatRange(from = 0f, to = 1f) float maxProgress) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setMinAndMaxProgress(minProgress, maxProgress);
    }

    @Override
    public void setSpeed(final View lottie, final float speed) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setSpeed(speed);
    }

    @Override
    public void reverseAnimationSpeed(final View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).reverseAnimationSpeed();
    }

    @Override
    public void enableMergePathsForKitKatAndAbove(final View lottie, final boolean enableMergePathsForKitKatAndAbove) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).enableMergePathsForKitKatAndAbove(enableMergePathsForKitKatAndAbove);

    }

    @Override
    public void setIgnoreDisabledSystemAnimations(final View lottie, final boolean ignoreDisabledSystemAnimations) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setIgnoreDisabledSystemAnimations(ignoreDisabledSystemAnimations);
    }

    @Override
    public void fromAssetFileName(final View lottie, final String fileName, final ViewCallback callback) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        // The asset is read with the application context, so no activity is needed.
        final ServiceProvider sp = ServiceLocator2.getService(ServiceProvider.class);
        Application application = sp.getAppContext().getApplication();
        LottieComposition.Factory.fromAssetFileName(application, fileName, composition -> {
            // A null composition skips both the callback and setComposition. Otherwise the
            // callback sees the view before the composition is applied.
            if (composition != null) {
                if (null != callback) callback.onView(lottie);
                ((LottieAnimationView) lottie).setComposition(composition);
            }
        });
    }

    @Override
    public void loadJsonData(final View lottie, final String jsonData, final JsonLoadCallback jsonLoadCallback) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        // Parsing may finish off the main thread, so applying the result is posted through
        // UiExecutor. The callback gets the composition's image-asset count before the view
        // receives it.
        LottieComposition.Factory.fromJsonString(jsonData, composition -> {
            if (composition != null) {
                UiExecutor.post(() -> {
                    if (jsonLoadCallback != null) jsonLoadCallback.onLoaded(lottie, composition.getImages().size());
                    ((LottieAnimationView) lottie).setComposition(composition);
                });
            }
        });
    }

    @Override
    public void startDownloadLottie(String url, String filePath, final LottieDownloadCallback downloadCallback) {
        // The listener is registered under the serialized form of these four parameters.
        JSONObject params = new JSONObject();
        try {
            params.put("url", url);
            params.put("file_path", filePath);
            params.put("channel", 1);
            params.put("priority", 50);
        } catch (JSONException ignored) {
        }

        NetworkBridge networkBridge = ServiceLocator2.getService(NetworkBridge.class);
        networkBridge.registerListener(params.toString(), new DownloadListener() {
            // Error codes are not passed on; the callback only learns that the download failed.
            @Override
            public void onFailure(int errorCode, int netErrorCode) {
                if (downloadCallback != null) downloadCallback.onError();
            }

            @Override
            public void onSuccess(DownloadResponse downloadResponse) {
                if (downloadCallback != null) downloadCallback.onFinish();
            }

            // Progress and header events are received but not forwarded.
            @Override
            public void onProgress(long downloadSpeed, long totalLength) {
            }

            @Override
            public void onHeadersReceived(long bytesReceived, Map<String, List<String>> headerFields, int statusCode) {

            }
        });
    }

    @Override
    public void loadJsonProperty(View lottie) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        LottieAnimationView lottieView = (LottieAnimationView) lottie;
        // Resets scale to 1, crop mode and the first frame, undoing the scaling that
        // setLoadingLottie applies.
        lottieView.setScaleX(1.0f);
        lottieView.setScaleY(1.0f);
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lottieView.setProgress(0);
    }

    /**
     * Lottie needs min <= max, so a request with start greater than end swaps the bounds and runs
     * backwards at speed -1. Equal values take the reverse branch.
     */
    @Override
    public void playAnimation(View lottie, float startProgress, float endProgress) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        LottieAnimationView view = (LottieAnimationView) lottie;
        // Example: start 0.8, end 0.2 sets bounds 0.2 to 0.8 and plays from 0.8 down to 0.2 at
        // speed -1.
        if (startProgress < endProgress) {
            view.setMinAndMaxProgress(startProgress, endProgress);
            view.setSpeed(1);
        } else {
            view.setMinAndMaxProgress(endProgress, startProgress);
            view.setSpeed(-1);
        }
        view.playAnimation();
    }

    @Override
    public void setLoop(View lottie, boolean loop) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).loop(loop);
    }

    @Override
    public View onCreateView() {
        final ServiceProvider sp = ServiceLocator2.getService(ServiceProvider.class);
        Application application = sp.getAppContext().getApplication();
        // The view is bound to the application context, not to an activity.
        return new LottieAnimationView(application);
    }

    @Override
    public void setImageAssetDelegate(final View lottie, final ImageAssetCallback callback) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        ((LottieAnimationView) lottie).setImageAssetDelegate(new ImageAssetDelegate() {
            @Nullable
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                // Only the asset's file name reaches the callback. Without a callback, null is
                // returned for every image.
                if (null != callback) {
                    return callback.getBitmap(asset.getFileName());
                }
                return null;
            }
        });
    }

    @Override
    public void setLoadingLottie(View lottie, float width, float height, boolean loop) {
        if (!(lottie instanceof LottieAnimationView)) {
            return;
        }
        LottieAnimationView lottieView = (LottieAnimationView) lottie;
        // Scale so that the smaller positive side becomes 80
        if (height >= width && width > 0) {
            // Example: width 40, height 100 gives scale 2. Width 200, height 100 falls to the next
            // branch and gives 0.8.
            float scale = 80f / width;
            lottieView.setScaleX(scale);
            lottieView.setScaleY(scale);
        } else if (height > 0) {
            float scale = 80f / height;
            lottieView.setScaleX(scale);
            lottieView.setScaleY(scale);
        }
        // Looping and playback start whether or not the scale changed.
        lottieView.loop(loop);
        lottieView.playAnimation();
    }

}
