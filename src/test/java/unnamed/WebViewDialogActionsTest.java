/*
 * Checks that prompt() calls in a page shown by the web view dialog reach its H5 actions and that
 * each answer is loaded back into the page as a call to the named callback. The page body is
 * fetched from the mock server, each prompt argument is fed by hand to the dialog's chrome client,
 * and the URL it loads next is parsed as the answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogActionsTest {
    @Test
    public void thePagesPromptsReachTheH5Actions() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The page makes two prompts: device info, then fileToBase64 with an empty file path.
            server.enqueue(new MockResponse().setBody("<script>"
                    + "prompt('{\"_action\":\"getDeviceInfo\",\"callbackId\":\"cb\"}');"
                    + "prompt('{\"_action\":\"fileToBase64\",\"callbackId\":\"cb\",\"filePath\":\"\"}');</script>"));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The dialog opens the mock server's /h5 address.
            WebViewDialog dialog = new WebViewDialog(activity, true, server.url("/h5").toString(), false);
            dialog.show();
            // No JavaScript runs here: each prompt() of the page the dialog loaded goes to its chrome client
            // as the web view hands it.
            String url = shadowOf(dialog.webView).getLastLoadedUrl();
            // The served body is read again so the test can find the prompt calls in it.
            String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            List<JSONObject> answers = new ArrayList<>();
            // Non-greedy capture takes each prompt's single-quoted JSON argument, one per match.
            for (Matcher call = Pattern.compile("prompt\\('(.*?)'\\)").matcher(page); call.find(); ) {
                dialog.webView.getWebChromeClient()
                        .onJsPrompt(dialog.webView, url, call.group(1), "", JsActionsTest.promptResult());
                String answer = shadowOf(dialog.webView).getLastLoadedUrl();
                // The answer comes back as "javascript:cb(...)"; stripping the prefix and the
                // closing bracket leaves the JSON.
                answers.add(new JSONObject(answer.substring("javascript:cb(".length(), answer.length() - 1)));
            }
            assertEquals("getDeviceInfo", answers.get(0).getString("_action"));
            // Device info reports sdk_int as 35 in this environment.
            assertEquals(35, answers.get(0).getJSONObject("content").getInt("sdk_int"));
            // fileToBase64 with an empty path answers with result -1.
            assertEquals(-1, answers.get(1).getInt("result"));
        }
    }
}
