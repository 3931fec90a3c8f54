/*
 * Lets callers drive Lottie animations through plain View objects, with no Lottie types in the
 * signatures. onCreateView makes a view; the other view methods take it back to load JSON or
 * assets, control playback, progress and speed, attach animator listeners and show a loading
 * segment. Two methods work without a view: one downloads an animation's JSON from a URL to a
 * local path and reports through a callback, the other returns a File for a URL.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Creates Lottie views and drives them: loading, playback, the loading indicator and downloads.
 * Each view method acts only on the views that onCreateView gives.
 */
public interface LottieService {
    void enableMergePathsForKitKatAndAbove(View view, boolean enable);

    View onCreateView();

    void fromAssetFileName(View view, String name, ViewCallback callback);

    void setAnimation(View view, String name);

    void setLoop(View view, boolean loop);

    void playAnimation(View view);

    /**
     * Progress values are fractions of the animation, from 0 to 1, as in Lottie's own API.
     */
    void playAnimation(View view, float startProgress, float endProgress);

    void cancelAnimation(View view, float endProgress);

    void cancelAnimation(View view);

    void pauseAnimation(View view);

    void resumeAnimation(View view);

    void addAnimatorListener(View view, Animator.AnimatorListener listener);

    void removeAnimationListener(View view, Animator.AnimatorListener listener);

    void setMinAndMaxProgress(View view, float minProgress, float maxProgress);

    void clearAnimation(View view);

    boolean isAnimating(View view);

    void setProgress(View view, float progress);

    void setSpeed(View view, float speed);

    /**
     * Parses the given JSON text for the view; the callback then gets the view and the number of
     * images the animation references.
     */
    void loadJsonData(View view, String json, JsonLoadCallback callback);

    void reverseAnimationSpeed(View view);

    void setImageAssetDelegate(View view, ImageAssetCallback loader);

    void setImageAssetsFolder(View view, String imageAssetsFolder);

    void setScaleType(View view, ImageView.ScaleType scaleType);

    void loadJsonProperty(View view);

    /**
     * Downloads the file at url into localPath and reports the outcome through the callback.
     */
    void startDownloadLottie(String url, String localPath, LottieDownloadCallback callback);

    File getLottieJson(String url);

    void setAssetsPath(View view, String rootPath, String fileName, float resolution);

    /**
     * Sets the frame range the view plays as its loading indicator, once or looping.
     */
    void setLoadingLottie(View view, float startFrame, float endFrame, boolean loop);

    void setIgnoreDisabledSystemAnimations(View view, boolean ignore);
}
