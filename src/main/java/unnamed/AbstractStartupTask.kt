package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * The latch counts getPriority(), so await blocks until countDown has run once per dependency.
 * With none it returns at once.
 */
abstract class AbstractStartupTask<T : Any> : AppInitializer<T> {

    // 依赖项数量作为值
    private val latch by lazy { CountDownLatch(getPriority()) }

    private val observers by lazy { mutableListOf<ComponentObserver>() }

    override fun registerObserver(observer: ComponentObserver) {
        observers.add(observer)
    }

    override fun countDown() = latch.countDown()

    /**
     * Non-empty names win over classes, so 2 names and 3 classes give 2.
     */
    override fun getPriority(): Int = getDependencyNames()?.takeIf { it.isNotEmpty() }?.size ?: dependencies()?.size ?: 0

    override fun getExecutor(): Executor = ThreadPools.instance.executor

    override fun await(){
        try {
            // An interrupt is printed and swallowed, so await can return before every dependency
            // has counted down.
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    override fun dependencies(): MutableList<Class<out AppInitializer<*>>>? = null

    override fun getDependencyNames(): MutableList<String>? = null

    override fun onDependencyChanged(startup: AppInitializer<*>, result: Any?) {
    }

    override fun isEnabled(): Boolean = false

}
