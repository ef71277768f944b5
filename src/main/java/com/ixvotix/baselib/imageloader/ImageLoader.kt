/*
 * Wraps Glide to load images into ImageViews, or to hand them to a LoadCallback, with optional
 * circle, rounded-corner and blur transformations. Every public load method except loadWebp
 * follows the same steps: getRequestManager, then the defaults from buildRequestOptions
 * (resource-only disk cache, high priority, center crop, optional placeholder and error
 * drawables), then its own transformation, the shared timeoutMs and a cross-fade. The callback
 * variants have no ImageView: they start the request with submit or preload and forward listener
 * events to the callback. The companion holds a lazily created shared instance and the mutable
 * timeout, which is read each time a request is built.
 */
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
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.BlurTransformation

open class ImageLoader {
    /**
     * Holds the placeholder and error drawable ids. NO_RESOURCE (-1) tells buildRequestOptions to
     * leave that option unset.
     */
    class LoadOptions(
        @DrawableRes val loadingResId: Int = NO_RESOURCE,
        @DrawableRes val errorResId: Int = NO_RESOURCE
    ) {
        companion object {
            const val NO_RESOURCE = -1
            /**
             * Same result as calling LoadOptions() with its default arguments.
             */
            fun getDefaultOptions(): LoadOptions {
                return LoadOptions(NO_RESOURCE, NO_RESOURCE)
            }
        }
    }

    /**
     * Receives the results of callback-based loads. onLoadFailed defaults to a no-op, so
     * subclasses only have to implement onResourceReady.
     */
    abstract class LoadCallback {
        open fun onLoadFailed() {}
        abstract fun onResourceReady(drawable: Drawable?)
    }

    companion object {
        /**
         * Built once on first access; the synchronized lazy yields a single shared object even
         * under concurrent first access. The class is open and has a public constructor, so other
         * instances can still be created.
         */
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoader() }
        const val ASSET_URI_PREFIX = "file:///android_asset/"
        /**
         * Passed to Glide's timeout in milliseconds when each request is built, so changing it
         * affects only requests started afterwards.
         */
        var timeoutMs = 10000

    }

    /**
     * Pauses requests on the RequestManager for this context until resumeRequests is called with a
     * context resolving to the same manager.
     */
    fun pauseRequests(context: Context) {
        getRequestManager(context).pauseRequests()
    }

    fun resumeRequests(context: Context) {
        getRequestManager(context).resumeRequests()
    }

    fun clearMemoryCache(context: Context) {

        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory()
    }


    fun clearDiskCache(context: Context) {
        // Glide requires clearDiskCache to be called off the main thread.
        Glide.get(context).clearDiskCache()
    }


    fun loadImage(model: Any?, target: ImageView, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        getRequestManager(target.context).load(model).apply(buildRequestOptions(options)).timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }


    /**
     * The blur radius is limited to 0..25 by the annotation only; nothing in this method checks it
     * at runtime.
     */
    fun loadBlurImage(model: Any?, target: ImageView, @IntRange(from = 0L, to = 25L) blur: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(BlurTransformation(blur)))
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }


    fun loadWithCallback(
        context: Context,
        model: Any?,
        callback: LoadCallback?, options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        // submit() loads into a future target at the original size. The returned future is
        // discarded, so the result reaches the caller only through the listener.
        getRequestManager(context).load(model).apply(buildRequestOptions(options))
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    callback?.onLoadFailed()
                    // Returning false leaves the event unhandled, so Glide still notifies the
                    // target as well.
                    return false
                }


                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    callback?.onResourceReady(resource)
                    return false
                }
            }).submit()
    }


    /**
     * The optional variant leaves resource types without a registered transformation untransformed
     * instead of failing.
     */
    fun loadCircle(model: Any?, target: ImageView, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).optionalCircleCrop())
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }


    fun loadCircleBlur(
        model: Any?,
        target: ImageView,
        @IntRange(from = 0L, to = 25L) blur: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        // Transformations run in order, so the image is cropped to fill, then cut to a circle, and
        // the blur is applied to the circular result.
        val multiTransformation = MultiTransformation(CenterCrop(), CircleCrop(), BlurTransformation(blur))
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)

    }


    fun loadCircleWithCallback(
        context: Context,
        model: Any?,
        callback: LoadCallback?,
        options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {


        // preload() fetches and caches the image without a view; the drawable reaches the caller
        // only through the listener below.
        getRequestManager(context)
            .load(model)
            .apply(buildRequestOptions(options).optionalCircleCrop())
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.onLoadFailed()
                    // Returning true marks the failure as handled, so Glide does not notify the
                    // target.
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
                    // Returning true means the target's onResourceReady is not called; the
                    // callback is the only consumer.
                    return true
                }
            }).preload()
    }


    /**
     * The radius is in pixels for RoundedCorners. CenterCrop runs first, so the corners are
     * rounded on the cropped bitmap.
     */
    fun loadCorner(model: Any?, target: ImageView, radius: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()) {
        val multiTransformation = MultiTransformation(CenterCrop(), RoundedCorners(radius))
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)

    }


    fun loadCornerBlur(
        model: Any?,
        target: ImageView,
        radius: Int,
        @IntRange(from = 0L, to = 25L) blur: Int, options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        // Blurring after rounding also blurs the rounded edges.
        val multiTransformation = MultiTransformation(CenterCrop(), RoundedCorners(radius), BlurTransformation(blur))
        getRequestManager(target.context)
            .load(model)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }


    /**
     * Unlike the other loaders, this takes a String? url rather than an arbitrary model.
     */
    fun loadCornerWithCallback(
        context: Context,
        url: String?,
        radius: Int,
        callback: LoadCallback?,
        options: LoadOptions? = LoadOptions.getDefaultOptions()
    ) {
        val multiTransformation = MultiTransformation(CenterCrop(), RoundedCorners(radius))
        getRequestManager(context)
            .load(url)
            .apply(buildRequestOptions(options).transform(multiTransformation))
            .timeout(timeoutMs)
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(object : RequestListener<Drawable> {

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
            }).preload()
    }


    fun loadWebp(model: Any?, target: ImageView) {
        // ALL caches both the source data and the decoded result, unlike the RESOURCE strategy in
        // buildRequestOptions. No placeholder, priority, center crop or cross-fade applies here.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        // The same bitmap transformation is applied to static images and to animated WebP frames
        val bitmapTransformation = FitCenter()

        getRequestManager(target.context)
            .load(model)
            .apply(requestOptions).timeout(timeoutMs)
            .optionalTransform(bitmapTransformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(bitmapTransformation))
            .into(target)

    }


    private fun buildRequestOptions(options: LoadOptions?): RequestOptions {
        // Each RequestOptions call returns an options object that is reassigned to ops, so every
        // request gets its own options built from these defaults.
        var ops = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).centerCrop()
        // A null options argument gives the same result as the defaults: no placeholder and no
        // error drawable.
        options?.apply {
            // For example, LoadOptions(errorResId = 5) sets only error(5); the loading id stays
            // -1, so no placeholder is set.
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
     * Both branches pass the same argument. In the first, Kotlin's smart cast selects Glide's
     * Activity overload, tying requests to that activity's lifecycle; otherwise the Context
     * overload is used.
     */
    private fun getRequestManager(context: Context): RequestManager {

        return if (context is Activity) {
            Glide.with(context)
        } else {
            Glide.with(context)
        }
    }


}
