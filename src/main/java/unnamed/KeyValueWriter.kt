package unnamed

interface KeyValueWriter {
    /**
     * Writes value v under key k; v may be null.
     */
    fun e(k: String, v: String?)
}
