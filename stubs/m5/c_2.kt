// Stand-in for Glide's DrawableTransitionOptions under the obfuscated name ImageLoader calls:
// n() is the real withCrossFade().
package m5

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object c_2 {
    fun n(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
