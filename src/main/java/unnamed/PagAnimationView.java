/*
 * Declares operations on animation views: creating a view, loading content from a path, bytes or
 * assets, controlling playback and repeats, attaching listeners, and downloading files.
 */
package unnamed;

import android.view.View;

import java.io.File;

public interface PagAnimationView {
    int pauseAnimation(View view);

    View onCreateView();

    void resumeAnimation(View view, int flags);

    void setRenderScale(View view, float scale);

    void removeAnimationListener(View view);

    File getPagFile(String name);

    boolean setPath(View view, String path, int flags);

    void addAnimationListener(View view, AnimationListener listener);

    void cancelAnimation(View view, int flags);

    boolean setData(View view, byte[] data, int flags);

    boolean isPlaying(View view);

    /**
     * The result of the download is reported through the callback, since the method returns
     * nothing.
     */
    void startDownloadPag(String url, String fileName, DownloadCallback2 callback);

    void setAssetsPath(View view, String assetsPath, int flags);

    void playAnimation(View view, int flags);

    void setRepeatCount(View view, int repeatCount);
}
