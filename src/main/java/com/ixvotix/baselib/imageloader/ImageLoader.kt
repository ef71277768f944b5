package com.ixvotix.baselib.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.BlurTransformation
import k5.h_2
import k5.j_2
import k5.k_2
import k5.p_2

open class ImageLoader {
    class LoadOptions(
        @DrawableRes val loadingResId: Int = NO_RESOURCE,
        @DrawableRes val errorResId: Int = NO_RESOURCE
    ) {
        companion object {
            /**
             * Sentinel for no drawable; buildRequestOptions skips the placeholder or error when a
             * field equals it.
             */
            const val NO_RESOURCE = -1
            fun getDefaultOptions(): LoadOptions {
                return LoadOptions(NO_RESOURCE, NO_RESOURCE)
            }
        }
    }

    /**
     * onLoadFailed has an empty default, so subclasses need only handle the ready drawable, which
     * may be null.
     */
    abstract class LoadCallback {
        open fun onLoadFailed() {}
        abstract fun onResourceReady(drawable: Drawable?)
    }

    companion object {
        /**
         * Created once, on first access, under a lock. The class stays open and constructible, so
         * other instances can still exist.
         */
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoader() }
        const val ASSET_URI_PREFIX = "file:///android_asset/"
        /**
         * Read at each load call, so a change affects only requests started afterwards, for every
         * caller.
         */
        var fadeDuration = 10000

    }

    fun pauseRequests(context: Context) {
        getRequestManager(context).R()
    }

    fun resumeRequests(context: Context) {
        getRequestManager(context).T()
    }

    fun clearMemoryCache(context: Context) {

        Glide.get(context).b()
    }


    fun clearDiskCache(context: Context) {
        Glide.get(context).c()
    }


    fun loadImage(model: Any?, target: ImageView, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        getRequestManager(target.context).load(model).apply(buildRequestOptions(options)).a1(fadeDuration)
            .transition(m5.c_2.n())
            .into(target)
    }


    fun loadBlurImage(model: Any?, target: ImageView, @IntRange(from = 0L, to = 25L) blur: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(BlurTransformation(blur)))
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .into(target)
    }


    /**
     * No ImageView is involved, so callback is the only place the drawable is handed back; with a
     * null callback nothing receives it.
     */
    fun loadWithCallback(
        context: Context,
        model: Any?,
        callback: LoadCallback?, options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        getRequestManager(context).load(model).apply(buildRequestOptions(options))
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .n1(object : RequestListener<Drawable> {

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    callback?.onLoadFailed()
                    // Returning false lets Glide go on to notify the target after the callback has
                    // run.
                    return false
                }


                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    callback?.onResourceReady(resource)
                    return false
                }
            }).V1()
    }


    fun loadCircle(model: Any?, target: ImageView, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).optionalCircleCrop())
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .into(target)
    }


    fun loadCircleBlur(
        model: Any?,
        target: ImageView,
        @IntRange(from = 0L, to = 25L) blur: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        // MultiTransformation runs its parts in the listed order, so the blur is applied last.
        val multiTransformation = MultiTransformation(h_2(), j_2(), BlurTransformation(blur))
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .into(target)

    }


    fun loadCircleWithCallback(
        context: Context,
        model: Any?,
        callback: LoadCallback?,
        options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {


        getRequestManager(context)
            .load(model)
            .apply(buildRequestOptions(options).optionalCircleCrop())
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .J1(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.onLoadFailed()
                    // Returning true tells Glide the listener consumed the failure, so the target
                    // is not notified. loadWithCallback returns false instead.
                    return true
                }


                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.onResourceReady(resource)
                    // True here likewise keeps the target from receiving the resource, leaving the
                    // callback as the only receiver.
                    return true
                }
            }).X1()
    }


    fun loadCorner(model: Any?, target: ImageView, radius: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        val multiTransformation = MultiTransformation(h_2(), p_2(radius))
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .into(target)

    }


    fun loadCornerBlur(
        model: Any?,
        target: ImageView,
        radius: Int,
        @IntRange(from = 0L, to = 25L) blur: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        val multiTransformation = MultiTransformation(h_2(), p_2(radius), BlurTransformation(blur))
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .into(target)
    }


    /**
     * Unlike the other loaders, the model here is typed String?.
     */
    fun loadCornerWithCallback(
        context: Context,
        url: String?,
        radius: Int,
        callback: LoadCallback?,
        options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        val multiTransformation = MultiTransformation(h_2(), p_2(radius))
        // As in loadCircleWithCallback, both listener methods return true, so Glide treats failure
        // and success as consumed by the listener.
        getRequestManager(context)
            .load(url)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .a1(fadeDuration)
            .transition(m5.c_2.n())
            .J1(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.onLoadFailed()
                    return true
                }


                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.onResourceReady(resource)
                    return true
                }
            }).X1()
    }


    fun loadWebp(model: Any?, target: ImageView) {
        // Built directly rather than through buildRequestOptions, so this load gets no
        // placeholder, error drawable, HIGH priority or center crop. ALL keeps both the source
        // data and the decoded result on disk.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        // The same bitmap transformation is applied to static images and to animated WebP frames
        val bitmapTransformation = k_2()

        (getRequestManager(target.context)
            .load(model)
            .apply(requestOptions).a1(fadeDuration)
            .G0(bitmapTransformation))
            .I0(WebpDrawable::class.java, b5.c_2(bitmapTransformation))
            .into(target)

    }


    private fun buildRequestOptions(options: LoadOptions?): RequestOptions {
        // Every request built here shares this disk strategy, HIGH priority and a center crop.
        // Placeholder and error drawables are added only when they differ from NO_RESOURCE; null
        // options add neither.
        var ops = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).centerCrop()
        options?.apply {
            if (loadingResId != LoadOptions.NO_RESOURCE) {
                ops = ops.placeholder(loadingResId)
            }
            if (errorResId != LoadOptions.NO_RESOURCE) {
                ops = ops.error(errorResId)
            }

        }

        return ops
    }


    /**
     * The smart cast makes the first branch pick Glide's Activity overload of with(), which ties
     * requests to that activity's lifecycle. Any other context goes through the Context overload,
     * so the two identical-looking calls resolve differently.
     */
    private fun getRequestManager(context: Context): RequestManager {

        return if (context is Activity) {
            Glide.with(context)
        } else {
            Glide.with(context)
        }
    }


}
