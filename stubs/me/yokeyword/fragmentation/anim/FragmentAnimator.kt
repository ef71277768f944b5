// Stand-in for Fragmentation's FragmentAnimator (me.yokeyword, not served): the four animations of
// a fragment transaction.
package me.yokeyword.fragmentation.anim

open class FragmentAnimator(
    val enter: Int = 0,
    val exit: Int = 0,
    val popEnter: Int = 0,
    val popExit: Int = 0
)
