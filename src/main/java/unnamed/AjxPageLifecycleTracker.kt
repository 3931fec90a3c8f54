/*
 * Records wall-clock timestamps for each stage of an Ajx page container, from parent creation to
 * parent destruction, and sends them to Analytics as performance events. Callers stamp stages
 * through the mark and record methods. markFirstRender sends the creation-stage report once, and
 * markParentDestroy sends the destroy-stage report. Both reports share traceId and pageUrl and
 * turn each timestamp into a map through buildLifecycleEvent. The companion helpers report
 * resource and JS errors, attaching page id and trace id from an Ajx3Page found in the JS context
 * or on top of ActivityStack.
 */
package unnamed

import com.autonavi.minimap.ajx3.context.IAjxContext
import com.valdevia.ajx3.Ajx3Page

import java.util.UUID

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * Ajx页面全生命周期追踪器
 * 追踪页面从创建到销毁的完整流程，上报errorEvent/perfEvent
 */
class AjxPageLifecycleTracker {

    // traceId，用于关联一次完整页面加载的所有阶段
    val traceId: String = "ajx_" + UUID.randomUUID().toString()
    /**
     * Stays null until setPageUrl is called; until then both reports send an empty string as the
     * page URL.
     */
    private var pageUrl: String? = null

    // 标记是否尚未记录首次渲染
    private var pendingFirstRender: Boolean = true

    // 各阶段时间记录（ms）
    var parentVcCreateTime: Long = 0
    /**
     * Each stage time stays 0 until its mark method runs. A creation report sent before a stage
     * was marked carries ts 0 for that stage, because only the splash times are skipped when 0.
     */
    var vcCreateStartTime: Long = 0
    var vcCreateEndTime: Long = 0
    var splashViewAddTime: Long = 0
    var runJsTime: Long = 0
    var fullEventTime: Long = 0
    var firstRenderTime: Long = 0
    var splashViewRemoveTime: Long = 0

    // 显示/隐藏时间
    val vcShowTimes: MutableList<Long> = ArrayList()
    /**
     * Appended on every recordVcHide and never cleared, so the destroy report sends one entry per
     * hide.
     */
    val vcHideTimes: MutableList<Long> = ArrayList()
    /**
     * Set by markParentDestroy immediately before it sends the destroy report.
     */
    var parentVcDestroyTime: Long = 0

    /**
     * 页面级错误上报：JS 执行错误、资源加载错误
     */
    companion object {
        /**
         * Page id and trace id are attached only when the top page is an Ajx3Page; otherwise the
         * event is still sent without them.
         */
        @JvmStatic
        fun reportResourceError(url: String?, msg: String?) {
            val ev = ErrorEvent("resourceError")
            val topPage = ActivityStack.getTopPage()
            if (topPage is Ajx3Page) {
                ev.setPageId(topPage.getPageId())
                ev.setTraceId(topPage.getTraceId())
            }
            // A null url or msg is stored as an empty string, so params always holds both keys.
            ev.params["url"] = if (url != null) url else ""
            ev.params["msg"] = if (msg != null) msg else ""
            ServiceLocator2.get<Analytics>(Analytics::class.java).trackError(ev)
        }

        /**
         * JS 脚本错误上报
         *
         * @param type 类型：1-JS脚本错误
         * @param context AJX Context
         * @param url 脚本URL
         * @param error 错误内容
         */
        @JvmStatic
        fun reportJsError(type: Int, context: IAjxContext?, url: String?, error: String?) {
            // Only type 1 is reported; calls with any other type return without sending anything.
            if (type == 1) {
                val ev = ErrorEvent("jsError")
                // The page owning the JS context takes precedence; the top of ActivityStack is
                // used only when that page is not an Ajx3Page.
                val page = (if (context != null) context.getJsPage() else null)
                if (page is Ajx3Page) {
                    ev.setPageId(page.getPageId())
                    ev.setTraceId(page.getTraceId())
                } else {
                    val currentPage = ActivityStack.getTopPage()
                    if (currentPage is Ajx3Page) {
                        ev.setPageId(currentPage.getPageId())
                        ev.setTraceId(currentPage.getTraceId())
                    }
                }
                ev.params["url"] = url ?: ""
                // The error is read as JSON with message and stack fields. For example,
                // {"message":"x is undefined"} gives msg "x is undefined" and stack "". If message
                // is absent, the whole error string becomes msg. A null error sends the event
                // without msg or stack.
                if (error != null) {
                    try {
                        val errorJson = JSONObject(error)
                        val message = errorJson.optString("message", error)
                        val stack = errorJson.optString("stack")
                        ev.params["msg"] = message
                        ev.params["stack"] = stack
                    } catch (e: Exception) {
                        // If error is not valid JSON, the exception is logged and the event is
                        // still sent, carrying only the url.
                        ErrorLogger.logException(e)
                    }
                }
                ServiceLocator2.get<Analytics>(Analytics::class.java).trackError(ev)
            }
        }
    }


    fun markParentVcCreate() {
        this.parentVcCreateTime = System.currentTimeMillis()
    }

    fun markVcCreateStart() {
        this.vcCreateStartTime = System.currentTimeMillis()
    }

    //只取当前时间，不做记录
    fun sampleVcTime() {
        val now: Long = System.currentTimeMillis()
    }

