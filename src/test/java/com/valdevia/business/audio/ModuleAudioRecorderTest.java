/*
 * Exercises the "ajx.record" JS module against Robolectric's AudioRecord, fed by a
 * ShadowAudioRecord source that tearDown clears after each test. A finished recording comes back
 * through a JsCallback as an integer handle into BinaryHandleManager. The tests then check its PCM
 * bytes and duration, the temp file the capture task wrote, and conversion between files and
 * handles. Results arrive off the test thread, so callbacks and state are polled with
 * FaceAreaApp.await. Other tests cover which paths fileToHandle accepts, how it takes a duration
 * from a file name, and how getRecordTmpFile moves or drops leftover temp files.
 */
package com.valdevia.business.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsCallback;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AudioCaptureListener;
import unnamed.AudioException;
import unnamed.AudioFileUtils;
import unnamed.AudioRecorderService;
import unnamed.AudioRecorderServiceImpl;
import unnamed.BinaryHandleManager;
import unnamed.BinaryRecord;
import unnamed.FaceAreaApp;
import unnamed.MediaInfo;
import unnamed.ServiceLocator2;

@RunWith(RobolectricTestRunner.class)
public class ModuleAudioRecorderTest {
    private AjxContext ajx;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ajx = Ajx.getInstance().createAjxContext(app, "path://record", null, null);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Blocks until the callback has been called at least once, then returns the arguments of its
     * latest call.
     */
    private static Object[] await(JsCallback callback) {
        FaceAreaApp.await(() -> !callback.calls.isEmpty());
        return callback.last();
    }

