/*
 * Marker values for coroutine suspended, undecided and resumed states.
 */
package unnamed

@SinceKotlin("1.3")
@PublishedApi
internal enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
