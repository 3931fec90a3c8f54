package unnamed

import java.io.Serializable

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
@JvmInline
@SinceKotlin("1.3")
public value class Result<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    /**
     * Any stored value that is not a Failure counts as success, null included.
     */
    public val isFailure: Boolean get() = value is Failure

    /**
     * The wrapper tells a failure apart from a success whose value is itself a Throwable.
     */
    public class Failure(
        @JvmField
        public val exception: Throwable
    ) : Serializable {
        /**
         * Equality and hash depend only on the wrapped exception.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }


    companion object {}

    /**
     * Returns a string `Success(v)` if this instance does not represent a failure
     * where `v` is a string representation of the value or a string `Failure(x)` if
     * it is [failure][isFailure] where `x` is a string representation of the exception.
     */
    override fun toString(): String = when (value) {
        is Failure -> value.toString() // "Failure($exception)"
        else -> "Success($value)"
    }

    /**
     * Returns the encapsulated exception if this instance represents [failure][isFailure] or `null`
     * otherwise.
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }
}
