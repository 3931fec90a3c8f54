/*
 * Tests PayService in a Robolectric app with no payment apps present. setUp starts the app and
 * runs mainViewCreate with a created Activity before fetching PayService. Alipay payment and auth
 * both answer 4000, and WeChat pay fails with CODE_NOT_SUPPORTED because WeChat is not installed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private PayService pay;

    @Before
    public void setUp() {
        FaceAreaApp.start();
        // The main view is created before PayService is fetched; the activity is only created, not
        // started.
        ServiceLocator2.get(ComponentManager.class).mainViewCreate(Robolectric.buildActivity(Activity.class).create().get(), null);
        pay = ServiceLocator2.get(PayService.class);
    }

    @Test
    public void alipayAnswersUnpaid() {
        List<Integer> codes = new ArrayList<>();
        pay.aliPay("order", new ResultCallback<AliPayResult>() {
            @Override
            public void onError(Exception exception, ErrorResponse response) {
                // Only the error path records, so a success would leave the list short and fail
                // the check.
                codes.add(response.code);
            }
        });
        pay.getAliPayAuth("app", new DataCallback<JSONObject>() {
            // A success would add 9000, which differs from the expected list.
            @Override public void onSuccess(JSONObject data) { codes.add(9000); }
            @Override public void onFailure(int code, String message) { codes.add(code); }
        });
        // Both callbacks ran before this line, each with 4000.
        assertEquals("[4000, 4000]", codes.toString());
    }

    @Test
    public void wechatPayFailsWithoutWeChat() {
        // Robolectric's package manager has no WeChat, so the wrapper reports it as not installed.
        assertFalse(new WeChatApiWrapper(FaceAreaApp.start(), "wx-app").isWXAppInstalled());
        List<Integer> codes = new ArrayList<>();
        pay.wxPay("wx-app", (code, message) -> codes.add(code));
        assertEquals("[" + WxPayManager.CODE_NOT_SUPPORTED + "]", codes.toString());
    }
}
