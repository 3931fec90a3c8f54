package unnamed

interface KeyValueWriter {
    /**
     * Writes value under key; value may be null.
     */
    fun write(key: String, value: String?)
}
