/*
 * Checks the navigation voice paths: prompts spoken through the Xf engine when there is no Ali
 * config, queueing while the engine plays, Ali taking over once its voice data exists, rejection
 * during a phone call, and text replace rules. Each callback records "code:text" in a thread-safe
 * list that the tests wait on with FaceAreaApp.await, since results arrive from engine threads.
 * tearDown removes the listener from both engine singletons, which otherwise keep it across tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The navigation voice speaks through TtsController on the Xf or the Ali engine. */
@RunWith(RobolectricTestRunner.class)
public class TtsControllerTest {
    /**
     * Copy-on-write because callbacks add from other threads while the test reads and compares.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Stores each result as "code:text", the form the assertions compare against.
     */
    private final TtsStateListener listener = (text, code) -> results.add(code + ":" + text);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        XfTtsManager.getInstance().removeCallback(listener);
        TtsManager.getInstance().removeCallback(listener);
    }

    /**
     * Writes the tts part of the cloud config that decides which engine a new controller uses.
     */
    private void setCloudTts(String tts) {
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString())
                .putString("ajx_cloud_nativeDepend", "{\"tts\":" + tts + "}");
    }

    private TtsController voiceController() {
        return ((NaviSessionCacheImpl) ServiceLocator2.get(NaviSessionCache.class)).getController();
    }

    @Test
    public void withoutAliConfigThePromptIsSpokenByXf() throws Exception {
        TtsController controller = voiceController();
        controller.addCallback(listener);
        // Leading and trailing spaces are trimmed and the inner run collapsed to one, so the
        // result reads "前方路口 右转".
        ServiceLocator2.get(NaviSessionCache.class).speak("  前方路口   右转 ");
        FaceAreaApp.await(() -> results.contains("30001:前方路口 右转"));
        ServiceLocator2.get(NaviSessionCache.class).speak("请靠右行驶", "17");
        FaceAreaApp.await(() -> results.contains("30001:请靠右行驶"));
        assertTrue(controller.ttsManager instanceof XfTtsManager);
        // On the Xf path the controller is not ready yet still available to speak.
        assertFalse(controller.isReady());
        assertTrue(controller.isAvailable());
    }

    @Test
    public void theXfQueueWaitsWhileTheEngineSpeaks() throws Exception {
        TtsController controller = voiceController();
        controller.addCallback(listener);
        controller.speakText("前方路口右转");
        controller.speakText("请靠右");
        // Play state 1 is reached while the first text plays; no result is reported yet and the
        // second text waits.
        FaceAreaApp.await(() -> TtsEngine.getInstance().getPlayState() == 1);
        assertTrue(controller.isPlaying());
        assertTrue(results.isEmpty());
        FaceAreaApp.await(() -> results.contains("30001:请靠右"));
        // Both texts finish in order, the second only after the first.
        assertEquals(List.of("30001:前方路口右转", "30001:请靠右"), results);
    }

    @Test
    public void aliSpeaksOnceItsVoiceIsThereAndFallsBackToXfWithout() throws Exception {
        // maxRetry 0 means one failed Ali start drops the controller back to Xf.
        setCloudTts("{\"appKey\":\"key-1\",\"token\":\"t\",\"maxRetry\":0}");
        TtsController failing = voiceController();
        FaceAreaApp.await(() -> failing.ttsManager instanceof XfTtsManager);
        assertFalse(failing.isReady());

        assertTrue(new File(app.getFilesDir(), "tts/voices/aijia").mkdirs());
        TtsManager notStarted = new TtsManager();
        notStarted.setConfig(app, null);
        // A manager given a config but never started returns -1 from setVoice even with the voice
        // directory present.
        assertEquals(-1, notStarted.setVoice("aijia"));
        // A new voice makes its controller again, now with the voice data there.
        NaviSessionCacheImpl voice = new NaviSessionCacheImpl();
        TtsController controller = voice.getController();
        controller.addCallback(listener);
        controller.speakText("too early");
        FaceAreaApp.await(controller::isReady);
        assertTrue(controller.ttsManager instanceof TtsManager);
        // Text sent before the controller was ready is reported with code 30002, not spoken.
        FaceAreaApp.await(() -> results.contains("30002:too early"));
        voice.speak("到达目的地");
        FaceAreaApp.await(() -> results.contains("30001:到达目的地"));
        controller.speakText("前方右转");
        controller.speakText("请靠右");
        FaceAreaApp.await(() -> results.contains("30001:前方右转") && results.contains("30001:请靠右"));
        // After both texts finish the controller is no longer playing.
        assertFalse(controller.isPlaying());
    }

    @Test
    public void aCallInProgressRejectsTexts() throws Exception {
        Context context = XfTtsManager.getInstance().getContext();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call is set on the telephony shadow and restored to idle in finally, so later
        // tests are not affected.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        try {
            TtsManager ali = TtsManager.getInstance();
            ali.setConfig(app, null);
            ali.addCallback(listener);
            ali.speak("ali text");
            // The Ali engine reports the text with code 30002 while the call rings.
            FaceAreaApp.await(() -> results.contains("30002:ali text"));

            ServiceLocator2.get(CacheFactory.class).get("tts_settings").putBoolean("TTSMixedMusicMode", false);
            // The static field is cleared before the player is built and again in finally, so no
            // TtsPlayer state carries over between tests.
            TtsPlayer.telephonyManager = null;
            TtsPlayer player = new TtsPlayer();
            player.addListener(listener);
            player.playSound("xf text", TtsPlayer.defaultStatus);
            // The rejection is reported during playSound itself, so no await is needed.
            assertTrue(results.contains("30002:xf text"));
        } finally {
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            TtsPlayer.telephonyManager = null;
        }
    }

    @Test
    public void replaceRulesApplyOnceAtTheirPosition() {
        TtsManager manager = TtsManager.getInstance();
        manager.clearReplaceRules();
        // Type 0 swaps the target "km" for "公里"; type 1 prefixes at position 2; type 2 suffixes at
        // position 3.
        manager.addReplaceRule("{\"type\":0,\"target\":\"km\",\"replacement\":\"公里\"}");
        manager.addReplaceRule("{\"type\":1,\"replacement\":\"前方\",\"position\":2}");
        manager.addReplaceRule("{\"type\":2,\"replacement\":\"左转\",\"position\":3}");
        // At position 2 the prefix and the km swap both apply: "5km" becomes "前方5公里".
        assertEquals("前方5公里", manager.applyReplaceRules("5km", 2));
        // The km rule was spent by the first call, so position 3 adds only the suffix: "5km左转".
        assertEquals("5km左转", manager.applyReplaceRules("5km", 3));
        // Position 2 again changes nothing: each rule applies once.
        assertEquals("5km", manager.applyReplaceRules("5km", 2));
    }
}
