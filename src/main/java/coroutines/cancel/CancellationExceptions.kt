/*
 * Maps the CancellationException name onto the JDK class and adds private factories that build one
 * with a cause attached.
 */
package coroutines.cancel

@SinceKotlin("1.4")
typealias CancellationException = java.util.concurrent.CancellationException

@SinceKotlin("1.4")
private inline fun CancellationException(message: String, cause: Throwable): CancellationException =
    CancellationException(message).also { it.initCause(cause) }

/**
 * With a null cause, both the message and the cause of the exception are null.
 */
@SinceKotlin("1.4")
private inline fun CancellationException(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).also { it.initCause(cause) }
