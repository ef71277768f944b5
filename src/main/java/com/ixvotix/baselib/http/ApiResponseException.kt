/*
 * An exception carrying an API error code, with errorMessage as its message.
 */
package com.ixvotix.baselib.http

open class ApiResponseException(val code: String?, val errorMessage: String?) : Exception(errorMessage)
