// Stand-in for Glide's bitmap transformations under the obfuscated names ImageLoader calls: each
// name is the real Glide class.
package k5

typealias h_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias j_2 = com.bumptech.glide.load.resource.bitmap.CircleCrop
typealias k_2 = com.bumptech.glide.load.resource.bitmap.FitCenter
typealias p_2 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
