// Stand-in for the WebP add-on's WebpDrawableTransformation under the obfuscated name ImageLoader
// calls: the real class.
package b5

typealias c_2 = com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
