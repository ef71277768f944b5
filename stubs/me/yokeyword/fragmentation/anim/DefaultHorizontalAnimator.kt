// Stand-in for Fragmentation's DefaultHorizontalAnimator (me.yokeyword, not served): sideways
// slides, taken from the framework's animations.
package me.yokeyword.fragmentation.anim

class DefaultHorizontalAnimator : FragmentAnimator(
    android.R.anim.slide_in_left, android.R.anim.slide_out_right,
    android.R.anim.slide_in_left, android.R.anim.slide_out_right
)
