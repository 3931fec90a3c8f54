/*
 * Returns a Collection's size, or the given default for any other iterable.
 */
package unnamed

@PublishedApi
internal fun <T> Iterable<T>.sizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default
