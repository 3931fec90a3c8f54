/*
 * Routes a WebView's browser events. Title and progress changes refresh a SafeWebView, and JS
 * prompts go to it first. Fullscreen custom views swap the WebView for a container set beforehand.
 * Camera and microphone requests from the page become Android runtime permissions.
 */
package unnamed;

import android.Manifest;
import android.util.Pair;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valdevia.widget.webview.inner.SafeWebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewChromeClient extends WebChromeClient {

    private WebView webView;
    private FrameLayout customViewContainer;
    /**
     * True between a handled show and hide; it blocks a second show and a hide with nothing shown.
     */
    private boolean isCustomViewShown;
    private FullscreenListener fullscreenListener;

    public WebViewChromeClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(view instanceof SafeWebView){
            ((SafeWebView)view).refreshState(view);
        }

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view instanceof SafeWebView) {
            ((SafeWebView) view).refreshState(view);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without a container set through setCustomViewContainer, fullscreen requests are ignored.
        if (customViewContainer == null) {
            return;
        }

        // A show while a view is already up is ignored and keeps the first view.
        if (!isCustomViewShown) {
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            isCustomViewShown = true;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(true);
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (customViewContainer == null) {
            return;
        }

        if (isCustomViewShown) {
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            // Removes every child of the container, not only the view added on show.
            customViewContainer.removeAllViews();
            isCustomViewShown = false;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(false);
            }
        }
    }

    public void setCustomViewContainer(FrameLayout customViewContainer) {
        this.customViewContainer = customViewContainer;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof SafeWebView) {
            // SafeWebView gets the first chance. If it returns false, or the view is another type,
            // default handling applies.
            if (((SafeWebView) view).handleJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        String[] resources = request.getResources();
        // A null or empty resource list is denied outright.
        if (resources == null || resources.length < 1) {
            request.deny();
            return;
        }
        Pair<List<String>, List<String>> permissionPair = resourcesToPermissions(resources);
        // Denied whole when nothing asked for is video or audio capture.
        if (permissionPair.first.isEmpty()) {
            request.deny();
            return;
        }
        String[] permissions = toStringArray(permissionPair.first);
        // Only the recognized resources are granted; a request for video plus some other resource
        // grants video alone.
        final String[] grantedResources = toStringArray(permissionPair.second);
        PermissionChecker checker = ServiceLocator2.getService(PermissionChecker.class);
        // The system prompt only appears for permissions not already held.
        if (checker.hasPermissions(permissions)) {
            request.grant(grantedResources);
            return;
        }

        checker.requestPermissions(permissions, new PermissionCallback() {
            @Override
            public void onResult(PermissionResult result) {
                if (result.isAllGranted()) {
                    request.grant(grantedResources);
                } else if (result.isAllDenied()) {
                    request.deny();
                } else {
                    // Partial grants map back to resources; camera allowed with the microphone
                    // refused grants only RESOURCE_VIDEO_CAPTURE.
                    List<String> grantedSubset = mapPermissionsToResources(result.getGrantedPermissions());
                    request.grant(toStringArray(grantedSubset));
                }
            }
        });
    }

    /**
     * Returns parallel lists in the same order, Android permissions first and matching resources
     * second. Unrecognized resources are dropped and duplicates are kept.
     */
    private Pair<List<String>, List<String>> resourcesToPermissions(String[] resources) {
        List<String> permissions = new ArrayList<>();
        List<String> filteredResources = new ArrayList<>();
        for (String res : resources) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(res)) {
                permissions.add(Manifest.permission.CAMERA);
                filteredResources.add(res);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(res)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
                filteredResources.add(res);
            }
        }
        return new Pair<>(permissions, filteredResources);
    }

    private String[] toStringArray(List<String> list) {
        return list.toArray(new String[list.size()]);
    }

    /**
     * Reverses resourcesToPermissions for granted permissions; null or empty input gives an empty
     * list.
     */
    private List<String> mapPermissionsToResources(List<String> permissions) {
        List<String> resources = new ArrayList<>();
        if (permissions == null || permissions.isEmpty()) {
            return resources;
        }

        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                resources.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                resources.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
            }
        }
        return resources;
    }

}
