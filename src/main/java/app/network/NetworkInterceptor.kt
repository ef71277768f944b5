package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 请求拦截器接口
 */
interface NetworkInterceptor {
    /**
     *  拦截请求
     */
    fun interceptRequest(request: Request, chain: Interceptor.Chain): Request

    /**
     *  拦截返回
     */
    fun interceptResponse(response: Response, chain: Interceptor.Chain): Response
}
