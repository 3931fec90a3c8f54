package unnamed

import android.content.Context

import kotlin.ReplaceWith

/**
 * Service initializer interface.
 *
 * @param <T> Return type of service initialization
 */
interface AppInitializer<T : Any> : ComponentObserver, ComponentDescriptor {
    /**
     * Returns the initializer classes this initializer depends on.
     */
    @Deprecated(message = "Used dependenciesByName instead", replaceWith = ReplaceWith(expression = "dependenciesByName()"))
    fun dependencies(): List<Class<out AppInitializer<*>>>?

    /**
     * Returns dependencies of this initializer instance.
     *
     * @return A list of Initializer class names this initializer depends on
     */
    fun getDependencyNames(): List<String>?

    /**
     * Called with a dependency and the value it provided.
     *
     * @param dep Instance of the initializer dependency
     */
    fun onDependencyChanged(dep: AppInitializer<*>, value: Any?)

    /**
     * Provide an instance of this component.
     *
     * @param context Context
     */
    fun provideInstance(context: Context): T?

    /**
     * Register a AppInitializer observer.
     *
     * @param observer Dependant observer
     */
    fun registerObserver(observer: ComponentObserver)

    /**
     * Returns if it is enabled or not.
     *
     * @return False if it is disabled.
     */
    fun isEnabled(): Boolean

    /**
     * Returns the priority.
     *
     * @return The priority.
     */
    fun getPriority(): Int
}
