/*
 * Tests the "onekeylogin" module of an AjxContext built on the app FaceAreaApp starts. call
 * invokes a module method with a JsCallback and parses the first argument of the last callback
 * call as JSON. The codes returned depend on whether "umLoginSecret" is set in the app config and
 * on the cloud configuration, and some calls also log onekeyLogin events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private AjxContext page;

    @Before
    public void setUp() {
        page = new AjxContext(1, FaceAreaApp.start(), "login.js", null, null);
    }

    private JSONObject call(String method) throws Exception {
        JsCallback callback = new JsCallback();
        page.invoke("onekeylogin", method, callback);
        // Returns null when the callback was never called; the tests then fail on dereferencing
        // it.
        return callback.calls.isEmpty() ? null : new JSONObject((String) callback.last()[0]);
    }

    private static void appConfig(String key, String value) {
        ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig().set(key, value);
    }

    @Test
    public void supportCheckAnswersTheInitCode() throws Exception {
        // Without a secret, the support check answers code -3 and logs setUMLoginSecretNil.
        assertEquals("{\"result\":\"0\",\"data\":{\"code\":\"-3\"}}", call("isSupportUMLogin").toString());
        assertTrue(FaceAreaApp.lastEvent("onekeyLogin").contains("setUMLoginSecretNil"));
        // The cloud value is itself a JSON string with enable_um_login 0; with a secret set, the
        // check then answers -1.
        FaceAreaApp.setCloudConfig("{\"one_key_login_config\":\"{\\\"enable_um_login\\\":0}\"}");
        appConfig("umLoginSecret", "secret");
        assertEquals("-1", call("isSupportUMLogin").getJSONObject("data").getString("code"));
    }

    @Test
    public void maskAndTokenFailUntilTheSdkIsInited() throws Exception {
        // Before any support check has set up the SDK, the mask call answers -4.
        assertEquals("{\"result\":\"0\",\"data\":{\"code\":\"-4\"}}", call("getUMLoginMask").toString());
        appConfig("umLoginSecret", "secret");
        JSONObject support = call("isSupportUMLogin");
        assertEquals("0", support.getString("result"));
        // With a secret set, the support check returns result "0" with code "600011"; the mask and
        // token calls then also return result "0".
        assertEquals("600011", support.getJSONObject("data").getString("code"));
        assertEquals("0", call("getUMLoginMask").getString("result"));
        assertEquals("0", call("getUMLoginToken").getString("result"));
        assertTrue(FaceAreaApp.lastEvent("onekeyLogin").contains("getUMMaskPhoneFail"));
    }
}
