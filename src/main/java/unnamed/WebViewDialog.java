/*
 * A full-window dialog that shows one URL in a SafeWebView, in one of two layouts. One has a title
 * bar whose icon acts as back and whose text follows the page title; the other has agree and
 * disagree buttons that both just dismiss. The constructor picks the layout and sizes the window;
 * onCreate then builds the web view, loads the URL or shows the error panel when offline, and sets
 * up the status bar under MapApplication only. TermsWebViewClient shows or hides the error panel
 * after each load, the refresh listener retries, and onStop detaches and destroys the web view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;
import com.autonavi.minimap.common.R;
import com.valdevia.app.MapApplication;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.webview.inner.SafeWebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Dialog {
    public String url;
    public Context context;
    public SafeWebView webView;
    public ConstraintLayout titleBar;
    public boolean pageLoaded = false;
    /**
     * 是否显示标题bar
     */
    public boolean showTitleBar;
    public boolean fullScreen = false;
    public AppCompatImageView titleIcon;
    public AppCompatTextView titleText;
    public ViewGroup errorPanel;
    public Button refreshButton;

    /**
     * isFull becomes fullScreen, which is applied only in onCreate; isFullCheck forces the cutout
     * mode in applyWindowLayout. url and showTitleBar are only stored here and are read later in
     * onCreate.
     */
    public WebViewDialog(final Context context,boolean showTitleBar,
                         String url, boolean isFull, boolean isFullCheck) {
        super(context);
        this.context =context;
        this.setCancelable(true);
        // Window features have to be requested before content is set, so this call must stay ahead
        // of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(showTitleBar?R.layout.webview_dialog:R.layout.webview_dialog_notitlebar);
        applyWindowLayout(context, showTitleBar, isFullCheck);
        this.url = url;
        this.showTitleBar = showTitleBar;
        this.fullScreen = isFull;
    }

    public WebViewDialog(final Context context,boolean showTitleBar,
                         String url, boolean isFullCheck) {
        this(context,showTitleBar,url,true,isFullCheck);
    }
    @Override
    public void onBackPressed() {
        // Offline, back dismisses at once and skips any page history. Online, it steps back
        // through the history and dismisses only when none is left.
        if (!NetworkChecker.isNetworkAvailable(getContext())) {
            dismiss();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View.OnClickListener listener = v -> dismiss();
        if(showTitleBar){
            titleBar = findViewById(R.id.title_bar_wrapper);
            titleIcon = findViewById(R.id.iv_title_bar);
            titleText = findViewById(R.id.tv_title_bar);
            // The title icon goes through onBackPressed, so it follows the same offline and
            // history rules as the back key.
            titleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }else {
            Button agreeButton = findViewById(R.id.agree);
            int color = ThemeColors.getPrimaryColor();
            // The agree button gets a state drawable built from the theme primary colour at two
            // alpha levels, 225 and 255.
            agreeButton.setBackground(BitmapUtils.createStateDrawable(BitmapUtils.applyAlpha(color, 225),BitmapUtils.applyAlpha(color,255)));
            agreeButton.setTextColor(ThemeColors.getButtonTextColor());
            findViewById(R.id.agree).setOnClickListener(listener);
            findViewById(R.id.disagree).setOnClickListener(listener);
        }
        errorPanel = findViewById(R.id.vg_terms_web_view_container);
        findViewById(R.id.tv_terms_refresh).setOnClickListener(refreshClickListener);
        FrameLayout webViewWrapper = findViewById(R.id.webview_wrapper);
        final FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // FrameLayout margins are in pixels, so this 10-pixel bottom gap does not scale with
        // screen density.
        webViewLayoutParams.bottomMargin = 10;

        refreshButton = findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(refreshClickListener);
        try {
            webView = new SafeWebView(getContext());
            webView.getSettings().setTextZoom(100);
            webViewWrapper.addView(webView, webViewLayoutParams);
            // This must run after the webView field is assigned above, because TitleChromeClient
            // passes dialog.webView to its superclass.
            configureWebView(webView);
            // pageLoaded stays false on this branch, so the first refresh calls loadUrl instead of
            // reload.
            if(!NetworkChecker.isNetworkAvailable(context)){
                this.showErrorPanel();
                if (this.titleText != null) {
                    this.titleText.setText("出错了");
                }
            }else {
                //加载Url
                pageLoaded = true;
                webView.loadUrl(url);
            }
        }catch (Exception e){
            // Any exception while building or loading the web view is reported through JsBridge
            // with the action name and the message, and then the error panel is shown. A
            // JSONException while filling the report is logged, and the report is still sent with
            // whatever was put.
            JSONObject ext = new JSONObject();
            try {
                ext.put("action","WebViewDialog-onCreate-e");
                ext.put("data", e.getMessage());
            } catch (JSONException e2) {
                ErrorLogger.logError("WebViewDialog","onCreate",e2);
            }
            ServiceLocator2.getService(JsBridge.class)
                    .reportLog("WebView", "web_view_monitor", ext.toString());
            this.showErrorPanel();
            if (this.titleText != null) {
                this.titleText.setText("出错了");
            }
        }

        // Outside MapApplication the dialog keeps the default status bar and never applies the
        // full-screen flag.
        if (!(AMapAppGlobal.getApplication() instanceof MapApplication)) {
            return;
        }
        ImmersiveStatusBarUtil.updateSupportFlag(true);
        final View statusBar = findViewById(R.id.statusBar);
        // Only the title-bar layout sets titleBar. Only then is the status bar view sized to the
        // real status bar height and painted with the title bar background.
        if(titleBar!=null){
            int statusBarHeight = ImmersiveStatusBarUtil.getStatusBarHeight(getContext());
            statusBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBar.setBackground(titleBar.getBackground());
        }
        if (fullScreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ImmersiveStatusBarUtil.setStatusBarLightMode(this, Color.parseColor("#00000000"));
    }
    /**
     *  配置WebView
     */
    public final void configureWebView(WebView webView) {
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and uses the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new TitleChromeClient(this));
    }
    @Override
    public void onStop() {
        super.onStop();
        if(webView!=null) {
            try {
                // The view is detached from its parent before it is destroyed. All steps sit in
                // one try, so a throw partway through skips the rest and is only logged.
                ViewParent viewParent = webView.getParent();
                if (viewParent!=null) {
                    ((ViewGroup)viewParent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable e) {
                ErrorLogger.printStackTrace(e);
            }
        }
    }
    /**
     * Created by the field initializer, before the constructor body runs, so it already exists
     * when onCreate calls configureWebView.
     */
    public TermsWebViewClient webViewClient = new TermsWebViewClient(this);

    public static final class TermsWebViewClient extends BaseWebViewClient {
        /**
         * Holds the dialog weakly so that the web view's client does not keep a dismissed dialog
         * alive. The callbacks that need the dialog check it for null first.
         */
        public WeakReference<WebViewDialog> dialogRef;
        public TermsWebViewClient(WebViewDialog dialog) {dialogRef = new WeakReference<>(dialog); }
        /**
         * It is reset in onPageStarted and set by onReceivedError, so when onPageFinished reads
         * it, it reflects only the current load.
         */
        public boolean hasError = false;

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            final WebViewDialog dialog = dialogRef.get();
            if (dialog == null) return;
            if (hasError) {
                dialog.showErrorPanel();
            } else {
                // A load without error hides the panel, and this is the only place where the error
                // panel gets hidden again after a refresh.
                dialog.errorPanel.setVisibility(View.GONE);
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hasError = false;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,String description,String failingUrl) {
            hasError = true;
        }
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            final WebViewDialog dialog = dialogRef.get();
            // With the dialog gone there is no prompt to show, so the load is cancelled.
            if (dialog == null) {
                handler.cancel();
                return;
            }
            final Context context = view.getContext();
            final Dialog sslErrorDialog = new Dialog(context, R.style.dialog_terms);
            sslErrorDialog.setContentView(R.layout.dialog_terms_ssl_error);
            View leftButton = sslErrorDialog.findViewById(R.id.bt_terms_left);
            if (leftButton != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sslErrorDialog.dismiss();
                        handler.cancel();
                    }
                });
            }
            View rightButton = sslErrorDialog.findViewById(R.id.bt_terms_right);
            if (rightButton != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sslErrorDialog.dismiss();
                        handler.proceed();
                    }
                });
            }
            // The prompt cannot be closed by back or by an outside touch, so the handler waits
            // until one of the two buttons is pressed; the left one cancels the load.
            sslErrorDialog.setCanceledOnTouchOutside(false);
            sslErrorDialog.setCancelable(false);
            sslErrorDialog.show();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final WebViewDialog dialog = dialogRef.get();
            // Once the dialog is collected, returning true stops every navigation.
            if (dialog == null) return true;
            Uri uri = Uri.parse(url);
            // Without a title bar the page never navigates in place. An http or https link opens a
            // new title-bar dialog with full screen and no forced cutout mode. Any other scheme,
            // such as mailto, is dropped, and both cases return true.
            if (!dialog.showTitleBar) {
                if ("http".equalsIgnoreCase(uri.getScheme())
                        || "https".equalsIgnoreCase(uri.getScheme())) {
                    new WebViewDialog( dialog.getContext(),true, url,  false).show();
                }
                return true;
            } else if ("http".equalsIgnoreCase(uri.getScheme())
                    || "https".equalsIgnoreCase(uri.getScheme())) {
                // With a title bar, web links go to BaseWebViewClient's handling and all other
                // schemes are blocked.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    }

    public final void setTitleText(final String title) {
        // An empty or null title clears the text. titleText exists only in the title-bar layout,
        // so this must not be called in the other layout.
        if (TextUtils.isEmpty(title)) {
            titleText.setText("");
            return;
        }

        //使用占位符使下述setSpan有效
        SpannableString styledString = new SpannableString(title);
        //大小修改
        styledString.setSpan(new AbsoluteSizeSpan(17, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //粗体设置
        styledString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument of AbsoluteSizeSpan is true, so the 17 is in dip and scales with
        // density; both spans cover the whole title.
        titleText.setText(styledString);
    }
    public static class TitleChromeClient extends WebViewChromeClient {
        public WeakReference<WebViewDialog> dialogRef;
        public TitleChromeClient(WebViewDialog dialog) {
            super(dialog.webView);
            dialogRef = new WeakReference<>(dialog);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null titles are ignored, as is any title whose trimmed text starts with an ASCII
            // letter or digit, so a title such as index.html never shows. A title that starts with
            // a Chinese character, or a blank one, reaches setTitleText.
            if (title == null || title.trim().matches("^[a-zA-Z0-9]+.*")) return;
            WebViewDialog dialog = dialogRef.get();
            // The titleBar check keeps setTitleText away from the no-title-bar layout, where
            // titleText is null.
            if (dialog == null || dialog.titleBar == null) return;
            dialog.setTitleText(title);
        }
    }

    public final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Offline, a toast is shown and nothing reloads.
            if (!NetworkChecker.isNetworkAvailable(context)) {
                ServiceLocator2.getService(ToastService.class)
                        .showToast(context.getString(R.string.net_error_message));
                return;
            }
            if (webView != null) {
                // Reload is used only after onCreate has issued loadUrl; otherwise the first load
                // is started here.
                if (pageLoaded) {
                    webView.reload();
                } else {
                    webView.loadUrl(url);
                }
            }
        }
    };
    public final void showErrorPanel() {
        errorPanel.setVisibility(View.VISIBLE);
    }
    public final void applyWindowLayout(final Context context, final boolean showTitleBar, final boolean isFullCheck) {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Cutout mode exists from API level P. The short-edges mode lets content reach into the
        // cutout when the device reports one or when isFullCheck asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutType cutoutType = DisplayCutoutUtils.getCutoutType(context);
            if (cutoutType == CutoutType.CUTOUT || isFullCheck) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A dim amount of 0 leaves whatever is behind the dialog undarkened, and the window
        // animation style differs between the two layouts.
        window.setDimAmount(0);
        window.setWindowAnimations(showTitleBar ? R.style.PermissionDialog : R.style.PermissionDialogNoamin);
    }

}
