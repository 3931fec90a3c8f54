package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.webkit.PermissionRequest;

import com.valdevia.widget.webview.inner.SafeWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = FaceAreaApp.start();
    }

    /** A page's request for the camera and microphone, recording the answer. */
    private static PermissionRequest mediaRequest(List<String> answers) {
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
        client.onPermissionRequest(mediaRequest(answers));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        client.onPermissionRequest(mediaRequest(answers));
        assertEquals("[deny, grant [" + PermissionRequest.RESOURCE_VIDEO_CAPTURE + ", "
                + PermissionRequest.RESOURCE_AUDIO_CAPTURE + "]]", answers.toString());
    }
}
