/*
 * Accessors for a response's code, payload and message, each nullable.
 */
package app.network

interface ApiResponse<T> {
    fun code(): String?
    fun data(): T?
    fun message(): String?
}