    fun markVcCreateEnd() {
        this.vcCreateEndTime = System.currentTimeMillis()
    }

    fun markSplashViewAdd() {
        this.splashViewAddTime = System.currentTimeMillis()
    }

    fun markSplashRemove() {
        this.splashViewRemoveTime = System.currentTimeMillis()
    }

    fun markRunJs() {
        this.runJsTime = System.currentTimeMillis()
    }

    fun markFullEvent() {
        this.fullEventTime = System.currentTimeMillis()
    }

    fun markFirstRender() {
        // The pendingFirstRender flag makes only the first call stamp the time and send the
        // creation report; later calls return at once.
        if (!pendingFirstRender) {
            return
        }
        pendingFirstRender = false
        this.firstRenderTime = System.currentTimeMillis()

        //首次渲染时上报metrics： parentVcCreateTime，vcCreateStartTime，vcCreateEndTime，splashViewAddTime，runJsTime，fullEventTime，firstRenderTime
        reportCreateMetrics()
    }

    /**
     * This method has no guard, so each call overwrites parentVcDestroyTime and sends another
     * destroy report.
     */
    fun markParentDestroy() {
        this.parentVcDestroyTime = System.currentTimeMillis()

        //销毁时上报metrics: splashViewRemoveTime，vc组件的显示/隐藏时间点，parentVcDestroyTime
        reportDestroyMetrics()
    }

    fun sampleHideTime() {
        //只取当前时间，不做记录
        val now: Long = System.currentTimeMillis()
    }

    fun sampleSplashTime() {
        //只取当前时间，不做记录
        val now: Long = System.currentTimeMillis()

    }

    /**
     * Appends instead of overwriting, so repeated show cycles each leave their own timestamp.
     */
    fun recordVcShow() {
        this.vcShowTimes.add(System.currentTimeMillis())
    }

    fun recordVcHide() {
        this.vcHideTimes.add(System.currentTimeMillis())
    }

    fun getPageUrl(): String {
        return pageUrl ?: ""
    }

    fun setPageUrl(url: String) {
        this.pageUrl = url

        // Each call also tells Analytics that this URL is the current page.
        ServiceLocator2.get<Analytics>(Analytics::class.java).setCurrentPage(this.pageUrl ?: return)
    }

    /**
     * 上报页面容器创建阶段时序metrics（FIRST_RENDER后触发）
     */
    fun reportCreateMetrics() {
        val perf = PerfEvent()
        perf.setTraceId(traceId)
        perf.setPageUrl(pageUrl ?: "")
        // These creation-stage values are sent even when still 0, unlike the optional splash time.
        perf.addMetric(buildLifecycleEvent("parentVcCreateTime", parentVcCreateTime))
        perf.addMetric(buildLifecycleEvent("vcCreateStartTime", vcCreateStartTime))
        perf.addMetric(buildLifecycleEvent("vcCreateEndTime", vcCreateEndTime))
        // A splash view is optional; 0 means none was added, so the metric is left out.
        if (splashViewAddTime > 0) {
            perf.addMetric(buildLifecycleEvent("splashViewAddTime", splashViewAddTime))
        }
        perf.addMetric(buildLifecycleEvent("runJsTime", runJsTime))
        perf.addMetric(buildLifecycleEvent("fullEventTime", fullEventTime))
        perf.addMetric(buildLifecycleEvent("firstRenderTime", firstRenderTime))
        ServiceLocator2.get<Analytics>(Analytics::class.java).trackPerf(perf)
    }

    /**
     * 上报页面容器销毁阶段metrics（parent销毁时触发）
     */
    fun reportDestroyMetrics() {
        val perf = PerfEvent()
        perf.setTraceId(traceId)
        perf.setPageUrl(pageUrl ?: "")
        // 0 means the splash view was never removed, so the metric is left out.
        if (splashViewRemoveTime > 0) {
            perf.addMetric(buildLifecycleEvent("splashViewRemoveTime", splashViewRemoveTime))
        }
        // Show and hide times go out as repeated metrics with the same eventType in recorded
        // order; they are not paired with each other.
        for (t in vcShowTimes) {
            perf.addMetric(buildLifecycleEvent("vcShowTime", t))
        }
        for (t in vcHideTimes) {
            perf.addMetric(buildLifecycleEvent("vcHideTime", t))
        }
        perf.addMetric(buildLifecycleEvent("parentVcDestroyTime", parentVcDestroyTime))
        ServiceLocator2.get<Analytics>(Analytics::class.java).trackPerf(perf)
    }

    /**
     * 构建生命周期事件元数据
     *
     * @param eventType 事件类型（如 parentVcCreateTime, firstRenderTime）
     * @param eventTime 事件时间戳（ms）
     * @return 生命周期事件元数据
     */
    fun buildLifecycleEvent(eventType: String, eventTime: Long): Map<String, Any> {
        // buildLifecycleEvent("vcShowTime", 1200) gives {lifecycleType=ajxContainerLifecycle,
        // eventType=vcShowTime, ts=1200}; the initial capacity of 3 matches the three entries.
        val metric: MutableMap<String, Any> = HashMap(3)
        metric["lifecycleType"] = "ajxContainerLifecycle"
        metric["eventType"] = eventType
        metric["ts"] = eventTime
        return metric
    }
}
