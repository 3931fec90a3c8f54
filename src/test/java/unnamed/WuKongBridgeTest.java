/*
 * Robolectric tests that drive WuKongBridge against a local MockWebServer. setUp points the app
 * config's serverHost at that server and sets nativeConfig to v1. Each bridge answer passes
 * through one shared listener into a queue as "success json", and the tests poll that queue. The
 * tests cover fetching and downloading a config, code 1006 holding a request as pending, failures
 * reported with error counters and log lines, and risk posts that are fanned out to added
 * listeners. Counters, callbacks and log lines can change after the answer arrives, so the tests
 * wait for them with FaceAreaApp.await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.security.ccrc.service.IWuKongBridge;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WuKongBridgeTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /**
     * The listener joins the success flag and the JSON with a space, for example "true
     * {\"rules\":[]}", which is the form every assertion compares.
     */
    private final IWuKongBridge.OnWuKongBridgeListener listener = (ok, json) -> answers.add(ok + " " + json);
    private WuKongBridge bridge;
    private AppContext.Config config;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        config = ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig();
        // server.url("") ends in a slash, which is stripped so that serverHost has none and the
        // bridge's request paths can be appended to it.
        config.set("serverHost", server.url("").toString().replaceAll("/$", ""));
        config.set("nativeConfig", "v1");
        bridge = new WuKongBridge(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String answer() throws InterruptedException {
        // The poll gives up after 10 seconds and returns null, so a missing answer fails its
        // assertion instead of hanging the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private static MockResponse modelAnswer(String url, String md5) {
        // Builds a code-1 answer whose data.model carries the download url and md5. The tests that
        // pass empty strings only check that the answer is a success.
        return new MockResponse().setBody("{\"code\":1,\"data\":{\"model\":{\"url\":\"" + url + "\",\"md5\":\"" + md5 + "\"}}}");
    }

    @Test
    public void configFetchDownloadsTheNamedConfig() throws Exception {
        boolean[] updated = new boolean[1];
        bridge = new WuKongBridge(success -> updated[0] = success);
        // The first response sends the bridge to /cfg.json on the same server, with the md5 of the
        // body queued second. The bridge downloads that body, and the listener receives the
        // downloaded body itself.
        server.enqueue(modelAnswer(server.url("/cfg.json").toString(), ConfigRepository.md5Of("{\"rules\":[]}")));
        server.enqueue(new MockResponse().setBody("{\"rules\":[]}"));
        bridge.request(IWuKongBridge.Type.CONFIG, "{\"ver\":1}", listener);
        assertEquals("true {\"rules\":[]}", answer());
        // The bridge answers its listener before it counts or calls back, so wait for those.
        FaceAreaApp.await(() -> updated[0]);
        // takeRequest returns the first recorded request, which is the config ask. It went to
        // CONFIG_PATH with the raw parameter as its body.
        RecordedRequest ask = server.takeRequest();
        assertEquals(ConfigRepository.CONFIG_PATH, ask.getPath());
        assertEquals("{\"ver\":1}", ask.getBody().readUtf8());
    }

    @Test
    public void code1006WaitsForRetryPendingUnlessTheConfigChanged() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1006}"));
        bridge.request(IWuKongBridge.Type.CONFIG, "{\"ver\":1}", listener);
        server.takeRequest();
        // After code 1006 the bridge keeps the request as pendingRequest and sends no answer,
        // which the 200 ms poll below confirms.
        FaceAreaApp.await(() -> bridge.pendingRequest != null);
        assertNull(answers.poll(200, TimeUnit.MILLISECONDS));

        server.enqueue(modelAnswer("", ""));
        // retryPending sends the held request again. The model answer queued above makes it
        // succeed and clears pendingRequest.
        bridge.retryPending();
        assertTrue(answer().startsWith("true "));
        assertNull(bridge.pendingRequest);

        // A config that changed while the request was out is asked for again at once.
        WuKongBridge fresh = new WuKongBridge(null);
        // The dispatcher replaces the queue. On the first call it changes nativeConfig to v2 while
        // the request is out and answers 1006. Later calls get a model answer, so the fresh bridge
        // succeeds without retryPending and keeps nothing pending.
        server.setDispatcher(new Dispatcher() {
            int calls;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (calls++ == 0) {
                    config.set("nativeConfig", "v2");
                    return new MockResponse().setBody("{\"code\":1006}");
                }
                return modelAnswer("", "");
            }
        });
        fresh.request(IWuKongBridge.Type.CONFIG, "{\"ver\":1}", listener);
        assertTrue(answer().startsWith("true "));
        assertNull(fresh.pendingRequest);
    }

    @Test
    public void failuresAnswerWithCodeAndCountByKind() throws Exception {
        // The count for kind 5 is read first because the counter is a shared instance, so only an
        // increase of one is checked.
        int failed = ErrorCounter.getInstance().getCount(5);
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        bridge.request(IWuKongBridge.Type.CONFIG, "{}", listener);
        // HTTP 500 is answered as a failure carrying the status as code and the response body as
        // msg.
        assertEquals("false {\"code\":500,\"msg\":\"down\"}", answer());
        FaceAreaApp.await(() -> ErrorCounter.getInstance().getCount(5) == failed + 1);

        // A second non-retryable code is not retried and is reported.
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        bridge.request(IWuKongBridge.Type.CONFIG, "{}", listener);
        assertNotNull(answer());
        // Three requests in all means one from the 500 case and two for this call. The bridge sent
        // again after the first code 7 and stopped after the second.
        assertEquals(3, server.getRequestCount());
        FaceAreaApp.await(() -> FaceAreaApp.logged("LogReporter", "croReqConfig reqConfigFail 7"));

        // Four failed downloads give up with -1.
        int gaveUp = ErrorCounter.getInstance().getCount(6);
        // One model answer is served, then each of the four download attempts of /gone gets a 404.
        // The empty md5 is never reached.
        server.enqueue(modelAnswer(server.url("/gone").toString(), ""));
        for (int i = 0; i < 4; i++) server.enqueue(new MockResponse().setResponseCode(404));
        bridge.request(IWuKongBridge.Type.CONFIG, "{}", listener);
        assertTrue(answer().startsWith("false {\"code\":-1"));
        FaceAreaApp.await(() -> ErrorCounter.getInstance().getCount(6) == gaveUp + 1);
    }

    @Test
    public void riskIsPostedEncryptedAndFannedOut() throws Exception {
        SequenceInfo seq = new SequenceInfo();
        seq.sourceId = "src";
        seq.serviceType = 3;
        seq.sequenceNo = 9;
        seq.pageType = 2;
        // The sequence info held by CoreContext supplies sourceId, sequenceNo and pageType to the
        // risk post. serviceType is set but not checked.
        CoreContext.getInstance().setSequenceInfo(seq);
        List<String> heard = new CopyOnWriteArrayList<>();
        WuKongListener fanOut = heard::add;
        bridge.addListener(fanOut);
        server.enqueue(new MockResponse().setBody("ok"));
        bridge.request(IWuKongBridge.Type.RISK, "{\"asr\":1}", listener);
        // The server answered with the plain body "ok", yet the listener receives a fixed code-200
        // success JSON.
        assertEquals("true {\"code\":200,\"msg\":\"success\"}", answer());
        JSONObject posted = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("src", posted.getString("sourceId"));
        assertEquals(9, posted.getInt("sequenceNo"));
        assertEquals(2, posted.getInt("pageType"));
        // Only a difference from the plain parameter is checked for the data field, not its
        // encrypted form.
        assertNotEquals("{\"asr\":1}", posted.getString("data"));
        // The added WuKongListener hears the raw parameter, not the encrypted one.
        assertEquals(List.of("{\"asr\":1}"), heard);

        server.enqueue(new MockResponse().setResponseCode(502));
        bridge.removeListener(fanOut);
        bridge.request(IWuKongBridge.Type.RISK, "{\"asr\":2}", listener);
        assertTrue(answer().startsWith("false "));
        FaceAreaApp.await(() -> FaceAreaApp.logged("LogReporter", "croRisk riskPostFail src"));
        // The listener was removed before the failed 502 post, so it still holds only the first
        // parameter. The failure log line carries the sourceId "src".
        assertEquals(1, heard.size());

        // No response is queued for the heartbeat, yet it expects the same fixed success answer as
        // a risk post.
        bridge.request(IWuKongBridge.Type.HEART, "", listener);
        assertEquals("true {\"code\":200,\"msg\":\"success\"}", answer());
    }
}
