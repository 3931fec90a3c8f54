/*
 * Robolectric tests for the app's web view pieces, each built against the application that setUp
 * starts. A WebViewChromeClient answers a page's camera and microphone request according to the
 * permissions the app itself holds. A WebViewDialog loads its URL, shows or withholds page titles,
 * shows an error panel when loading fails or there is no network, and opens links from the terms
 * page in a second dialog. The dialog tests first register a resumed Activity with AMapAppGlobal
 * through showingActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.webview.inner.SafeWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = FaceAreaApp.start();
    }

    /** A page's request for the camera and microphone, recording the answer. */
    private static PermissionRequest mediaRequest(List<String> answers) {
        // The fake request asks for video, audio and MIDI sysex, and records each answer in order:
        // "deny", or "grant" followed by the resources actually passed. The list therefore shows
        // both the decision and which of the three resources got through.
        return new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://h5.example"); }
            @Override public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE, RESOURCE_MIDI_SYSEX};
            }
            @Override public void grant(String[] resources) { answers.add("grant " + Arrays.toString(resources)); }
            @Override public void deny() { answers.add("deny"); }
        };
    }

    @Test
    public void pageMediaRequestsFollowTheAppsPermissions() {
        WebViewChromeClient client = new WebViewChromeClient(new SafeWebView(app));
        List<String> answers = new ArrayList<>();
        // No permission has been granted to the app yet, so this first request is expected to be
        // denied.
        client.onPermissionRequest(mediaRequest(answers));
        // Once the app holds CAMERA and RECORD_AUDIO, the same request is expected to be granted
        // for only video and audio, with MIDI sysex dropped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        client.onPermissionRequest(mediaRequest(answers));
        assertEquals("[deny, grant [" + PermissionRequest.RESOURCE_VIDEO_CAPTURE + ", "
                + PermissionRequest.RESOURCE_AUDIO_CAPTURE + "]]", answers.toString());
    }

    private Activity showingActivity() {
        // The activity is driven through create, start and resume so that it is in a showing state
        // before it is registered globally and passed to a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        AMapAppGlobal.setActivity(activity);
        return activity;
    }

    @Test
    public void titledDialogLoadsThePageAndShowsItsTitle() {
        // The second argument is true here and in the offline test, while the terms test passes
        // false. The last argument is false in every test.
        WebViewDialog dialog = new WebViewDialog(showingActivity(), true, "https://h5.example/terms", false);
        dialog.show();
        assertEquals("https://h5.example/terms", shadowOf(dialog.webView).getLastLoadedUrl());
        dialog.webView.getWebChromeClient().onReceivedTitle(dialog.webView, "Terms of use");
        // A title such as "Terms of use" leaves the title text empty, while the Chinese title
        // below is shown.
        assertEquals("", dialog.titleText.getText().toString());
        dialog.webView.getWebChromeClient().onReceivedTitle(dialog.webView, "服务条款");
        assertEquals("服务条款", dialog.titleText.getText().toString());
        // An error of -2 followed by onPageFinished for the same URL must still leave the error
        // panel visible, so a finished load does not hide an earlier error.
        dialog.webViewClient.onReceivedError(dialog.webView, -2, "offline", "https://h5.example/terms");
        dialog.webViewClient.onPageFinished(dialog.webView, "https://h5.example/terms");
        assertEquals(View.VISIBLE, dialog.errorPanel.getVisibility());
    }

    @Test
    public void offlineDialogShowsTheErrorPanelAndRefreshSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported before show, the dialog is expected to open straight
        // onto its error panel titled "出错了". A refresh while still offline only shows the
        // net_error_message toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebViewDialog dialog = new WebViewDialog(showingActivity(), true, "https://h5.example/terms", false);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.errorPanel.getVisibility());
        assertEquals("出错了", dialog.titleText.getText().toString());
        dialog.refreshButton.performClick();
        assertEquals(app.getString(R.string.net_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsDialogOpensLinksInATitledDialogAndClosesOnAgree() {
        WebViewDialog terms = new WebViewDialog(showingActivity(), false, "https://h5.example/terms", false);
        terms.show();
        // The terms dialog is expected to take over a link load by returning true and to open a
        // new WebViewDialog for that link. ShadowDialog.getLatestDialog picks up that dialog,
        // which shows its title bar and holds the link as its url.
        assertTrue(terms.webViewClient.shouldOverrideUrlLoading(terms.webView, "https://h5.example/privacy"));
        WebViewDialog link = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(link.showTitleBar);
        assertEquals("https://h5.example/privacy", link.url);
        terms.findViewById(R.id.agree).performClick();
        assertFalse(terms.isShowing());
    }
}
