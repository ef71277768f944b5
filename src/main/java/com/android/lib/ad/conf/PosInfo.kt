/*
 * Pairs a tag and layout with a mutable id list; sortByPriority reorders that list in place so
 * that the highest priority comes first.
 */
package com.android.lib.ad.conf

data class PosInfo(
    val tag: String,
    val ids: ArrayList<IdInfo>,
    val layout: Int = 1,
) {
    fun sortByPriority() {
        if (ids.size > 1) {
            ids.sortByDescending { it.priority }
        }
    }
}
