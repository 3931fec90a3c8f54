package com.valdevia.pag.core;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

import unnamed.DownloadListener;
import unnamed.NetworkBridge;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;
import unnamed.DownloadResponse;
import unnamed.AnimationListener;
import unnamed.DownloadCallback2;
import unnamed.PagAnimationView;

@Keep
public class PagServiceImpl implements PagAnimationView {

    /**
     * Static, so registrations are shared by all instances and kept until removeAnimationListener
     * is called for that view; values are the wrappers passed to addListener.
     */
    private static final HashMap<PAGImageView, PAGImageView.PAGImageViewListener> sListeners = new HashMap<>();

    @Override
    public void addAnimationListener(View view, final AnimationListener listener) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        // Each wrapper forwards SDK events without the view argument; a null listener still
        // registers a wrapper that does nothing.
        PAGImageView.PAGImageViewListener pagImageViewListener = new PAGImageView.PAGImageViewListener() {
            @Override
            public void onAnimationCancel(PAGImageView pagImageView) {
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(PAGImageView pagImageView) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }

            @Override
            public void onAnimationStart(PAGImageView pagImageView) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationUpdate(PAGImageView pagImageView) {
                if (listener != null) {
                    listener.onAnimationUpdate();
                }
            }
        };

        PAGImageView pagImageView = (PAGImageView) view;
        // The new wrapper is attached before the old one is detached, so for a moment both are on
        // the view.
        pagImageView.addListener(pagImageViewListener);
        // Adding again replaces the listener previously registered for this view.
        PAGImageView.PAGImageViewListener previous = sListeners.put(pagImageView, pagImageViewListener);
        if (previous != null) {
            pagImageView.removeListener(previous);
        }
    }

    @Override
    public void cancelAnimation(View view, int frameIndex) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        // Cancelling here is a pause followed by a seek, so the view stays on frameIndex and can
        // be played again later.
        pagImageView.pause();
        pagImageView.setCurrentFrame(frameIndex);
    }

    /**
     * Prefix for setAssetsPath; the caller's relative asset path is joined onto it.
     */
    private static final String PAG_ASSETS_PARENT_FOLDER = "assets://pag";

    @Override
    public java.io.File getPagFile(String path) {
        File file = new File(path);
        // Only a directory is searched; a path naming a .pag file directly, or a missing path,
        // gives null.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed, which is treated as not
            // found.
            if (files == null) {
                return null;
            }
            for (File f : files) {
                if (!f.isDirectory()) {
                    String filePath = f.getAbsolutePath().toLowerCase();
                    String fileName = f.getName().toLowerCase();
                    // The match ignores case, so a.PAG counts, and skips names starting with a dot
                    // such as .x.pag.
                    if (filePath.endsWith(".pag") && !fileName.startsWith(".")) {
                        return f;
                    }
                } else {
                    // Subdirectories are searched depth-first and the first match in listFiles
                    // order wins; that order is not guaranteed to be sorted.
                    File pagFile = getPagFile(f.getAbsolutePath());
                    if (pagFile != null) {
                        return pagFile;
                    }
                }
            }

        }
        return null;
    }

    @Override
    public boolean isPlaying(View view) {
        if (!(view instanceof PAGImageView)) {
            return false;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        return pagImageView.isPlaying();
    }

    @Override
    public View onCreateView() {
        Application app = ServiceLocator2.getService(ServiceProvider.class).getAppContext().getApplication();
        return new PAGImageView(app);
    }

    @Override
    public int pauseAnimation(View view) {
        if (!(view instanceof PAGImageView)) {
            return 0;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        pagImageView.pause();
        // Returns the frame it stopped on, so the caller can pass it back to playAnimation or
        // resumeAnimation; a non-PAG view gives 0.
        return pagImageView.currentFrame();
    }

    @Override
    public void playAnimation(View view, int currentFrame) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        // Seeks before playing, so playback starts from currentFrame; resumeAnimation runs the
        // same two steps.
        pagImageView.setCurrentFrame(currentFrame);
        pagImageView.play();
    }

    @Override
    public void removeAnimationListener(View view) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        // Scans every entry and compares by identity, detaching the wrapper from the view before
        // dropping the entry; a view never registered is left unchanged.
        Iterator<Map.Entry<PAGImageView, PAGImageView.PAGImageViewListener>> iterator = sListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PAGImageView, PAGImageView.PAGImageViewListener> entry = iterator.next();
            if (entry.getKey() == view) {
                ((PAGImageView) view).removeListener(entry.getValue());
                iterator.remove();
            }
        }
    }

    @Override
    public void resumeAnimation(View view, int currentFrame) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        pagImageView.setCurrentFrame(currentFrame);
        pagImageView.play();
    }

    @Override
    public void setAssetsPath(View view, String assetsPath, int currentFrame) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        if (TextUtils.isEmpty(assetsPath)) {
            return;
        }

        String result = PAG_ASSETS_PARENT_FOLDER + assetsPath;
        String separator = File.separator;
        if (!assetsPath.startsWith(separator)) {
            result = PAG_ASSETS_PARENT_FOLDER + separator + assetsPath;
        }

        PAGImageView pagImageView = (PAGImageView) view;
        pagImageView.setPath(result);
        pagImageView.setCurrentFrame(currentFrame);
    }

    @Override
    public boolean setData(View view, byte[] data, int currentFrame) {
        if (!(view instanceof PAGImageView)) {
            return false;
        }
        // PAGFile.Load parses the bytes; a null result returns false before the view is touched,
        // so it keeps its previous content.
        PAGFile pagFile = PAGFile.Load(data);
        if (pagFile == null) {
            return false;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        pagImageView.setComposition(pagFile);
        pagImageView.setCurrentFrame(currentFrame);
        return true;
    }

    @Override
    public boolean setPath(View view, String path, int currentFrame) {
        if (!(view instanceof PAGImageView)) {
            return false;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        // The frame is set after the new path loads; the result reports whether loading
        // succeeded.
        boolean loaded = pagImageView.setPath(path);
        pagImageView.setCurrentFrame(currentFrame);
        return loaded;
    }

    @Override
    public void setRenderScale(View view, float renderScale) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        pagImageView.setRenderScale(renderScale);
    }

    @Override
    public void setRepeatCount(View view, int count) {
        if (!(view instanceof PAGImageView)) {
            return;
        }
        PAGImageView pagImageView = (PAGImageView) view;
        pagImageView.setRepeatCount(count);
    }

    @Override
    public void startDownloadPag(String url, String filePath, final DownloadCallback2 callback) {
        // If a put fails, the partly filled params are still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("url", url);
            params.put("file_path", filePath);
            params.put("channel", 1);
            params.put("priority", 50);
        } catch (JSONException e) {
            // ignore
        }
        DownloadListener listener = new DownloadListener() {
            // Headers and progress are ignored; the callback learns only the final outcome.
            @Override
            public void onHeadersReceived(long totalLen, Map<String, List<String>> headers, int lastModify) {
            }

            @Override
            public void onProgress(long progress, long totalLen) {

            }

            @Override
            public void onSuccess(DownloadResponse response) {
                if (null != callback) {
                    // A null callback is allowed; the listener is still registered and outcomes
                    // are simply dropped.
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(int source, int errorCode) {
                if (null != callback) {
                    callback.onError();
                }
            }
        };

        NetworkBridge networkBridge = ServiceLocator2.getService(NetworkBridge.class);
        // The serialized params string is what registerListener receives, together with the
        // listener that gets the outcome.
        networkBridge.registerListener(params.toString(), listener);
    }
}
