// Stand-in for Glide's obfuscated member names that ImageLoader calls on the real Glide classes:
// each hands on to the real member.
package com.ixvotix.baselib.imageloader

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** pauseRequests */
internal fun RequestManager.R() = pauseRequests()

/** resumeRequests */
internal fun RequestManager.T() = resumeRequests()

/** clearMemory (main thread) */
internal fun Glide.b() = clearMemory()

/** clearDiskCache (background thread) */
internal fun Glide.c() = clearDiskCache()

/** timeout(ms) */
internal fun <T> RequestBuilder<T>.a1(timeoutMs: Int): RequestBuilder<T> = timeout(timeoutMs)

/** listener: the request's only listener */
internal fun <T> RequestBuilder<T>.n1(listener: RequestListener<T>?): RequestBuilder<T> = listener(listener)

/** addListener */
internal fun <T> RequestBuilder<T>.J1(listener: RequestListener<T>?): RequestBuilder<T> = addListener(listener)

/** submit: load without a view */
internal fun <T> RequestBuilder<T>.V1(): FutureTarget<T> = submit()

/** preload: load into the caches without a view */
internal fun <T> RequestBuilder<T>.X1(): Target<T> = preload()

/** optionalTransform(Transformation<Bitmap>) */
internal fun <T> RequestBuilder<T>.G0(transformation: Transformation<Bitmap>): RequestBuilder<T> =
    optionalTransform(transformation)

/** optionalTransform(Class, Transformation) */
internal fun <T, Y> RequestBuilder<T>.I0(type: Class<Y>, transformation: Transformation<Y>): RequestBuilder<T> =
    optionalTransform(type, transformation)
