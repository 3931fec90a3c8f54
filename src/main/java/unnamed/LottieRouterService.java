/*
 * Registered through RouterService as a singleton for both LottieService and ServiceComponent,
 * this component answers every LottieService call by handing it to a dynamic proxy. onAppCreate
 * builds that proxy over a ServiceInvocationHandler that receives the implementing class only as a
 * name string. Each override passes its arguments unchanged and returns the proxy's result, so
 * onAppCreate must run before any of them; until then the field is null.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.FloatRange;

import com.valdevia.router.interfaces.annotation.RouterService;

import java.io.File;
import java.lang.reflect.Proxy;

@RouterService(interfaces = {LottieService.class, ServiceComponent.class}, priority = 2900, singleton = true)
public class LottieRouterService extends BaseServiceComponent implements LottieService {
    // Null until onAppCreate assigns it; every override dereferences it without a check.
    public LottieService lottieService;

    @Override // unnamed.BaseServiceComponent
    public void onAppCreate(AppContext appContext) {
        // The superclass runs first, before the proxy exists, so anything it triggers that calls
        // back into this service finds the field still null.
        super.onAppCreate(appContext);
        // Each call on the proxy reaches the handler's invoke with the Method and argument array;
        // the proxy class is defined in this class's loader.
        lottieService = (LottieService) Proxy.newProxyInstance(
                LottieRouterService.class.getClassLoader(),
                new Class[]{LottieService.class},
                new ServiceInvocationHandler("com.valdevia.lottie.core.LottieServiceImpl"));
    }

    @Override
    public void enableMergePathsForKitKatAndAbove(View view, boolean enable) {
        // The boolean is boxed into the argument array the handler receives, with arguments kept
        // in their declared order.
        lottieService.enableMergePathsForKitKatAndAbove(view, enable);
    }

    @Override
    public View onCreateView() {
        return lottieService.onCreateView();
    }

    @Override
    public void fromAssetFileName(View view, String name, ViewCallback callback) {
        lottieService.fromAssetFileName(view, name, callback);
    }

    @Override
    public void setAnimation(View view, String name) {
        lottieService.setAnimation(view, name);
    }

    @Override
    public void setLoop(View view, boolean loop) {
        lottieService.setLoop(view, loop);
    }

    @Override
    public void playAnimation(View view) {
        lottieService.playAnimation(view);
    }

    @Override
    public void playAnimation(View view, float startProgress, float endProgress) {
        // The progress bounds are forwarded as given; nothing here checks their range or order.
        lottieService.playAnimation(view, startProgress, endProgress);
    }

    @Override
    public void cancelAnimation(View view, float endProgress) {
        lottieService.cancelAnimation(view, endProgress);
    }

    @Override
    public void cancelAnimation(View view) {
        lottieService.cancelAnimation(view);
    }

    @Override
    public void pauseAnimation(View view) {
        lottieService.pauseAnimation(view);
    }

    @Override
    public void resumeAnimation(View view) {
        lottieService.resumeAnimation(view);
    }

    @Override // unnamed.LottieService
    public void setIgnoreDisabledSystemAnimations(View view, boolean ignore) {
        lottieService.setIgnoreDisabledSystemAnimations(view, ignore);
    }

    @Override
    public void addAnimatorListener(View view, Animator.AnimatorListener listener) {
        lottieService.addAnimatorListener(view, listener);
    }

    @Override
    public void removeAnimationListener(View view, Animator.AnimatorListener listener) {
        lottieService.removeAnimationListener(view, listener);
    }

    @Override
    public void setMinAndMaxProgress(View view, @FloatRange(from = 0.0d, to = 1.0d) float minProgress, @FloatRange(from = 0.0d, to = 1.0d) float maxProgress) {
        // FloatRange only marks the 0 to 1 range for tools; no runtime check happens before
        // forwarding.
        lottieService.setMinAndMaxProgress(view, minProgress, maxProgress);
    }

    @Override
    public void clearAnimation(View view) {
        lottieService.clearAnimation(view);
    }

    @Override
    public boolean isAnimating(View view) {
        // The primitive result comes back through the proxy, so if the handler's invoke returns
        // null, the proxy throws NullPointerException instead of returning false.
        return lottieService.isAnimating(view);
    }

    @Override
    public void setProgress(View view, float progress) {
        lottieService.setProgress(view, progress);
    }

    @Override
    public void setSpeed(View view, float speed) {
        lottieService.setSpeed(view, speed);
    }

    @Override
    public void loadJsonData(View view, String json, JsonLoadCallback callback) {
        lottieService.loadJsonData(view, json, callback);
    }

    @Override
    public void reverseAnimationSpeed(View view) {
        lottieService.reverseAnimationSpeed(view);
    }

    @Override
    public void setImageAssetDelegate(View view, ImageAssetCallback loader) {
        lottieService.setImageAssetDelegate(view, loader);
    }

    @Override
    public void setImageAssetsFolder(View view, String imageAssetsFolder) {
        lottieService.setImageAssetsFolder(view, imageAssetsFolder);
    }

    @Override
    public void setScaleType(View view, ImageView.ScaleType scaleType) {
        lottieService.setScaleType(view, scaleType);
    }

    @Override
    public void loadJsonProperty(View view) {
        lottieService.loadJsonProperty(view);
    }

    @Override
    public void startDownloadLottie(String url, String localPath, LottieDownloadCallback callback) {
        lottieService.startDownloadLottie(url, localPath, callback);
    }

    @Override
    public File getLottieJson(String url) {
        // Whatever the proxy returns, including null, is handed straight back.
        return lottieService.getLottieJson(url);
    }

    @Override
    public void setAssetsPath(View view, String rootPath, String fileName, float resolution) {
        lottieService.setAssetsPath(view, rootPath, fileName, resolution);
    }

    @Override
    public void setLoadingLottie(View view, float startFrame, float endFrame, boolean loop) {
        lottieService.setLoadingLottie(view, startFrame, endFrame, loop);
    }
}