    @Test
    public void recordsTheMicrophoneUnderAHandleThatSavesAndReadsBack() throws Exception {
        // 8000 samples of a 440 Hz tone at 8000 samples per second make exactly one second, with a
        // peak of 8000 out of the 16-bit range.
        short[] sine = new short[8000];
        for (int i = 0; i < sine.length; i++) {
            sine[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        }
        // The read position lives in an array so the anonymous source can advance it. Reading
        // modulo the length means the source never runs out.
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = sine[position[0]++ % sine.length];
                }
                // Returning size reports every requested sample as read, so the recorder never
                // sees a short or failed read.
                return size;
            }
        });
        // A copy-on-write list lets the capture task append from its own thread while the test
        // later compares the list.
        List<String> capture = new CopyOnWriteArrayList<>();
        ((AudioRecorderServiceImpl) ServiceLocator2.get(AudioRecorderService.class)).getCaptureTask().addListener(new AudioCaptureListener() {
            @Override
            public void onStart() {
                capture.add("start");
            }

            @Override
            public void onData(MediaInfo info) {
                capture.add(new File(info.getFilePath()).getName() + " " + info.getDuration() + " " + info.getState());
            }

            @Override
            public void onError(AudioException error) {
                capture.add("error");
            }

            @Override
            public void onCancel() {
                capture.add("cancel");
            }
        });
        JsCallback started = new JsCallback();
        // With "1" the recording ends by itself: the callback delivers a handle without any
        // stopRecord, and isRecording is false afterwards.
        ajx.invoke("ajx.record", "startRecord", "1", started);
        int handle = (Integer) await(started)[0];
        // Handles start at 2000 or above; a later test uses 1999 as a handle that matches no
        // record.
        assertTrue(handle >= 2000);
        assertEquals(false, ajx.invoke("ajx.record", "isRecording"));

        BinaryRecord record = BinaryHandleManager.getInstance().getBinary(handle);
        // The 8000 samples become 16000 little-endian bytes, so the handle must hold exactly the
        // one second of tone, with a duration of 1000 ms.
        byte[] expected = new byte[16000];
        ByteBuffer.wrap(expected).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(sine);
        assertArrayEquals(expected, record.getData());
        assertEquals(1000, record.getDuration());
        // The capture task names its temp file <startTime>_0.temp. Its single onData call reports
        // duration 1000 and state 0.
        File temp = new File(ModuleAudioRecorder.getTempFilePath(), record.getStartTime() + "_0.temp");
        assertEquals(Arrays.asList("start", temp.getName() + " 1000 0"), capture);
        assertArrayEquals(expected, ModuleAudioRecorder.getDataFromFile(temp));
        // The bytes on disk differ from the PCM, yet getDataFromFile returns the PCM, so the file
        // is stored in a form that getDataFromFile turns back into samples.
        assertFalse(Arrays.equals(expected, Files.readAllBytes(temp.toPath())));

        JsCallback saved = new JsCallback();
        ajx.invoke("ajx.record", "saveRecord", handle, saved);
        String fileName = (String) saved.last()[0];
        // Saving renames the recording to <startTime>_<duration>.temp, here ending in _1000.temp.
        // fileToHandle then reads it into a new handle with the same data and duration.
        assertEquals(record.getStartTime() + "_1000.temp", new File(fileName).getName());
        int reread = (Integer) ajx.invoke("ajx.record", "fileToHandle", fileName);
        assertArrayEquals(expected, BinaryHandleManager.getInstance().getBinary(reread).getData());
        assertEquals(1000, BinaryHandleManager.getInstance().getBinary(reread).getDuration());

        // freeData removes the capture's temp file and the handle, so getBinary then returns null.
        ajx.invoke("ajx.record", "freeData", handle);
        assertFalse(temp.exists());
        assertEquals(null, BinaryHandleManager.getInstance().getBinary(handle));
    }

    @Test
    public void stopRecordEndsAnOpenRecording() throws Exception {
        // The source reports full reads without writing any samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return size;
            }
        });
        JsCallback started = new JsCallback();
        // With "0" the recording keeps running. The test waits for isRecording to turn true so
        // stopRecord is not sent before the capture has started.
        ajx.invoke("ajx.record", "startRecord", "0", started);
        FaceAreaApp.await(() -> (Boolean) ajx.invoke("ajx.record", "isRecording"));
        ajx.invoke("ajx.record", "stopRecord");
        assertTrue((Integer) await(started)[0] >= 2000);
        assertEquals(false, ajx.invoke("ajx.record", "isRecording"));

        JsCallback saved = new JsCallback();
        // 1999 matches no record, so saveRecord never calls its callback.
        ajx.invoke("ajx.record", "saveRecord", 1999, saved);
        assertTrue(saved.calls.isEmpty());
    }

    @Test
    public void fileToHandleTakesOnlyAudioFilesAndDerivesAZeroDuration() throws Exception {
        File outside = new File(RuntimeEnvironment.getApplication().getFilesDir(), "other/1000_0.pcm");
        AudioFileUtils.writeBytes(outside.getAbsolutePath(), new byte[32000]);
        // A file outside the audio cache folder is refused with -1. So is a path that starts in
        // the record folder but climbs out with ../.., so the check is made on the resolved
        // location.
        assertEquals(-1, ajx.invoke("ajx.record", "fileToHandle", outside.getAbsolutePath()));
        String sneaky = ModuleAudioRecorder.getRecordFilePath() + "/../../other/1000_0.pcm";
        assertEquals(-1, ajx.invoke("ajx.record", "fileToHandle", sneaky));

        // The name 1000_0.pcm gives start time 1000 and duration 0. A duration of 0 is replaced by
        // one taken from the file: 32000 bytes give 20000.
        File plain = new File(AudioFileUtils.getCacheRootDir() + "/cacheAudio", "1000_0.pcm");
        AudioFileUtils.writeBytes(plain.getAbsolutePath(), new byte[32000]);
        int handle = (Integer) ajx.invoke("ajx.record", "fileToHandle", plain.getAbsolutePath());
        BinaryRecord record = BinaryHandleManager.getInstance().getBinary(handle);
        assertEquals(1000, record.getStartTime());
        assertEquals(20000, record.getDuration());

        // A name with no extension keeps its stated duration: 3000_5000 gives 5000 even though the
        // file holds only 3200 bytes.
        File unencrypted = new File(AudioFileUtils.getCacheRootDir() + "/cacheAudio", "3000_5000");
        AudioFileUtils.writeBytes(unencrypted.getAbsolutePath(), new byte[3200]);
        handle = (Integer) ajx.invoke("ajx.record", "fileToHandle", unencrypted.getAbsolutePath());
        assertEquals(5000, BinaryHandleManager.getInstance().getBinary(handle).getDuration());
    }

    @Test
    public void recordTmpFileMovesTempRecordingsAndDropsSmallOnes() throws Exception {
        // Of two temp recordings, the 6000-byte one is moved to the record folder and its new path
        // is returned in a JSON array. The 1000-byte one is deleted, which leaves the temp folder
        // empty.
        String temp = ModuleAudioRecorder.getTempFilePath();
        AudioFileUtils.writeBytes(temp + "/1_0.temp", new byte[6000]);
        AudioFileUtils.writeBytes(temp + "/2_0.temp", new byte[1000]);
        JsCallback callback = new JsCallback();
        ajx.invoke("ajx.record", "getRecordTmpFile", callback);
        JSONArray paths = new JSONArray((String) await(callback)[0]);
        assertEquals(1, paths.length());
        assertEquals(new File(ModuleAudioRecorder.getRecordFilePath(), "1_0.temp").getAbsolutePath(), paths.getString(0));
        assertTrue(AudioFileUtils.listFiles(temp).isEmpty());
        assertFalse(new File(ModuleAudioRecorder.getRecordFilePath(), "2_0.temp").exists());
    }
}
