/*
 * Takes CameraX analysis frames, copies each frame's planes into a byte array on the analyzer
 * thread, and passes the frame and copy to the executor, where processFrame runs detection and
 * then closes the frame. The first analyzed frame resets the processor's statistics. Once finished
 * is set, frames are closed without being processed. When the executor is a ThreadPoolExecutor
 * that already has a queued task, new frames are dropped.
 */
package app.camera.analyzer

import android.annotation.SuppressLint
import android.content.Context
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import unnamed.DetectConfig
import unnamed.DetectListener
import unnamed.DetectMode
import unnamed.FaceFrame
import unnamed.FrameProcessor
import unnamed.FrameStats
import unnamed.ImageUtils
import unnamed.Logger2

class FrameAnalyzer(
    context: Context, detectConfig: DetectConfig,
    executor: Executor,
    resultCallback: ((face: FaceFrame) -> Unit)?,
    coreListener: DetectListener
) : ImageAnalysis.Analyzer {
    @JvmField
    val processor: FrameProcessor
    @JvmField
    val detectConfig: DetectConfig
    @JvmField
    val executor: Executor
    @JvmField
    val resultCallback: ((face: FaceFrame) -> Unit)?
    @JvmField
    var finished = false
    /**
     * Zero means no frame has been analyzed yet; analyze sets it on the first frame and uses that
     * moment to reset the processor's statistics.
     */
    @JvmField
    var startTime: Long = 0L

    init {
        this.detectConfig = detectConfig
        this.executor = executor
        this.resultCallback = resultCallback
        // The statistics object starts in the default detection mode and belongs to the processor,
        // which is how analyze reaches it through processor.stats.
        val frameStats = FrameStats(detectConfig, coreListener)
        frameStats.mode = DetectMode.DEFAULT.code()
        processor = FrameProcessor(context, frameStats, resultCallback, coreListener)
    }

    private fun processFrame(image: ImageProxy, data: ByteArray) {
        try {
            kotlin.runCatching {
                // This return leaves processFrame, but the finally block still closes the image;
                // finished is checked again because it may have been set while the task waited in
                // the executor.
                if (finished) return
                // Orientation is normalised so that a 640x480 frame reaches detect as width 480
                // and height 640.
                val min = Math.min(image.width, image.height)
                val max = Math.max(image.width, image.height)
                // 短边作为宽，长边作为高
                val size = Size(min, max)
                processor.detect(data, size.width, size.height)
            }.exceptionOrNull()?.run {
                Logger2.logError(null, null, this)
            }
        } finally {
            // The image is closed here rather than in analyze, because the queued task still holds
            // it until detection ends.
            image.close()
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(image: ImageProxy) {
        if (Logger2.verbose) Logger2.i(
            "Silent",
            "analyze isFinish:$finished, $image ${Thread.currentThread().name}, $executor"
        )
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
            processor.let {
                it.stats.startTime = System.currentTimeMillis()
                it.stats.frameCount = 0
                if (ImageUtils.isRecordingEnabled) {
                    it.stats.records = ArrayList()
                }
                if (it.enabled) it.listener.setProgress(100)
            }
        }
        if (finished) {
            image.close()
            return
        }

        // The planes are flattened with 640 and 480 as arguments, then copied into a standalone
        // array that the task receives.
        val buffer = ImageUtils.planesToBuffer(image.image?.planes, 640, 480)
        val data = ByteArray(buffer.remaining())
        buffer.get(data)
        (executor as? ThreadPoolExecutor)?.apply {
            val queueSize = queue?.size ?: 0
            // A frame is dropped as soon as one task is already waiting. Executors that are not a
            // ThreadPoolExecutor skip this check and never drop frames.
            if (queueSize >= 1) {
                //丢弃帧,所有人都在忙
                Logger2.i("Silent", "ignore frame $image, wait:$queueSize ... ")
                image.close()
                return
            }
        }
        if (Logger2.verbose) Logger2.i("Silent", "analyze $image, data:$data before executor")
        // Closing the image is now the task's job, done in processFrame.
        executor.execute {
            processFrame(image, data)
        }
    }
}
