/*
 * Yields first, first+step and so on, stopping after the value equal to last; an empty range
 * yields nothing.
 */
package unnamed

internal class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    val last = last

    internal var hasNext: Boolean = if (step > 0) first <= last else first >= last

    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
      val value = next
      // An empty range keeps next at last with hasNext false, so its first call throws.
      if (value == last) {
        if (!hasNext) throw NoSuchElementException()
        hasNext = false
      }
      else {
        next += step
      }
      return value
    }
  }
